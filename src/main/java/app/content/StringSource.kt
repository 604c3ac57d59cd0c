/*
 * Holds display text either as a literal string or as a string resource id, and turns it into a
 * String against a Context only when needed. Each variant is Parcelable by writing its single
 * field, and its CREATOR reads that field back.
 */
package app.content

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

sealed class StringSource : Parcelable {
    /**
     * The when needs no else branch because the class is sealed, so a new variant forces a branch
     * to be added here.
     */
    fun resolve(context: Context): String {
        return when (this) {
            is Plain -> text
            is IdRes -> context.getString(idRes)
        }
    }

    data class Plain(val text: String) : StringSource() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = PlainTextCreator()
        }
    }

    data class IdRes(@StringRes val idRes: Int) : StringSource() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(idRes)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = ResIdCreator()
        }
    }

    class PlainTextCreator : Parcelable.Creator<Plain> {
        override fun createFromParcel(source: Parcel): Plain {
            // A null string in the parcel makes this throw instead of building a Plain with null
            // text.
            val text = source.readString()!!
            return Plain(
                text = text
            )
        }

        override fun newArray(size: Int): Array<Plain?> {
            return arrayOfNulls(size)
        }
    }

    class ResIdCreator : Parcelable.Creator<IdRes> {
        override fun createFromParcel(source: Parcel): IdRes {
            val idRes = source.readInt()
            return IdRes(
                idRes = idRes
            )
        }

        override fun newArray(size: Int): Array<IdRes?> {
            return arrayOfNulls(size)
        }
    }
}
