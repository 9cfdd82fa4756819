/*
 * Holds the My Units screen state: the units loaded so far, the paging counters and the cards on
 * file. loadNextPage appends one page of units. settle pays one balance and swaps the returned
 * balance into its unit. Both then call show, which flattens the units into the rows the screen
 * observes. All work runs in viewModelScope on the main thread, so the counters and the list are
 * only touched there.
 */
package mobi.ixtevan.raylibrary.features.myunits.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mobi.ixtevan.raylibrary.base_mvvm.BaseViewModel
import mobi.ixtevan.raylibrary.base_mvvm.SingleLiveEvent
import mobi.ixtevan.raylibrary.common.api.Result
import mobi.ixtevan.raylibrary.features.coworking.api.CreditCardsResponse
import mobi.ixtevan.raylibrary.features.coworking.data.ICoworkingRepository
import mobi.ixtevan.raylibrary.features.leasemanagement.model.UnitBalance
import mobi.ixtevan.raylibrary.features.leasemanagement.model.UserUnit
import mobi.ixtevan.raylibrary.features.myunits.data.MyUnitsRepository

class MyUnitsViewModel(
    private val repository: MyUnitsRepository,
    private val coworkingRepository: ICoworkingRepository
) : BaseViewModel() {

    /** Each unit (UserUnit) followed by its balances (UnitBalance). */
    val rows = MutableLiveData<List<Any>>(emptyList())
    val error = SingleLiveEvent<String>()
    /** Null until the cards on file have been asked for. */
    var cards: List<CreditCardsResponse.CreditCard>? = null
        private set
    private val units = mutableListOf<UserUnit>()
    /**
     * The last page received. 0 means none yet, so the first request is for page 1.
     */
    private var page = 0
    /**
     * Stays at the maximum until the first page answers, so the end-of-list check cannot stop the
     * first load.
     */
    private var totalCount = Int.MAX_VALUE
    private var loading = false

    init {
        // Any non-success result leaves an empty list, so the screen then pays without a card
        // instead of waiting.
        viewModelScope.launch { cards = (coworkingRepository.fetchCreditCards() as? Result.Success)?.data?.cards.orEmpty() }
        loadNextPage()
    }

    fun loadNextPage() {
        // Example: with totalCount 25 and pages of 10, units.size reaches 25 after the third page,
        // and later calls return at once.
        if (loading || units.size >= totalCount) return
        loading = true
        viewModelScope.launch {
            when (val result = repository.fetchMyUnits(page + 1)) {
                is Result.Success -> {
                    // Taken from the reply rather than counted locally, so the next request
                    // follows the server's numbering.
                    page = result.data.pageNumber
                    totalCount = result.data.totalCount
                    units += result.data.units
                    show()
                }
                is Result.Error -> error.value = result.message
            }
            // Cleared after success and after error alike. An error leaves page unchanged, so the
            // next call retries the same page.
            loading = false
        }
    }

    fun settle(row: UnitBalance, cardId: Int?) {
        val balance = row.balance
        viewModelScope.launch {
            when (val result = repository.payBalance(row.unit.domainId, row.unit.id, balance.id, balance.amount.toDouble(), balance.currency, cardId)) {
                is Result.Success -> {
                    val settled = result.data.balance
                    // Only the settled unit is copied, and within it only the balance with the
                    // settled id is replaced. A unit with null balances keeps null.
                    units.replaceAll { unit ->
                        if (unit.id != row.unit.id) unit else unit.copy(balances = unit.balances?.map { if (it.id == settled.id) settled else it })
                    }
                    show()
                }
                is Result.Error -> error.value = result.message
            }
        }
    }

    private fun show() {
        // Example: unit A with balances b1 and b2, and unit B with none, give A, (A, b1), (A, b2),
        // B as UserUnit and UnitBalance rows.
        rows.value = units.flatMap { unit -> listOf(unit) + unit.balances.orEmpty().map { UnitBalance(unit, it) } }
    }
}
