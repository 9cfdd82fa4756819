/*
 * Holds the fields of a balance settlement request and lets Android carry it between components as
 * a Parcel. The secondary constructor reads the fields back in the same order that writeToParcel
 * writes them. CREATOR sends all unparceling through that constructor.
 */
package mobi.ixtevan.raylibrary.features.myunits.api

import android.os.Parcel
import android.os.Parcelable

data class SettleBalancePost(
    val domainId: Int,
    val unitId: Int,
    val balanceId: Int,
    val amount: Double,
    val currency: String,
    val cardId: Int?
): Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly. A leading 0 gives a null cardId. Any other
     * value means the next int is the card id, so writing 1 and then 42 gives cardId 42.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(domainId)
        parcel.writeInt(unitId)
        parcel.writeInt(balanceId)
        parcel.writeDouble(amount)
        parcel.writeString(currency)
        // Presence flag followed by the value when cardId is set
        if (cardId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cardId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SettleBalancePost> {
        override fun createFromParcel(parcel: Parcel): SettleBalancePost {
            return SettleBalancePost(parcel)
        }

        override fun newArray(size: Int): Array<SettleBalancePost?> {
            return arrayOfNulls(size)
        }
    }
}
