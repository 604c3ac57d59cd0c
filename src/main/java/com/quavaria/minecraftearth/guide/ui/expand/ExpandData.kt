/*
 * Holds a list of ExpandItem entries together with a title, an ad id and an ad threshold, and
 * writes itself to a Parcel by hand. writeToParcel writes the item count, then each item, the
 * title, the adId and the threshold, and CREATOR reads them back in exactly that order. Any field
 * added or reordered on one side must change the other side too.
 */
package com.quavaria.minecraftearth.guide.ui.expand

import android.os.Parcel
import android.os.Parcelable

import app.content.StringSource

data class ExpandData(
        val items: List<ExpandItem>,
        val title: StringSource,
        val adId: String,
        val adsThreshold: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeParcelable(title, flags)
        parcel.writeString(adId)
        parcel.writeInt(adsThreshold)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExpandData> {
            override fun createFromParcel(parcel: Parcel): ExpandData {
                return ExpandData(
                        List(parcel.readInt()) { ExpandItem.CREATOR.createFromParcel(parcel) },
                        parcel.readParcelable(ExpandData::class.java.classLoader)!!,
                        parcel.readString()!!,
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ExpandData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
