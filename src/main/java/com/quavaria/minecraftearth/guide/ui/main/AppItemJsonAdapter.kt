/*
 * Reads and writes AppItem as a JSON object through Moshi, with one String adapter shared by both
 * fields. fromJson collects each known field into a nullable local and skips unknown names. It
 * builds the item only after the object closes, so an explicit null fails at once with
 * unexpectedNull and a missing key fails at the end with missingProperty. toJson writes both
 * fields in fixed order and rejects a null item.
 */
package com.quavaria.minecraftearth.guide.ui.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [AppItem]
 */
class AppItemJsonAdapter(moshi: Moshi) : JsonAdapter<com.quavaria.minecraftearth.guide.ui.main.AppItem>() {
  /**
   * The order here fixes the indexes selectName returns: 0 for imageUrl, 1 for packageId.
   */
  val options: JsonReader.Options = JsonReader.Options.of("imageUrl", "packageId")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(),
      "imageUrl")

  override fun toString(): String = "GeneratedJsonAdapter(${"AppItem"})"

  override fun fromJson(reader: JsonReader): com.quavaria.minecraftearth.guide.ui.main.AppItem {
    var imageUrl: String? = null
    var packageId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // If a key appears twice, the later value wins, since each match simply reassigns the
        // local.
        0 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "imageUrl", reader)
        1 -> packageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageId",
            "packageId", reader)
      }
    }
    reader.endObject()

    return com.quavaria.minecraftearth.guide.ui.main.AppItem(
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
        packageId = packageId ?: throw Util.missingProperty("packageId", "packageId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: com.quavaria.minecraftearth.guide.ui.main.AppItem?) {
    if (value == null) {
      throw NullPointerException("value was null")
    }
    writer.beginObject()
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.name("packageId")
    stringAdapter.toJson(writer, value.packageId)
    writer.endObject()
  }
}
