/*
 * Converts DetailsTableItem values to and from JSON objects holding the keys "columnHeaders" and
 * "rows" using Moshi. Both delegate list adapters are built once from the Moshi instance in the
 * constructor and reused on every call. fromJson walks the object's keys, hands each known value
 * to its list adapter, skips unknown keys, and builds the item only once both fields have been
 * seen with non-null values. toJson writes the two fields in a fixed order.
 */
package com.quavaria.minecraftearth.guide.ui.details

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DetailsTableItemJsonAdapter(moshi: Moshi) : JsonAdapter<DetailsTableItem>() {

    /**
     * selectName returns 0 for "columnHeaders" and 1 for "rows", matching the branches in
     * fromJson, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("columnHeaders", "rows")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "columnHeaders")

    private val listOfListOfStringAdapter: JsonAdapter<List<List<String>>> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java,
                            Types.newParameterizedType(List::class.java, String::class.java)),
                    emptySet(), "rows")

    override fun toString(): String {
        // The capacity 38 is the exact length of "GeneratedJsonAdapter(DetailsTableItem)": 21 + 16
        // + 1 characters.
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("DetailsTableItem").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): DetailsTableItem {
        var columnHeaders: List<String>? = null
        var rows: List<List<String>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once, while an absent key is caught
                    // after the loop; if a key repeats, the later value wins.
                    columnHeaders = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "columnHeaders", "columnHeaders", reader)
                }
                1 -> {
                    rows = listOfListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rows",
                                    "rows", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so a missing field is reported only once the whole
        // object has been read.
        if (columnHeaders == null) {
            throw Util.missingProperty("columnHeaders", "columnHeaders", reader)
        }
        if (rows == null) {
            throw Util.missingProperty("rows", "rows", reader)
        }
        return DetailsTableItem(
                columnHeaders = columnHeaders,
                rows = rows
        )
    }

    override fun toJson(writer: JsonWriter, value: DetailsTableItem?) {
        if (value == null) {
            // A null item is rejected instead of being written as a JSON null.
            throw NullPointerException("value was null")
        }
        writer.beginObject()
        writer.name("columnHeaders")
        listOfStringAdapter.toJson(writer, value.columnHeaders)
        writer.name("rows")
        listOfListOfStringAdapter.toJson(writer, value.rows)
        writer.endObject()
    }

}
