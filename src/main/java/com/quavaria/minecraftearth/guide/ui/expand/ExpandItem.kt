/*
 * A header and text pair that Moshi can read from JSON and that Android can pass between
 * components in a Parcel. writeToParcel writes header and then text, and createFromParcel reads
 * them back in the same order. The non-null assertions throw if either string comes back null.
 */
package com.quavaria.minecraftearth.guide.ui.expand

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set to true, Moshi's code generation pairs this class with
 * ExpandItemJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class ExpandItem(
        val header: String,
        val text: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExpandItem> {
            override fun createFromParcel(parcel: Parcel): ExpandItem {
                return ExpandItem(
                        parcel.readString()!!,
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ExpandItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
