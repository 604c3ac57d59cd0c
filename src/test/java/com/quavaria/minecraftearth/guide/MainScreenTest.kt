/*
 * Robolectric tests of the main screen's buttons and of the rate prompt. The recommended apps,
 * share and rate are judged by the intents the activity starts, which its shadow records. The
 * prompt's schedule is judged by the current navigation destination and by the values the prompt
 * leaves in the activity's shared preferences.
 */
package com.quavaria.minecraftearth.guide

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.quavaria.minecraftearth.guide.TestApp.click
import com.quavaria.minecraftearth.guide.TestApp.currentFragment
import com.quavaria.minecraftearth.guide.TestApp.navController
import com.quavaria.minecraftearth.guide.ui.MainActivity
import com.quavaria.minecraftearth.guide.ui.RateAppDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private fun MainActivity.destination() = navController().currentDestination!!.id

    /**
     * Mode 0 is MODE_PRIVATE; the assertions read the rate prompt's counters and its opt-out flag
     * from this file.
     */
    private fun MainActivity.prefs() = getSharedPreferences("WizardsCache", 0)

    /**
     * While the prompt is open, the last fragment of the nav host is the dialog fragment; the idle
     * lets the dismissal and any navigation settle.
     */
    private fun MainActivity.clickRateDialog(button: Int) {
        ((currentFragment() as RateAppDialogFragment).dialog as AlertDialog).getButton(button).performClick()
        TestApp.idle()
    }

    @Test
    fun `recommended app icons load, hide the progress bar and open the store`() {
        val activity = TestApp.start().get()
        val apps = activity.findViewById<LinearLayout>(R.id.appsContainer)
        assertEquals(2, apps.childCount)
        // Each icon is 42 dp wide, truncated to pixels as Context.dp does, so at density 2.0 it is
        // 84 pixels.
        assertEquals((42 * activity.resources.displayMetrics.density).toInt(), apps.getChildAt(1).layoutParams.width)
        // Glide loads the icons off the main thread, and the progress bar turns GONE once they
        // have loaded.
        TestApp.idleUntil { activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }

        apps.getChildAt(1).performClick()
        // nextStartedActivity takes the oldest intent the activity has started, or null when there
        // is none.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The second icon opens the store page for its packageId, which is com.example.two in the
        // default config.
        assertEquals("market://details?id=com.example.two", intent.dataString)
    }

    @Test
    fun `share starts a chooser with the app's store link`() {
        val activity = TestApp.start().get()
        activity.click(R.id.shareButton)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the share intent in EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        assertEquals("http://play.google.com/store/apps/details?id=com.quavaria.minecraftearth.guide",
            share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun `the rate prompt opens after rate_app_count resumes until the user opts out`() {
        val controller = TestApp.start(TestApp.config("rate_app_count" to 2))
        val activity = controller.get()
        // The first resume counted 1, the second counts 2, the third opens the prompt.
        controller.pause().resume()
        assertEquals(R.id.mainFragment, activity.destination())
        controller.pause().resume()
        // Idling lets the navigation to the prompt finish before the destination is read.
        TestApp.idle()
        assertEquals(R.id.rateAppDialogFragment, activity.destination())
        // Opening the prompt sets the counter back to 0.
        assertEquals(0, activity.prefs().getInt("rateAppShouldShownCount", -1))

        // NEUTRAL is the opt-out: it stores rateAppDontWant and closes the prompt.
        activity.clickRateDialog(AlertDialog.BUTTON_NEUTRAL)
        assertTrue(activity.prefs().getBoolean("rateAppDontWant", false))
        assertEquals(R.id.mainFragment, activity.destination())
        // Three more resumes would pass a count of 2 again, yet the opt-out keeps the prompt from
        // opening.
        repeat(3) { controller.pause().resume() }
        TestApp.idle()
        assertEquals(R.id.mainFragment, activity.destination())
    }

    @Test
    fun `the rate button opens the prompt, cancel only closes it, rate opens the store and opts out`() {
        val activity = TestApp.start().get()
        // The button opens the prompt at once, even though the default rate_app_count of 100 is
        // far from reached.
        activity.click(R.id.rateButton)
        assertEquals(R.id.rateAppDialogFragment, activity.destination())
        // NEGATIVE only dismisses the prompt: it stores no opt-out and starts no activity.
        activity.clickRateDialog(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(R.id.mainFragment, activity.destination())
        assertFalse(activity.prefs().getBoolean("rateAppDontWant", false))
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.click(R.id.rateButton)
        // POSITIVE opens the store page of the app's own package and also stores the opt-out.
        activity.clickRateDialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals("market://details?id=com.quavaria.minecraftearth.guide",
            shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(activity.prefs().getBoolean("rateAppDontWant", false))
    }
}
