/*
 * Loads sub-resource availability for one coworking page by page and publishes it through
 * LiveData. `setup` stores the coworking and date range and starts the first load. Each load asks
 * the repository for the current page and publishes that page's items with a has-more flag. It
 * advances the page only on success, and it updates the overlay and no-data flags once the load
 * finishes.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.subresource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base_mvvm.BaseViewModel
import mobi.ixtevan.raylibrary.common.api.Result
import mobi.ixtevan.raylibrary.features.coworking.data.CoworkingRepository
import mobi.ixtevan.raylibrary.features.coworking.model.AvailabilitySubResource
import mobi.ixtevan.raylibrary.features.coworking.model.BookingType
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking

class SubResourcesViewModel @Inject constructor(private val coworkingRepository: CoworkingRepository) :
        BaseViewModel() {

    lateinit var coworking: Coworking
    var startDate: String? = null
    var endDate: String? = null
    /**
     * Starts at 1 and `setup` never resets it, so each repeat call asks for the next page.
     */
    var pageNumber = 1

    /**
     * Holds only the latest page's items, not all pages so far, paired with whether more pages
     * exist.
     */
    private val _availabilitySubResources = MutableLiveData<Pair<List<AvailabilitySubResource>, Boolean>>()

    val availabilitySubResources: LiveData<Pair<List<AvailabilitySubResource>, Boolean>> = _availabilitySubResources


    /**
     * A null booking policy gives false, so the request uses the hourly type.
     */
    fun isDailyBooking() = coworking.bookingPolicy?.bookingType == BookingType.DAILY

    fun setup(coworking: Coworking, startDate: String?, endDate: String?) {
        this.coworking = coworking
        this.startDate = startDate
        this.endDate = endDate
        // `setup` must run before any other call, since reading `coworking` before it is set
        // throws.
        getSubResourcesFromAvailability()
    }

    fun getSubResourcesFromAvailability() {
        // Only show the overlay for the first page
        if (_availabilitySubResources.value == null) showLoadingOverlay.value = true
        viewModelScope.launch {
            val result = coworkingRepository.getSubResourceAvailability(resourceId = coworking.id,
                                              pageNumber = pageNumber,
                                              startDay = startDate,
                                              endDay = endDate,
                                              type = if (isDailyBooking()) BookingType.DAILY.value else BookingType.HOURLY.value,
                                              availabilityType = 2)

            if(result is Result.Success){
                val response = result.data
                _availabilitySubResources.value = Pair(response.items, response.hasMore)
                // Because the page only advances on success, a failed page is asked for again on
                // the next call.
                pageNumber++
            }else if(result is Result.Error){
                // Clearing the value makes the next call show the overlay again and sets no-data
                // to true.
                _availabilitySubResources.value = null
                showToastInt.value = R.string.an_error_has_occurred
            }
            showLoadingOverlay.postValue(false)
            invalidateShowNoDataAvailability()
        }
    }

    private fun invalidateShowNoDataAvailability(){
        // If the latest page comes back with zero items, this shows no-data even when earlier
        // pages had items.
        showNoData.postValue(_availabilitySubResources.value?.first?.isEmpty() ?: true)
    }
}
