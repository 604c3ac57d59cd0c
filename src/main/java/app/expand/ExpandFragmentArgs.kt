/*
 * Rebuilds the expand screen's navigation arguments from a Bundle and fails unless the Bundle
 * holds a non-null expandData entry.
 */
package app.expand

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.quavaria.minecraftearth.guide.ui.expand.ExpandData
import java.io.Serializable

data class ExpandFragmentArgs(
    val expandData: ExpandData) : NavArgs {
    companion object Companion {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ExpandFragmentArgs {
            // The class loader must be set before get so the Bundle can unmarshal the app's
            // Parcelable classes.
            bundle.classLoader = ExpandFragmentArgs::class.java.classLoader
            val __expandData : ExpandData?
            if (bundle.containsKey("expandData")) {
                if (Parcelable::class.java.isAssignableFrom(ExpandData::class.java) ||
                		Serializable::class.java.isAssignableFrom(ExpandData::class.java)) {
                    __expandData = bundle.get("expandData") as ExpandData?
                } else {
                    throw UnsupportedOperationException(ExpandData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null and a missing key both end in
                // IllegalArgumentException, with different messages; a value of the wrong type
                // fails earlier with ClassCastException at the cast.
                if (__expandData == null) {
                    throw IllegalArgumentException("Argument \"expandData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"expandData\" is missing and does not have an android:defaultValue")
            }
            return ExpandFragmentArgs(__expandData)
        }
    }
}
