/*
 * Glide listener that hides the main fragment's progress bar once an image arrives. Both callbacks
 * return false, so Glide still hands the result or failure to its target as usual. After a failure
 * the progress bar stays visible.
 */
package ui.main.actions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quavaria.minecraftearth.guide.R
import com.quavaria.minecraftearth.guide.ui.main.MainFragment

class ImageLoadListener(val mainFragment: MainFragment, context: Context)
    : RequestListener<Drawable> {
  override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
    return false
  }

  /**
   * requireView throws if the fragment has no view when the image becomes ready.
   */
  override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?,
                 isFirstResource: Boolean): Boolean {
    // hide the progress bar once the image is ready
    mainFragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    return false
  }
}
