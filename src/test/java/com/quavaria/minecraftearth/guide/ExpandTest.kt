/*
 * Robolectric tests of the expand screen that the second menu button opens on TestApp's default
 * config. Tapping a row's header opens that row and closes any other, so at most one row is open
 * at a time. ExpandData, with either kind of title, must come back equal after its navigation
 * bundle has been through a Parcel, and its title must still resolve to the same text.
 */
package com.quavaria.minecraftearth.guide

import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.content.StringSource
import app.expand.ExpandFragmentArgs
import com.quavaria.minecraftearth.guide.TestApp.click
import com.quavaria.minecraftearth.guide.TestApp.navController
import com.quavaria.minecraftearth.guide.TestApp.openMenuItem
import com.quavaria.minecraftearth.guide.ui.expand.ExpandData
import com.quavaria.minecraftearth.guide.ui.expand.ExpandItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.main.actions.MainFragmentDirections

@RunWith(RobolectricTestRunner::class)
class ExpandTest {
    @Test
    fun `an expand item opens its rows, one open at a time, and back goes up`() {
        val activity = TestApp.start().get()
        activity.openMenuItem(1)
        assertEquals(R.id.expandFragment, activity.navController().currentDestination!!.id)
        assertEquals("Expand guide", activity.findViewById<TextView>(R.id.titleTextView).text)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // findViewHolderForAdapterPosition gives null when a position has no bound view holder, so
        // the !! fails if a row is off the screen.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        // A row counts as open when its text view is visible; the result lists the indices of the
        // open rows.
        fun open() = (0 until 3).filter { row(it).findViewById<View>(R.id.expandableTextView).visibility == View.VISIBLE }
        assertEquals(listOf("H1", "H2", "H3"), (0 until 3).map { row(it).findViewById<TextView>(R.id.headerTextView).text.toString() })
        assertEquals(emptyList<Int>(), open())

        // The test idles after each tap so that the adapter's change is laid out before any row is
        // read.
        fun tap(i: Int) = row(i).findViewById<View>(R.id.expandableHeaderView).performClick().also { TestApp.idle() }
        tap(0)
        assertEquals(listOf(0), open())
        assertEquals("T1", row(0).findViewById<TextView>(R.id.expandableTextView).text)
        // Opening row 2 closes row 0; tapping row 2 again closes it, which leaves no row open.
        tap(2)
        assertEquals(listOf(2), open())
        tap(2)
        assertEquals(emptyList<Int>(), open())

        activity.click(R.id.backButton)
        assertEquals(R.id.mainFragment, activity.navController().currentDestination!!.id)
    }

    @Test
    fun `ExpandData travels through its navigation bundle with either kind of title`() {
        val items = listOf(ExpandItem("h", "t"))
        // Plain carries its text, while IdRes carries a string resource id; both kinds have to
        // survive the parcel.
        listOf(StringSource.Plain("Title"), StringSource.IdRes(R.string.share)).forEach { title ->
            val data = ExpandData(items, title, "ad", 2)
            val parcel = Parcel.obtain()
            // Writing the bundle to a Parcel forces a real copy, so equality then tests the
            // parcelling and not a reference that was kept.
            parcel.writeBundle(MainFragmentDirections.toExpandAction(data).arguments)
            parcel.setDataPosition(0)
            val read = ExpandFragmentArgs.fromBundle(parcel.readBundle()!!).expandData
            assertEquals(data, read)
            // Resolving both titles against the application shows that the restored title still
            // gives the same text.
            assertEquals(title.resolve(RuntimeEnvironment.getApplication()), read.title.resolve(RuntimeEnvironment.getApplication()))
        }
    }
}
