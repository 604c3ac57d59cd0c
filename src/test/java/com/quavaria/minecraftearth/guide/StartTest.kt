/*
 * Robolectric tests of start-up. On the default config, the splash hands over to a main screen
 * whose buttons follow the order of the menu array. When the fetch fails, the main screen still
 * opens, and it is built on the values that an earlier fetch activated on the shared remote-config
 * instance.
 */
package com.quavaria.minecraftearth.guide

import android.widget.Button
import android.widget.LinearLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quavaria.minecraftearth.guide.TestApp.navController
import com.quavaria.minecraftearth.guide.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun `the splash hands over to the main screen with one button per menu item in order`() {
        val activity = TestApp.start().get()
        assertEquals(R.id.mainFragment, activity.navController().currentDestination!!.id)
        val buttons = activity.findViewById<LinearLayout>(R.id.buttonsContainer)
        assertEquals(listOf("Details guide", "Expand guide"),
            (0 until buttons.childCount).map { (buttons.getChildAt(it) as Button).text.toString() })
        // Buttons after the first are spaced by a top margin of 16 dp.
        val spacing = (buttons.getChildAt(1).layoutParams as LinearLayout.LayoutParams).topMargin
        assertEquals((16 * activity.resources.displayMetrics.density).toInt(), spacing)
    }

    @Test
    fun `a failed fetch is logged and the main screen opens on the values activated before`() {
        // The default config is activated first, so that its values remain in place when the next
        // fetch fails.
        TestApp.useConfig(TestApp.config())
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // The property points to a missing file, so the stub's next fetchAndActivate fails.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, "/nonexistent/remote-config.json")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestApp.idle()
        assertEquals(R.id.mainFragment, activity.navController().currentDestination!!.id)
        // The failure reaches Crashlytics, whose stub logs under this tag.
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").isNotEmpty())
        // Two buttons: the menu comes from the earlier activation.
        assertEquals(2, activity.findViewById<LinearLayout>(R.id.buttonsContainer).childCount)
    }
}
