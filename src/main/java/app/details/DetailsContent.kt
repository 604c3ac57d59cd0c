/*
 * Defines the three kinds of detail content as a sealed hierarchy that can travel in a Parcel, so
 * a when over it needs no else branch. Each subclass writes its fields in writeToParcel, and its
 * CREATOR reads them back in exactly the same order. Changing one side without the other corrupts
 * the read.
 */
package app.details

import android.os.Parcel
import android.os.Parcelable

sealed class DetailsContent : Parcelable {

    class TextContent(val text: String) : DetailsContent() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field the platform looks
         * up when unparcelling; readString()!! throws if a null string was written.
         */
        companion object CREATOR : Parcelable.Creator<TextContent> {
            override fun createFromParcel(parcel: Parcel): TextContent {
                return TextContent(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TextContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    class TableContent(val columnHeaders: List<String>, val rows: List<List<String>>) : DetailsContent() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(columnHeaders)
            // The row count goes before the rows because createFromParcel needs it to know how
            // many string lists follow; for headers [A, B] and rows [[1, 2], [3, 4]] the parcel
            // holds a list, the int 2, then two lists.
            parcel.writeInt(rows.size)
            rows.forEach { parcel.writeStringList(it) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TableContent> {
            override fun createFromParcel(parcel: Parcel): TableContent {
                return TableContent(parcel.createStringArrayList()!!, ArrayList<List<String>>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.createStringArrayList()!!)
                    }
                })
            }

            override fun newArray(size: Int): Array<TableContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    class ImageContent(val imageUrl: String) : DetailsContent() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(imageUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ImageContent> {
            override fun createFromParcel(parcel: Parcel): ImageContent {
                return ImageContent(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ImageContent?> {
                return arrayOfNulls(size)
            }
        }
    }

}
