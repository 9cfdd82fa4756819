/*
 * Loads the three lists for the coworking home screen and keeps them in live data for
 * CoworkingFragment. load() runs the resource, bookmark and upcoming-booking requests one after
 * another in a single coroutine, all for page one. Resources and bookmarks use the stored
 * location. Each failure shows the generic error toast but does not stop the remaining requests. A
 * bookmark toggle that succeeds reloads everything.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.authentication.model.getStoredDomainLocationId
import mobi.ixtevan.raylibrary.base_mvvm.BaseViewModel
import mobi.ixtevan.raylibrary.base_mvvm.SingleLiveEvent
import mobi.ixtevan.raylibrary.common.api.Result
import mobi.ixtevan.raylibrary.features.coworking.data.ICoworkingRepository
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking
import mobi.ixtevan.raylibrary.features.coworking.model.MyBooking

/** The Coworking tab: the location's resources, the bookmarked ones and the upcoming bookings. */
class CoworkingViewModel(private val repository: ICoworkingRepository) : BaseViewModel() {
    val resources = MutableLiveData<List<Coworking>>()
    val bookmarks = MutableLiveData<List<Coworking>>()
    val myBookings = MutableLiveData<List<MyBooking>>()

    /** The resource tapped, for the booking screen. */
    val selectedResource = SingleLiveEvent<Coworking>()

    fun load() {
        showLoadingOverlay.value = true
        // The overlay is cleared only after all three requests have returned, whatever their
        // outcome.
        viewModelScope.launch {
            val locationId = getStoredDomainLocationId()
            repository.fetchResources(pageNumber = 1, locationId = locationId).onSuccess { resources.value = it.items }
            repository.fetchBookmarks(1, locationId).onSuccess { bookmarks.value = it.items }
            // Only upcoming bookings are asked for, in ascending order.
            repository.fetchMyBookings(1, isUpcoming = true, sortDesc = false).onSuccess { myBookings.value = it.items }
            showLoadingOverlay.value = false
        }
    }

    /** The server's answer decides: the lists are loaded again once the bookmark has changed. */
    fun toggleBookmark(coworking: Coworking) {
        viewModelScope.launch { repository.bookmarkCoworking(coworking).onSuccess { load() } }
    }

    /**
     * Any result that is not Result.Success raises the generic error toast; no message from the
     * result is shown.
     */
    private inline fun <T> Result<T>.onSuccess(action: (T) -> Unit) {
        if (this is Result.Success) action(data) else showToastInt.value = R.string.an_error_has_occurred
    }
}
