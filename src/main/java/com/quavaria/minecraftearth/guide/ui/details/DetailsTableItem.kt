/*
 * Parcelable, JSON-mapped table: column header names plus rows, each a list of cell strings.
 */
package com.quavaria.minecraftearth.guide.ui.details

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DetailsTableItem(
    val columnHeaders: List<String>,
    val rows: List<List<String>>
) : Parcelable
