/*
 * Runs the whole app under Robolectric with native graphics, so that draw() paints real pixels
 * into the bitmap. start() finds the launcher activity through the manifest instead of naming
 * MainActivity, lets the main looper run until the screen settles, and only then reads the view
 * tree. printTexts walks that tree depth-first and skips every subtree below a view that is not
 * visible.
 */
package com.quavaria.minecraftearth.guide

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: Robolectric hosts the app. It starts the manifest's launcher activity, runs
 * the main looper until the splash has handed over to the main screen, prints the texts of the
 * visible views and saves a picture of the screen as target/main-screen.png. Not named like a test:
 * run it with mvn test -Dtest=AppLauncher (-Dremote.config.file=... picks the remote config file).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // The call gives null when the manifest declares no launcher activity, and the !! then
        // fails the run.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        // setup() runs create, start, resume and visible. The idle then runs the posted task
        // listeners that move the splash on to the main screen.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("Main screen:")
        printTexts(root)
        // This needs a laid-out root, because createBitmap throws when the width or the height is
        // 0.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is resolved against the working directory, and outputStream fails if the target
        // folder does not exist.
        val file = File("target/main-screen.png")
        // The quality of 100 is ignored, because PNG is lossless.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        // A Button is a TextView too, so button labels are printed as well.
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
