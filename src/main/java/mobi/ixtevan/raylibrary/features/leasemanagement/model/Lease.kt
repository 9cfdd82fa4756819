/*
 * Defines a lease record whose fields are all nullable and which can be flattened into an Android
 * Parcel and rebuilt from it. writeToParcel writes the fields in declaration order. The secondary
 * constructor, reached through the CREATOR companion, reads them back in that same order. Nullable
 * integers, lists and nested invoice or lessee objects carry a leading flag, while strings and the
 * unit rely on Parcel's own null handling. The format stores no field names, so the read and write
 * sequences must always be changed together.
 */
package mobi.ixtevan.raylibrary.features.leasemanagement.model

import android.os.Parcel
import android.os.Parcelable

import mobi.ixtevan.raylibrary.features.forms.model.Attachment
import mobi.ixtevan.raylibrary.features.invoices.model.InvoiceNew

data class LeaseKt(
    val id: Int?,
    val domainId: Int?,
    val title: String?,
    val startTime: String?,
    val endTime: String?,
    val unitId: Int?,
    val status: Int?,
    val termsConditions: String?,
    val lesseeId: Int?,
    val lesseeCanInvite: Int?,
    val lesseeInviteLimit: Int?,
    val signedOn: String?,
    val lesseeSignature: String?,
    val invoicesCount: Int?,
    val unit: UserUnit?,
    val leaseDocuments: List<LeaseDocument>?,
    val attachments: List<Attachment>?,
    val downPayment: InvoiceNew?,
    val securityDeposit: InvoiceNew?,
    val isSignable: Int?,
    val lessee : LesseeKt?,
    val companyId: Int?
) : Parcelable {
    /**
     * Arguments are evaluated left to right, so each flag is read just before its value. The
     * sequence must match writeToParcel step for step, or every later field is read from the wrong
     * position.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readParcelable(LeaseKt::class.java.classLoader),
        if (parcel.readInt() == 0) null else arrayListOf<LeaseDocument>().apply{
            // The count is read once, when the range is built. A null returned by readParcelable
            // is skipped, so the list can end up shorter than the written size.
            for (i in 0 until parcel.readInt()){
                parcel.readParcelable<LeaseDocument>(LeaseKt::class.java.classLoader)?.let {
                    add(it)
                }
            }
        },
        if (parcel.readInt() == 0) null else arrayListOf<Attachment>().apply {
            for (i in 0 until parcel.readInt()){
                // Attachments were written inline through writeToParcel with no class name, so
                // they must be rebuilt through Attachment.CREATOR rather than readParcelable.
                add(Attachment.CREATOR.createFromParcel(parcel))
            }
        },
                if (parcel.readInt() == 0) null else InvoiceNew.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else InvoiceNew.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else LesseeKt.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a presence flag: 0 = null, 1 = value follows
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For id = 7 this writes 1 then 7. For null it writes a single 0, and the constructor then
        // treats the value as absent without reading a second int.
        if (id == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if (domainId == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(domainId)
        }
        // Strings need no flag because writeString and readString carry null themselves.
        parcel.writeString(title)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        if (unitId == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(unitId)
        }
        if (status == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        parcel.writeString(termsConditions)
        if (lesseeId == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(lesseeId)
        }
        if (lesseeCanInvite == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(lesseeCanInvite)
        }
        if (lesseeInviteLimit == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(lesseeInviteLimit)
        }
        parcel.writeString(signedOn)
        parcel.writeString(lesseeSignature)
        if (invoicesCount == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(invoicesCount)
        }
        // The unit has no separate flag, because writeParcelable records null itself and stores
        // the class name that readParcelable needs together with a class loader.
        parcel.writeParcelable(unit,flags)
        if (leaseDocuments == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // With two documents the stream is 1, 2, then each document as a parcelable, matching
            // the constructor's loop that reads the count after the flag.
            parcel.writeInt(leaseDocuments.size)
            leaseDocuments.forEach {
                parcel.writeParcelable(it,flags)
            }
        }
        if (attachments == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(attachments.size)
            attachments.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
        if (downPayment == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The invoice is written inline without its class name, so the reader calls
            // InvoiceNew.CREATOR directly after seeing the flag.
            downPayment.writeToParcel(parcel,flags)
        }
        if (securityDeposit == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            securityDeposit.writeToParcel(parcel,flags)
        }
        if (isSignable == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(isSignable)
        }
        if (lessee == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            lessee.writeToParcel(parcel,flags)
        }

        // companyId is written last and read last, so a field added here needs its read appended
        // at the end of the constructor.
        if (companyId == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(companyId)
        }
    }



    /**
     * Android rebuilds LeaseKt from a parcel through this companion, which delegates to the
     * parcel-reading constructor.
     */
    companion object CREATOR : Parcelable.Creator<LeaseKt> {
        override fun createFromParcel(parcel: Parcel): LeaseKt {
            return LeaseKt(parcel)
        }

        /**
         * Returns an array of nulls for the caller to fill.
         */
        override fun newArray(size: Int): Array<LeaseKt?> {
            return arrayOfNulls(size)
        }
    }
}
