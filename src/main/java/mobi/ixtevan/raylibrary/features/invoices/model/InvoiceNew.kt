/*
 * Holds an invoice's id, amount and currency as a Parcelable written by hand.
 */
package mobi.ixtevan.raylibrary.features.invoices.model

import android.os.Parcel
import android.os.Parcelable

data class InvoiceNew(val id: Int, val amount: String?, val currency: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(amount)
        parcel.writeString(currency)
    }

    companion object CREATOR : Parcelable.Creator<InvoiceNew> {
        /**
         * Values are read in the exact order they were written: id as an int, then amount, then
         * currency. Both methods must change together.
         */
        override fun createFromParcel(parcel: Parcel) = InvoiceNew(parcel.readInt(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<InvoiceNew?> = arrayOfNulls(size)
    }
}
