/*
 * Reads and writes DetailsItem JSON with Moshi streaming calls, matching keys through a prebuilt
 * Options table whose index order drives the branches in fromJson. Values go through adapters
 * taken from the Moshi instance: a string adapter for the required text, one nullable string
 * adapter shared by imageUrl and contentText, and a nullable adapter for the table.
 */
package com.quavaria.minecraftearth.guide.ui.details

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DetailsItemJsonAdapter(moshi: Moshi) : JsonAdapter<DetailsItem>() {

    /**
     * Index order matters: selectName returns 0 to 3 in this order, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "imageUrl",
        "contentText", "tableData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "text")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "imageUrl")
    private val nullableDetailsTableItemAdapter: JsonAdapter<DetailsTableItem?> =
        moshi.adapter(DetailsTableItem::class.java, emptySet(), "tableData")

    override fun toString(): String {
        // Capacity 33 is exactly the output length: 21 characters of "GeneratedJsonAdapter(", 11
        // of DetailsItem and the closing parenthesis.
        val sb = StringBuilder(33)
        sb.append("GeneratedJsonAdapter(").append("DetailsItem").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): DetailsItem {
        var text: String? = null
        var imageUrl: String? = null
        var contentText: String? = null
        var tableData: DetailsTableItem? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated key overwrites the earlier value, so the
            // last one wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    // An explicit null for text fails here with unexpectedNull, while an absent
                    // text key fails after the loop with missingProperty; the other three keys may
                    // be null or absent and end up null.
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
                1 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    contentText = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    tableData = nullableDetailsTableItemAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return DetailsItem(
            text = text ?: throw Util.missingProperty("text", "text", reader),
            imageUrl = imageUrl,
            contentText = contentText,
            tableData = tableData
        )
    }

    /**
     * A null item is rejected. All four keys are written in declaration order, null values too.
     */
    override fun toJson(writer: JsonWriter, value: DetailsItem?) {
        if (value == null) {
            throw NullPointerException("value was null")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("contentText")
        nullableStringAdapter.toJson(writer, value.contentText)
        writer.name("tableData")
        nullableDetailsTableItemAdapter.toJson(writer, value.tableData)
        writer.endObject()
    }
}
