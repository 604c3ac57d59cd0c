package ui.main.actions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import c.b.a.n.a
import c.b.a.r.e_2
import c.b.a.r.j.h_2
import com.bumptech.glide.load.engine.GlideException
import com.quavaria.minecraftearth.guide.R
import com.quavaria.minecraftearth.guide.ui.main.MainFragment

/**
 * Hides the main fragment's progress bar once an image is ready.
 */
class ImageLoadListener(val mainFragment: MainFragment, context: Context)
    : e_2<Drawable> {
  /**
   * On failure the progress bar stays visible. Both callbacks return false.
   */
  override fun a(e: GlideException?, model: Any?, target: h_2<Drawable>?, isFirstResource: Boolean): Boolean {
    return false
  }

  override fun a(resource: Drawable?, model: Any?, target: h_2<Drawable>?, dataSource: a?,
                 isFirstResource: Boolean): Boolean {
    // hide the progress bar once the image is ready
    mainFragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    return false
  }
}
