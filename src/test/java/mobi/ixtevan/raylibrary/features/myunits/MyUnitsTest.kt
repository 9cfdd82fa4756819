/*
 * Runs the My units tab of the main activity against a signed-in stub API server and checks the
 * listed units, the balance rows and the settle flow. @Before opens the tab, waits for the
 * fragment's cards, then scrolls until the last unit has loaded, so every test sees the whole
 * list. row scrolls a balance row into view and returns its binding. settleRentWithCard taps
 * settle on the rent row and picks a card from the dialog. The payments the server records and the
 * results from MyUnitsRepository confirm what actually reached the server.
 */
package mobi.ixtevan.raylibrary.features.myunits

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import mobi.ixtevan.raylibrary.MainActivity
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.await
import mobi.ixtevan.raylibrary.common.api.Result
import mobi.ixtevan.raylibrary.databinding.ItemBalanceBinding
import mobi.ixtevan.raylibrary.features.leasemanagement.model.UnitBalance
import mobi.ixtevan.raylibrary.features.leasemanagement.model.UserUnit
import mobi.ixtevan.raylibrary.features.myunits.data.MyUnitsRepository
import mobi.ixtevan.raylibrary.features.myunits.ui.MyUnitsAdapter
import mobi.ixtevan.raylibrary.features.myunits.ui.MyUnitsFragment
import mobi.ixtevan.raylibrary.launchMain
import mobi.ixtevan.raylibrary.startStubbedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubApiServer

@RunWith(RobolectricTestRunner::class)
class MyUnitsTest {
    private lateinit var server: StubApiServer
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var recycler: RecyclerView
    private val adapter get() = recycler.adapter as MyUnitsAdapter
    /**
     * Koin's global context is looked up at each use, so the repository comes from the container
     * of the running app.
     */
    private val repository get() = GlobalContext.get().get<MyUnitsRepository>()

    @Before
    fun openMyUnitsSignedIn() {
        server = startStubbedApp()
        scenario = launchMain("My units")
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity { recycler = it.findViewById(R.id.my_units_recycler)!! }
        val fragment = recycler.findFragment<MyUnitsFragment>()
        // Scrolling to load further pages starts only after the fragment's cards are set.
        await { fragment.viewModel.cards != null }
        // Two units a page: the last arrives once the list scrolls to its end.
        await { recycler.scrollBy(0, recycler.height); adapter.items.any { (it as? UserUnit)?.name == "Parking P7" } }
    }

    @After
    fun stop() {
        scenario.close()
        server.stop()
    }

    private fun row(name: String): ItemBalanceBinding {
        // Balance rows are UnitBalance items found by their name, so the name must match a listed
        // balance.
        val position = adapter.items.indexOfFirst { (it as? UnitBalance)?.balance?.name == name }
        recycler.scrollToPosition(position)
        // Idling lets the RecyclerView lay out after the scroll, so a holder is bound at that
        // position before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        return (recycler.findViewHolderForAdapterPosition(position) as MyUnitsAdapter.BalanceHolder).binding
    }

    private fun settleRentWithCard(index: Int) {
        row("Rent").balanceSettleBtn.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Row 1 is checked to be the seeded second card, so index 1 pays with that card and index
        // 0 with the first listed option.
        assertEquals("Mastercard •••• 5454", dialog.listView.adapter.getItem(1).toString())
        dialog.listView.performItemClick(null, index, index.toLong())
    }

    @Test
    fun myUnitsTabShowsTheSeededUnitsAndBalances() {
        assertEquals(listOf("Apartment 4B", "Storage S12", "Parking P7"), adapter.items.filterIsInstance<UserUnit>().map { it.name })
        row("Rent").run {
            assertEquals("1200.00 EUR", balanceValue.text.toString())
            assertTrue(balanceLastUpdate.isVisible && balanceSettleBtn.isEnabled)
        }
        row("Service charges").run {
            assertEquals("0.00 EUR", balanceValue.text.toString())
            assertFalse(balanceSettleBtn.isEnabled)
        }
        row("Storage fee").run { assertEquals(false to "45.50 EUR", balanceLastUpdate.isVisible to balanceValue.text.toString()) }
    }

    @Test
    fun settlingWithTheChosenCardChangesTheBalanceOnScreenAndServer() {
        settleRentWithCard(1)
        // The row text changes only after the payment response arrives, so it is awaited before
        // the button is checked.
        await { row("Rent").balanceValue.text.toString() == "0.00 EUR" }
        assertFalse(row("Rent").balanceSettleBtn.isEnabled)
        // Exactly one payment must be recorded: balance 1, the full 1200.00, and card id 2, the
        // card at dialog row 1.
        server.payments.single().run { assertEquals(listOf(1, "1200.00", 2), listOf(balanceId, amount.toPlainString(), cardId)) }
        // Fetching straight from the repository shows that the server stored the zero balance, not
        // only the screen.
        val units = runBlocking { repository.fetchMyUnits(1) } as Result.Success
        assertEquals("0.00", units.data.units[0].balances!![0].amount)
    }

    @Test
    fun settlingMoreThanIsOwedIsRefused() {
        // Paying 1300 when 1200 is owed returns a Result.Error with the message and code 400
        // instead of throwing.
        val refused = runBlocking { repository.payBalance(1, 101, 1, 1300.0, "EUR", null) }
        assertEquals(Result.Error("Cannot settle 1300.00 EUR: only 1200.00 EUR is owed", 400), refused)
        // The partial payment of 200 leaves 1000.00 owed, so the full 1200 attempted next from the
        // screen is more than is owed.
        val paid = runBlocking { repository.payBalance(1, 101, 1, 200.0, "EUR", null) }
        assertEquals("1000.00", (paid as Result.Success).data.balance.amount)

        settleRentWithCard(0)
        await { ShadowToast.getTextOfLatestToast() != null }
        // The refusal reaches the user as a toast. The row is not refreshed and still shows
        // 1200.00 EUR, and the server holds only the earlier payment of 200.
        assertEquals("Cannot settle 1200.00 EUR: only 1000.00 EUR is owed", ShadowToast.getTextOfLatestToast())
        assertEquals("1200.00 EUR", row("Rent").balanceValue.text.toString())
        assertEquals(1, server.payments.size)
    }
}
