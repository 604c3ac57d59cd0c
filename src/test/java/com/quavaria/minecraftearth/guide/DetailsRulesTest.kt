/*
 * Robolectric tests of the details rules that need no running screen. They check which content a
 * DetailsItem turns into, how the Moshi adapters treat required and optional keys, and whether
 * DetailsData comes back equal after its navigation bundle has been written to a Parcel and read
 * back.
 */
package com.quavaria.minecraftearth.guide

import android.os.Bundle
import android.os.Parcel
import app.details.DetailsContent
import app.details.DetailsFragmentArgs
import com.quavaria.minecraftearth.guide.ui.details.DetailsData
import com.quavaria.minecraftearth.guide.ui.details.DetailsItem
import com.quavaria.minecraftearth.guide.ui.details.DetailsTableItem
import com.quavaria.minecraftearth.guide.ui.expand.ExpandItem
import com.quavaria.minecraftearth.guide.ui.main.AppItem
import com.quavaria.minecraftearth.guide.ui.main.MenuItem
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.main.actions.MainFragmentDirections

@RunWith(RobolectricTestRunner::class)
class DetailsRulesTest {
    /**
     * A table with one column and one row, used wherever an item needs content of the lowest
     * precedence.
     */
    private val table = DetailsTableItem(listOf("A"), listOf(listOf("1")))

    @Test
    fun `content is the image, else the text, else the table, and an item with none is invalid`() {
        // The precedence traced: an image URL wins even when text and a table are present; without
        // it the text wins; the table counts only when both are null.
        assertTrue(DetailsItem("t", "url", "text", table).toContent() is DetailsContent.ImageContent)
        assertTrue(DetailsItem("t", null, "text", table).toContent() is DetailsContent.TextContent)
        assertTrue(DetailsItem("t", null, null, table).toContent() is DetailsContent.TableContent)
        // Any exception type passes here; the test fixes neither the type nor the message.
        assertThrows(Exception::class.java) { DetailsItem("t", null, null, null).toContent() }
    }

    @Test
    fun `the JSON adapters reject a missing or null required key and keep optional nulls`() {
        val moshi = Moshi.Builder().build()
        // Each case leaves out a key its class requires, sets one to null, or, in the OTHER case,
        // gives contentType a value the adapter refuses, so every case must fail to parse.
        val cases = listOf(
            DetailsItem::class.java to """{"imageUrl": "u"}""",
            DetailsItem::class.java to """{"text": null}""",
            DetailsTableItem::class.java to """{"columnHeaders": []}""",
            DetailsTableItem::class.java to """{"columnHeaders": [], "rows": null}""",
            MenuItem::class.java to """{"title": "a", "contentType": "DETAILS", "contentId": "c", "adId": "d"}""",
            MenuItem::class.java to """{"title": "a", "contentType": "OTHER", "contentId": "c", "adId": "d", "adThreshold": 1}""",
            ExpandItem::class.java to """{"header": "h", "text": null}""",
            AppItem::class.java to """{"imageUrl": "u"}""")
        // The JSON text serves as the assertion message, so a failure names its case.
        cases.forEach { (type, json) ->
            assertThrows(json, JsonDataException::class.java) { moshi.adapter(type).fromJson(json) }
        }
        val adapter = moshi.adapter(DetailsItem::class.java)
        val item = DetailsItem("t", null, "text", table)
        // The null imageUrl survives the round trip and gives an equal item, so DetailsItem
        // compares by value.
        assertEquals(item, adapter.fromJson(adapter.toJson(item)))
        // serializeNulls makes the null imageUrl appear in the output. The keys follow the
        // constructor's order: text, imageUrl, contentText, tableData.
        assertEquals("""{"text":"t","imageUrl":null,"contentText":"text","tableData":{"columnHeaders":["A"],"rows":[["1"]]}}""",
            adapter.serializeNulls().toJson(item))
    }

    @Test
    fun `DetailsData travels through its navigation bundle and a missing one is refused`() {
        // Two items with different kinds of content, an ad id and a threshold of 3, so that every
        // field has to survive the trip.
        val data = DetailsData(listOf(DetailsItem("t", "url", null, null), DetailsItem("u", null, null, table)), "ad", 3)
        // A bundle may just hold the object itself, so it is written to a Parcel to force a real
        // serialization.
        val parcel = Parcel.obtain()
        parcel.writeBundle(MainFragmentDirections.toDetailsAction(data).arguments)
        // The parcel is rewound first, or readBundle would start reading at its end.
        parcel.setDataPosition(0)
        assertEquals(data, DetailsFragmentArgs.fromBundle(parcel.readBundle()!!).detailsData)
        // An empty bundle has no detailsData argument, which the generated fromBundle refuses.
        assertThrows(IllegalArgumentException::class.java) { DetailsFragmentArgs.fromBundle(Bundle()) }
    }
}
