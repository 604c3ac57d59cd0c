/*
 * A details page, parcelable and read from JSON, with required text and three optional content
 * sources.
 */
package com.quavaria.minecraftearth.guide.ui.details

import android.os.Parcelable
import app.details.DetailsContent
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DetailsItem(
    val text: String,
    val imageUrl: String?,
    val contentText: String?,
    val tableData: DetailsTableItem?
) : Parcelable {

    /**
     * Priority is image, then text, then table: an item with both imageUrl and contentText set
     * gives image content, and one with all three null throws.
     */
    fun toContent(): DetailsContent {
        return when {
            imageUrl != null -> DetailsContent.ImageContent(imageUrl)
            contentText != null -> DetailsContent.TextContent(contentText)
            tableData != null -> DetailsContent.TableContent(tableData.columnHeaders, tableData.rows)
            else -> throw Exception("Invalid DetailsItem")
        }
    }

}
