/*
 * Robolectric tests of ad loading through AdLoader. A helper switches the enable_adverts flag by
 * writing a new config file, activating it on the shared remote-config instance and giving
 * AdLoader a repository built on it. The tests then judge which ad was shown by the Logcat lines
 * the stub interstitial writes under the tag Ads.
 */
package com.quavaria.minecraftearth.guide

import android.widget.LinearLayout
import app.content.AdLoader
import app.content.ContentRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private fun adverts(enabled: Boolean) {
        TestApp.useConfig(TestApp.config("enable_adverts" to enabled))
        // The stub reads the config file only inside fetchAndActivate, so the property set on the
        // line before takes effect here.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // Assigned after the activation, so that AdLoader sees the flag that was just written.
        AdLoader.contentRepository = ContentRepository(FirebaseRemoteConfig.getInstance())
    }

    @Test
    fun `no ad loads with adverts off, and with them on a closed ad is loaded again`() {
        val context = RuntimeEnvironment.getApplication()
        adverts(false)
        assertNull(AdLoader.loadAd(context, "unit"))

        adverts(true)
        val ad = AdLoader.loadAd(context, "unit")!!
        // The stub interstitial stays loading until the main looper runs the load it posted.
        assertTrue(ad.isLoading)
        TestApp.idle()
        assertTrue(ad.isLoaded)
        ad.show()
        assertEquals(listOf("interstitial shown: unit"), ShadowLog.getLogsForTag("Ads").map { it.msg })
        // The stub's show calls onAdClosed right away, so for this to hold, the close must have
        // started a new load.
        assertTrue(ad.isLoading)
    }

    @Test
    fun `a one-page details screen shows its ad once the ad still loading has loaded`() {
        val config = TestApp.config("enable_adverts" to true,
            "details" to TestApp.items("""{"text": "Only page", "contentText": "One"}"""))
        val activity = TestApp.start(config).get()
        // The details button is clicked while the ad is still loading.
        activity.findViewById<LinearLayout>(R.id.buttonsContainer).getChildAt(0).performClick()
        // Nothing is logged yet, because the posted load has not run.
        assertFalse(ShadowLog.getLogsForTag("Ads").any())
        // Idling delivers the load, and the screen then shows the ad it asked for before the load
        // was done.
        TestApp.idle()
        assertEquals(listOf("interstitial shown: ad-details"), ShadowLog.getLogsForTag("Ads").map { it.msg })
    }
}
