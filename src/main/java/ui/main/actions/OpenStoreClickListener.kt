/*
 * Opens the store listing of the app behind an AppItem when its view is tapped. The market scheme
 * is tried first. If no activity handles it, the same package opens through the web store URL, the
 * same sequence RateAppDialogFragment uses for its own package.
 */
package ui.main.actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.quavaria.minecraftearth.guide.ui.main.AppItem
import com.quavaria.minecraftearth.guide.ui.main.MainFragment

class OpenStoreClickListener(private val appItem: AppItem,
                             private val fragment: MainFragment,
                             context: Context)
    : View.OnClickListener {

  override fun onClick(view: View) {
    fragment.openAppInStore(appItem.packageId)
  }

  /**
   * Private Fragment extension, so startActivity runs on the given fragment, which must be
   * attached.
   */
  private fun Fragment.openAppInStore(packageId: String) {
    try {
      val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageId"))
          .apply {
            // NO_HISTORY keeps the store activity out of the history once the user leaves it.
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
          }
      startActivity(marketIntent)
    } catch (e: ActivityNotFoundException) {
      val webIntent = Intent(
          Intent.ACTION_VIEW,
          Uri.parse("http://play.google.com/store/apps/details?id=$packageId"))
      startActivity(webIntent)
    }
  }
}
