/*
 * Converts ExpandItem values to and from JSON objects holding the string keys "header" and "text"
 * using Moshi. A single string adapter serves both fields. fromJson reads the keys in any order,
 * skips unknown ones, and fails when either value is an explicit null or is absent once the object
 * closes. toJson always writes header first and text second.
 */
package com.quavaria.minecraftearth.guide.ui.expand

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExpandItemJsonAdapter(moshi: Moshi) : JsonAdapter<ExpandItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("header", "text")

    /**
     * This adapter is requested under the name "header" but is also used for "text", since both
     * fields are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(
                    String::class.java,
                    emptySet(), "header")

    override fun toString(): String {
        // The capacity 32 is the length of "GeneratedJsonAdapter(ExpandItem)": 21 + 10 + 1
        // characters.
        val sb = StringBuilder(32)
        sb.append("GeneratedJsonAdapter(").append("ExpandItem").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): ExpandItem {
        var header: String? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value, so only the last occurrence is
                    // kept.
                    header = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header", "header", reader)
                }
                1 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue passes over the whole value, including any nested object or array,
                    // so the reader stays on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-field checks come after endObject, so they fire only once the whole object
        // has been read.
        if (header == null) {
            throw Util.missingProperty("header", "header", reader)
        }
        if (text == null) {
            throw Util.missingProperty("text", "text", reader)
        }
        return ExpandItem(
                header = header,
                text = text
        )
    }

    override fun toJson(writer: JsonWriter, value: ExpandItem?) {
        // A null item is rejected instead of being written as a JSON null.
        if (value == null) {
            throw NullPointerException("value was null")
        }
        writer.beginObject()
        writer.name("header")
        stringAdapter.toJson(writer, value.header)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }
}
