/*
 * Parcelable balance record with hand-written parceling. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order and with the same types, or values shift
 * when read back.
 */
package mobi.ixtevan.raylibrary.features.leasemanagement.model

import android.os.Parcel
import android.os.Parcelable

data class Balance(
    val id: Int,
    val name: String?,
    val currency: String,
    val amount: String,
    val amountUpdatedAt: String?,
    val scope: Int,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in the private constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(currency)
        parcel.writeString(amount)
        parcel.writeString(amountUpdatedAt)
        parcel.writeInt(scope)
    }

    /**
     * Android looks up a Parcelable's creator through a static field named CREATOR, which this
     * named companion provides.
     */
    companion object CREATOR : Parcelable.Creator<Balance> {
        override fun createFromParcel(parcel: Parcel): Balance {
            return Balance(parcel)
        }

        override fun newArray(size: Int): Array<Balance?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * currency and amount are asserted non-null. A parcel holding null for either throws
     * NullPointerException here.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        name = parcel.readString(),
        currency = parcel.readString()!!,
        amount = parcel.readString()!!,
        amountUpdatedAt = parcel.readString(),
        scope = parcel.readInt(),
    )
}
