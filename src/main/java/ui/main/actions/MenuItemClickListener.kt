/*
 * Turns a tap on a main-menu entry into navigation. The item's content type picks the destination.
 * For details or expand, the data is looked up in the app config by the item's content id and
 * bundled with the item's ad id and ad threshold. Any other type does nothing.
 */
package ui.main.actions

import android.view.View
import app.content.StringSource
import androidx.navigation.fragment.findNavController
import app.shared.support.common.util.ext.appConfig
import com.quavaria.minecraftearth.guide.ui.details.DetailsData
import com.quavaria.minecraftearth.guide.ui.expand.ExpandData
import com.quavaria.minecraftearth.guide.ui.main.MainFragment
import com.quavaria.minecraftearth.guide.ui.main.MenuItem
import com.quavaria.minecraftearth.guide.ui.main.MenuItemContentType

class MenuItemClickListener(private val menuItem: MenuItem,
                            private val fragment: MainFragment
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (menuItem.contentType) {
      MenuItemContentType.DETAILS -> {
        // getDetails resolves contentId through appConfig() at click time, so it uses the config
        // current at the tap.
        val directions = MainFragmentDirections.toDetailsAction(DetailsData(
            items = fragment.appConfig().getDetails(menuItem.contentId),
            adId = menuItem.adId,
            adsThreshold = menuItem.adThreshold))
        // navigate from the fragment to the chosen destination
        fragment.findNavController().navigate(directions)
      }
      MenuItemContentType.EXPAND -> {
        // Unlike details, the expand data also carries the item title, wrapped as plain text
        // rather than a resource.
        val directions = MainFragmentDirections
            .toExpandAction(ExpandData(fragment.appConfig()
                .getExpandItems(menuItem.contentId),
                StringSource.Plain(menuItem.title),
                menuItem.adId, menuItem.adThreshold))
        fragment.findNavController().navigate(directions)
      }
      else -> {
        // Other content types lead nowhere from here, so the tap is ignored.
        return
      }
    }
  }
}
