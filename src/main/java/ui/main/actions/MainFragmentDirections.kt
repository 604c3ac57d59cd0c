/*
 * Builds the navigation actions that leave the main screen. Callers take a NavDirections from the
 * companion and pass it to NavController.navigate, which reads the action id and the arguments.
 * The details and expand actions each put their data object into a bundle under a fixed key. They
 * pick Parcelable before Serializable and throw if the type is neither.
 */
package ui.main.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quavaria.minecraftearth.guide.R
import com.quavaria.minecraftearth.guide.ui.details.DetailsData
import com.quavaria.minecraftearth.guide.ui.expand.ExpandData
import java.io.Serializable

class MainFragmentDirections {
  companion object {
    /**
     * Details data travels on the mainFragment-to-tutorialFragment action id.
     */
    fun toDetailsAction(detailsData: DetailsData): NavDirections
        = ActionMainFragmentToTutorialFragment(detailsData)

    fun toExpandAction(expandData: ExpandData): NavDirections
        = ActionMainFragmentToExpandFragment(expandData)

    /**
     * No arguments are needed, so the generic ActionOnlyNavDirections carries only the action id.
     */
    fun toRateAppAction(): NavDirections
        = ActionOnlyNavDirections(R.id.action_mainFragment_to_rateAppDialogFragment)
  }

  /**
   * As a data class, two actions holding equal ExpandData compare equal.
   */
  data class ActionMainFragmentToExpandFragment(val expandData: ExpandData) : NavDirections {
    // navigation action id
    override fun getActionId(): Int
      = R.id.action_mainFragment_to_expandFragment

    // arguments handed to the destination
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check is made on the declared class, not on the instance, so the branch is the same
      // for every call. The destination reads the object under the key expandData.
      if (Parcelable::class.java.isAssignableFrom(ExpandData::class.java)) {
        result.putParcelable("expandData",
            this.expandData)
      } else if (Serializable::class.java.isAssignableFrom(ExpandData::class.java)) {
        result.putSerializable("expandData",
            this.expandData as Serializable)
      } else {
        // Reached only when ExpandData implements neither Parcelable nor Serializable.
        throw UnsupportedOperationException(ExpandData::class.java
            .name + " must implement Parcelable or" +
            " Serializable or must be an Enum.")
      }
      return result
    }
  }

  data class ActionMainFragmentToTutorialFragment(val detailsData: DetailsData) : NavDirections {
    // navigation action id
    override fun getActionId(): Int
      = R.id.action_mainFragment_to_tutorialFragment

    // arguments handed to the destination
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Same selection as the expand action, under the key detailsData.
      if (Parcelable::class.java.isAssignableFrom(DetailsData::class.java)) {
        result.putParcelable("detailsData", this.detailsData)
      } else if (Serializable::class.java.isAssignableFrom(DetailsData::class.java)) {
        result.putSerializable("detailsData", this.detailsData as Serializable)
      } else {
        throw UnsupportedOperationException(DetailsData::class.java.name +
            " must implement Parcelable or Serializable or must be an" +
            " Enum.")
      }
      return result
    }
  }
}
