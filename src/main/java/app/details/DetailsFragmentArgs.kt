/*
 * Rebuilds the details screen's navigation arguments from a Bundle and requires a non-null
 * detailsData entry.
 */
package app.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.quavaria.minecraftearth.guide.ui.details.DetailsData
import java.io.Serializable

data class DetailsFragmentArgs(
    val detailsData: DetailsData) : NavArgs {
    companion object Companion {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): DetailsFragmentArgs {
            // The class loader is set first so the Bundle can unmarshal the app's own Parcelable
            // classes when get is called.
            bundle.classLoader = DetailsFragmentArgs::class.java.classLoader
            val __detailsData : DetailsData?
            if (bundle.containsKey("detailsData")) {
                // This check depends only on the DetailsData class, so it passes or throws the
                // same way on every call; the cast below throws ClassCastException if the stored
                // value is another type.
                if (Parcelable::class.java.isAssignableFrom(DetailsData::class.java) ||
                		Serializable::class.java.isAssignableFrom(DetailsData::class.java)) {
                    __detailsData = bundle.get("detailsData") as DetailsData?
                } else {
                    throw UnsupportedOperationException(DetailsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__detailsData == null) {
                    throw IllegalArgumentException("Argument \"detailsData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"detailsData\" is missing and does not have an android:defaultValue")
            }
            return DetailsFragmentArgs(__detailsData)
        }
    }
}
