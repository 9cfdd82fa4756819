/*
 * Unit checks for the My units models and binding adapters that need no running app.
 * assertRoundTrip writes a Parcelable, rewinds the parcel, reads it back with the given CREATOR,
 * and requires an equal value and a fully consumed parcel. It is applied to fully filled and
 * all-null leases, balances and settle requests. The adapter test gives each binding function
 * valid, missing and malformed input and checks the text, visibility or enabled state that
 * results.
 */
package mobi.ixtevan.raylibrary.features.myunits

import android.os.Parcel
import android.os.Parcelable
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import java.util.TimeZone
import mobi.ixtevan.raylibrary.features.forms.model.Attachment
import mobi.ixtevan.raylibrary.features.invoices.model.InvoiceNew
import mobi.ixtevan.raylibrary.features.leasemanagement.model.Balance
import mobi.ixtevan.raylibrary.features.leasemanagement.model.LeaseDocument
import mobi.ixtevan.raylibrary.features.leasemanagement.model.LeaseKt
import mobi.ixtevan.raylibrary.features.leasemanagement.model.LesseeKt
import mobi.ixtevan.raylibrary.features.leasemanagement.model.UserUnit
import mobi.ixtevan.raylibrary.features.myunits.api.SettleBalancePost
import mobi.ixtevan.raylibrary.features.myunits.utils.bindBalanceLastUpdated
import mobi.ixtevan.raylibrary.features.myunits.utils.bindBalanceName
import mobi.ixtevan.raylibrary.features.myunits.utils.bindBalanceValue
import mobi.ixtevan.raylibrary.features.myunits.utils.bindSettleBtnEnable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyUnitsModelsTest {
    private fun <T : Parcelable> assertRoundTrip(value: T, creator: Parcelable.Creator<T>) {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Reading starts where the position stands, so without the rewind it would begin after the
        // written data.
        parcel.setDataPosition(0)
        assertEquals(value, creator.createFromParcel(parcel))
        // A final position equal to the data size means the read consumed exactly what the write
        // produced. A field that is written but not read, or read but not written, fails here even
        // if equals passes.
        assertEquals(parcel.dataSize(), parcel.dataPosition())
        parcel.recycle()
    }

    @Test
    fun modelsRoundTripThroughAParcelNullsIncluded() {
        val rent = Balance(1, "Rent", "EUR", "1200.00", "2026-03-01T09:00:00Z", 0)
        val unit = UserUnit(101, 1, "Apartment 4B", listOf(rent))
        assertRoundTrip(
            LeaseKt(
                1, 1, "Lease 4B", "2026-01-01", "2026-12-31", 101, 2, "Terms", 7, 1, 3, "2026-01-02", "sig", 2, unit,
                listOf(LeaseDocument(1, "Contract", null), LeaseDocument(2, null, "a.pdf")),
                listOf(Attachment("Plan", null)), InvoiceNew(9, "500.00", "EUR"), null, 1, LesseeKt(7, "Dana Reyes", null), 4
            ), LeaseKt.CREATOR
        )
        // Every nullable field is null here except the document list, which is empty; each must
        // come back as it went in.
        assertRoundTrip(LeaseKt(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            emptyList(), null, null, null, null, null, null), LeaseKt.CREATOR)
        assertRoundTrip(rent, Balance.CREATOR)
        assertRoundTrip(Balance(3, null, "EUR", "45.50", null, 1), Balance.CREATOR)
        assertRoundTrip(SettleBalancePost(1, 101, 1, 1200.0, "EUR", 2), SettleBalancePost.CREATOR)
        assertRoundTrip(SettleBalancePost(1, 101, 1, 0.5, "EUR", null), SettleBalancePost.CREATOR)
    }

    @Test
    fun adaptersShowNameDateAndAmountAndEnableSettleOnlyAboveZero() {
        val text = TextView(ApplicationProvider.getApplicationContext())
        bindBalanceName(text, null)
        assertEquals("", text.text.toString())
        bindBalanceValue(text, "45.5", "EUR")
        // The amount is shown with two decimals and the currency after a space, so 45.5 with EUR
        // becomes "45.50 EUR". Text that is not a number, with no currency, is shown unchanged.
        assertEquals("45.50 EUR", text.text.toString())
        bindBalanceValue(text, "n/a", null)
        assertEquals("n/a", text.text.toString())

        bindBalanceLastUpdated(text, null)
        // A null timestamp hides the view instead of showing empty text.
        assertFalse(text.isVisible)
        val zone = TimeZone.getDefault()
        // The default zone is pinned to Berlin so the local time is fixed: 09:00 UTC in March is
        // UTC+1 there, so 10:00 is shown. finally restores the old zone so other tests keep their
        // own.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        try {
            bindBalanceLastUpdated(text, "2026-03-01T09:00:00Z")
        } finally {
            TimeZone.setDefault(zone)
        }
        // This is checked after the zone is restored, because the text was already set while
        // Berlin was the default.
        assertEquals(true to "Last update: 1 Mar 2026, 10:00", text.isVisible to text.text.toString())
        bindBalanceLastUpdated(text, "yesterday")
        // A timestamp that cannot be parsed is shown as given after the label.
        assertEquals("Last update: yesterday", text.text.toString())

        val button = Button(ApplicationProvider.getApplicationContext())
        // Settle is enabled only for a number above zero: 0.01 enables it, while zero, a negative
        // value, non-numeric text and null do not. The amount is passed as the assertion message
        // so a failure names the case.
        mapOf("0.01" to true, "0.00" to false, "-5" to false, "abc" to false, null to false).forEach { (amount, enabled) ->
            bindSettleBtnEnable(button, amount)
            assertEquals(amount, enabled, button.isEnabled)
        }
    }
}
