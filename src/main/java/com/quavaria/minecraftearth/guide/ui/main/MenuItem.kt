/*
 * Parcelable, JSON-mapped menu entry: a title, a content type and id, and ad settings with an
 * integer threshold.
 */
package com.quavaria.minecraftearth.guide.ui.main

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MenuItem(
    val title: String,
    val contentType: MenuItemContentType,
    val contentId: String,
    val adId: String,
    val adThreshold: Int
) : Parcelable
