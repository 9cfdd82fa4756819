/*
 * Holds a named file link as a Parcelable written by hand, so it can travel in a Bundle or Intent.
 */
package mobi.ixtevan.raylibrary.features.forms.model

import android.os.Parcel
import android.os.Parcelable

data class Attachment(val name: String?, val url: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<Attachment> {
        /**
         * Fields are read back in the order writeToParcel wrote them, name then url; changing one
         * side alone swaps or corrupts them.
         */
        override fun createFromParcel(parcel: Parcel) = Attachment(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Attachment?> = arrayOfNulls(size)
    }
}
