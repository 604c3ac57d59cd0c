/*
 * Robolectric tests of the details screen that the first menu button opens on TestApp's default
 * config, whose three pages are two text pages and then a table page. They cover paging through
 * the AdapterViewFlipper with the arrow views and the state of the left arrow at the first page,
 * an image that fails to load together with its retry, and the ad click count surviving a
 * recreation of the activity.
 */
package com.quavaria.minecraftearth.guide

import android.view.View
import android.widget.AdapterViewFlipper
import android.widget.Button
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.quavaria.minecraftearth.guide.TestApp.click
import com.quavaria.minecraftearth.guide.TestApp.currentFragment
import com.quavaria.minecraftearth.guide.TestApp.navController
import com.quavaria.minecraftearth.guide.TestApp.openMenuItem
import com.quavaria.minecraftearth.guide.ui.MainActivity
import com.quavaria.minecraftearth.guide.ui.details.DetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DetailsTest {
    /**
     * Each call looks the view up again on the activity it is called on.
     */
    private fun MainActivity.flipper() = findViewById<AdapterViewFlipper>(R.id.contentViewFlipper)

    @Test
    fun `a details item opens its pages in order, the arrows page through them and back returns`() {
        val activity = TestApp.start().get()
        activity.openMenuItem(0)
        // The details menu item leads to the destination whose id is tutorialFragment.
        assertEquals(R.id.tutorialFragment, activity.navController().currentDestination!!.id)
        val left = activity.findViewById<View>(R.id.leftImageView)
        // INVISIBLE, not GONE: the arrow keeps its space in the layout on the first page.
        assertEquals(View.INVISIBLE, left.visibility)
        // The title view shows the item's contentText, which is Title one for the first page,
        // while the item's text is Text page.
        assertEquals("Title one", activity.flipper().currentView.findViewById<TextView>(R.id.textContentTitleTextView).text)

        activity.click(R.id.rightImageView)
        activity.click(R.id.rightImageView)
        // Two clicks from page 0 reach page 2, which is the table page.
        assertEquals(2, activity.flipper().displayedChild)
        assertEquals(View.VISIBLE, left.visibility)
        assertEquals(1f, left.alpha)
        val table = activity.flipper().currentView.findViewById<TableLayout>(R.id.tableContentTableLayout)
        // The cells are read row by row: the column headers Tool and Cost form the first TableRow,
        // followed by the data row Axe and 3.
        assertEquals(listOf("Tool", "Cost", "Axe", "3"), (0 until table.childCount).flatMap { row ->
            (table.getChildAt(row) as TableRow).let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } }
        })
        // On a table page the item's text shows next to the table.
        assertEquals("Table page", activity.flipper().currentView.findViewById<TextView>(R.id.tableContentTextView).text)

        activity.click(R.id.leftImageView)
        activity.click(R.id.leftImageView)
        assertEquals(0, activity.flipper().displayedChild)
        // Back at page 0, the arrow is hidden by alpha 0 and is also disabled, so it cannot be
        // clicked.
        assertFalse(left.isEnabled)
        assertEquals(0f, left.alpha)
        activity.click(R.id.rightImageView)
        assertTrue(left.isEnabled)

        activity.click(R.id.backButton)
        assertEquals(R.id.mainFragment, activity.navController().currentDestination!!.id)
    }

    @Test
    fun `an image that fails to load shows a toast and a retry button that loads it again`() {
        // The file URL points to a missing file, so the load fails without any network.
        val config = TestApp.config("details" to TestApp.items(
            """{"text": "Broken image", "imageUrl": "file:///nonexistent/image.png"}"""))
        val activity = TestApp.start(config).get()
        activity.openMenuItem(0)
        val retry = activity.findViewById<Button>(R.id.retryButton)
        // Glide reports the failure from its own threads, so the test polls until the retry button
        // appears.
        TestApp.idleUntil { retry.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.failed_to_load_file), ShadowToast.getTextOfLatestToast())
        assertEquals("Broken image", activity.findViewById<TextView>(R.id.imageContentTextView).text)

        // The reset makes the count below hold only the toasts shown after the retry.
        ShadowToast.reset()
        retry.performClick()
        assertEquals(View.GONE, retry.visibility)
        // The retry hides itself and shows the progress bar at once, before the new load ends.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility)
        TestApp.idleUntil { retry.visibility == View.VISIBLE }
        // The second failure adds exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun `the ad shows after more than the threshold of clicks, counted across recreation`() {
        val controller = TestApp.start(TestApp.config("enable_adverts" to true))
        controller.get().openMenuItem(0)
        // First arrow click: a count of 1, which is not above the threshold of 1.
        controller.get().click(R.id.rightImageView)
        // recreate destroys the activity and builds a new one; the count must survive this for the
        // next click to pass the threshold.
        controller.recreate()
        TestApp.idle()
        // Navigation state is restored, so the details screen is current again without being
        // reopened.
        assertTrue(controller.get().currentFragment() is DetailsFragment)
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty())
        // Threshold 1: the second click passes it.
        controller.get().click(R.id.rightImageView)
        assertEquals(listOf("interstitial shown: ad-details"), ShadowLog.getLogsForTag("Ads").map { it.msg })
    }
}
