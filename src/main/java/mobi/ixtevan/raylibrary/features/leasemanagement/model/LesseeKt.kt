/*
 * Holds a lessee's id, name and email as a Parcelable written by hand.
 */
package mobi.ixtevan.raylibrary.features.leasemanagement.model

import android.os.Parcel
import android.os.Parcelable

data class LesseeKt(val id: Int, val name: String?, val email: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(email)
    }

    companion object CREATOR : Parcelable.Creator<LesseeKt> {
        /**
         * Values are read in the order writeToParcel used: id, name, email. A change on one side
         * alone mixes up the fields.
         */
        override fun createFromParcel(parcel: Parcel) = LesseeKt(parcel.readInt(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<LesseeKt?> = arrayOfNulls(size)
    }
}
