/*
 * Parcelable, JSON-mapped pair of an image URL and a package id for one recommended app.
 */
package com.quavaria.minecraftearth.guide.ui.main

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AppItem(
    val imageUrl: String,
    val packageId: String
) : Parcelable
