/*
 * Navigation payload for the details screen: item pages, ad id and the ad click threshold.
 */
package com.quavaria.minecraftearth.guide.ui.details

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DetailsData(
    val items: List<DetailsItem>,
    val adId: String,
    val adsThreshold: Int
) : Parcelable
