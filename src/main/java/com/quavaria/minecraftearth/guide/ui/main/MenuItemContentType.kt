/*
 * The two content kinds a menu item can have, each matched in JSON by its exact upper-case name.
 */
package com.quavaria.minecraftearth.guide.ui.main

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class MenuItemContentType : Parcelable {
    @Json(name = "DETAILS")
    DETAILS,
    @Json(name = "EXPAND")
    EXPAND
}
