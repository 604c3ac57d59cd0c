/*
 * Reads and writes MenuItem as a JSON object through Moshi, with one String adapter shared by
 * title, contentId and adId, plus separate enum and Int adapters. fromJson fills five nullable
 * locals as names match and skips unknown keys. It constructs the item only after endObject, so an
 * explicit null fails at once with unexpectedNull while an absent key fails at the end with
 * missingProperty. toJson writes all five fields in declaration order and rejects a null item.
 */
package com.quavaria.minecraftearth.guide.ui.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [MenuItem]
 */
class MenuItemJsonAdapter(moshi: Moshi) : JsonAdapter<com.quavaria.minecraftearth.guide.ui.main.MenuItem>() {
  /**
   * A name's position in this list is what selectName returns: title 0, contentType 1, contentId
   * 2, adId 3, adThreshold 4; reordering it would send values to the wrong fields.
   */
  val options: JsonReader.Options = JsonReader.Options.of("title", "contentType",
      "contentId", "adId", "adThreshold")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(),
      "title")

  val menuItemContentTypeAdapter: JsonAdapter<MenuItemContentType> =
      moshi.adapter(MenuItemContentType::class.java,
      emptySet(),
      "contentType")

  /**
   * Uses the primitive int type, so a JSON number that is not a whole number fails here instead of
   * being rounded.
   */
  val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(),
      "adThreshold")

  override fun toString(): String = "GeneratedJsonAdapter(${"MenuItem"})"

  override fun fromJson(reader: JsonReader): com.quavaria.minecraftearth.guide.ui.main.MenuItem {
    var title: String? = null
    var contentType: MenuItemContentType? = null
    var contentId: String? = null
    var adId: String? = null
    // Boxed Int so that null can mark a threshold that was never read.
    var adThreshold: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> contentType = menuItemContentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
            "contentType", reader)
        2 -> contentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId", "contentId",
            reader)
        3 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId", reader)
        4 -> adThreshold = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adThreshold",
            "adThreshold", reader)
      }
    }
    reader.endObject()

    return com.quavaria.minecraftearth.guide.ui.main.MenuItem(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        contentType = contentType ?: throw Util.missingProperty("contentType", "contentType", reader),
        contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
        adId = adId ?: throw Util.missingProperty("adId", "adId", reader),
        adThreshold = adThreshold ?: throw Util.missingProperty("adThreshold", "adThreshold", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: com.quavaria.minecraftearth.guide.ui.main.MenuItem?) {
    if (value == null) {
      throw NullPointerException("value was null")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("contentType")
    menuItemContentTypeAdapter.toJson(writer, value.contentType)
    writer.name("contentId")
    stringAdapter.toJson(writer, value.contentId)
    writer.name("adId")
    stringAdapter.toJson(writer, value.adId)
    writer.name("adThreshold")
    intAdapter.toJson(writer, value.adThreshold)
    writer.endObject()
  }
}
