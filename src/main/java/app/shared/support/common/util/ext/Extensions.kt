/*
 * Extension helpers: one reaches the ContentRepository through the hosting activity, the other
 * turns a dp value into whole screen pixels.
 */
package app.shared.support.common.util.ext

import android.content.Context
import android.util.TypedValue
import androidx.fragment.app.Fragment
import app.content.ContentRepository
import com.quavaria.minecraftearth.guide.ui.MainActivity

/**
 * The repository that MainActivity created; the fragment must be attached to it.
 */
fun Fragment.appConfig(): ContentRepository = (requireActivity() as MainActivity).contentRepository

/**
 * The result is truncated toward zero, so 16 dp at density 1.5 gives 24, and 1 dp at density 0.75
 * gives 0.
 */
fun Context.dp(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
