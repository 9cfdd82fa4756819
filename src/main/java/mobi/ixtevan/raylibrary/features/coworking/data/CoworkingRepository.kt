/*
 * Implements ICoworkingRepository by passing each request straight to CoworkingApi inside
 * BaseRepository's safeApiCall, so every method returns the Result that the view models read as
 * Success or Error. The class keeps no state of its own. The few methods that do more than forward
 * build on the others: bookmarks are a filtered resource listing, and the bookmark toggle picks
 * one of two calls. Pricing turns the PaymentModel enum into the number the API takes.
 */
package mobi.ixtevan.raylibrary.features.coworking.data

import android.content.Context
import mobi.ixtevan.raylibrary.base_mvvm.BaseRepository
import mobi.ixtevan.raylibrary.features.coworking.api.BookPost
import mobi.ixtevan.raylibrary.features.coworking.api.CoworkingApi
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking
import mobi.ixtevan.raylibrary.features.coworking.model.MyBooking
import mobi.ixtevan.raylibrary.features.coworking.model.PaymentModel

class CoworkingRepository(context: Context, private val api: CoworkingApi) : BaseRepository(context),
    ICoworkingRepository {

    override suspend fun fetchCategories() = safeApiCall { api.getCategories() }

    override suspend fun fetchResources(pageNumber: Int?, locationId: Int?, categoryId: Int?, isBookmarked: Boolean?,
        perPage: Int?) = safeApiCall { api.getResources(pageNumber, locationId, categoryId, isBookmarked, perPage) }

    override suspend fun getResource(resourceId: Int) = safeApiCall { api.getResource(resourceId) }

    override suspend fun fetchSubResources(pageNumber: Int, resourceId: Int) =
        safeApiCall { api.getSubResources(pageNumber, resourceId) }

    override suspend fun fetchMyBookings(pageNumber: Int, isUpcoming: Boolean, sortDesc: Boolean, perPage: Int?) =
        safeApiCall { api.getMyBookings(pageNumber, isUpcoming, sortDesc, perPage) }

    /**
     * The same request as fetchResources with isBookmarked set to true; categoryId and perPage
     * take the interface's default values.
     */
    override suspend fun fetchBookmarks(pageNumber: Int, locationId: Int?) =
        fetchResources(pageNumber = pageNumber, locationId = locationId, isBookmarked = true)

    override suspend fun getResourceAvailability(resourceId: Int, bookingPolicyId: Int?, date: String?, type: Int?,
        availabilityType: Int?, subResourceId: Int?, startDay: String?, endDay: String?) = safeApiCall {
        api.getResourceAvailability(resourceId, bookingPolicyId, date, type, availabilityType, subResourceId, startDay, endDay)
    }

    override suspend fun getSubResourceAvailability(pageNumber: Int, resourceId: Int, date: String?, type: Int?,
        availabilityType: Int?, subResourceId: Int?, startDay: String?, endDay: String?) = safeApiCall {
        api.getSubResourceAvailability(pageNumber, resourceId, date, type, availabilityType, subResourceId, startDay, endDay)
    }

    override suspend fun getBooking(id: Int) = safeApiCall { api.getBooking(id) }

    /**
     * Only the booking's id is sent; the rest of myBooking is not used.
     */
    override suspend fun cancelBooking(myBooking: MyBooking) = safeApiCall { api.cancelBooking(myBooking.id) }

    /**
     * The call is chosen from the state held in the object passed, not the server's: a coworking
     * marked as bookmarked is unbookmarked, and any other is bookmarked.
     */
    override suspend fun bookmarkCoworking(coworking: Coworking) =
        if (coworking.isBookmarked) unbookmarkResource(coworking.id) else bookmarkResource(coworking.id)

    override suspend fun bookmarkResource(resourceId: Int) = safeApiCall { api.bookmark(resourceId) }

    override suspend fun unbookmarkResource(resourceId: Int) = safeApiCall { api.unbookmark(resourceId) }

    override suspend fun fetchCreditCards() = safeApiCall { api.getCreditCards() }

    /**
     * paymentModel is sent as its value, 1 for MONEY and 2 for CREDITS. The times are passed on as
     * given; BookViewModel has already put them in the API's format.
     */
    override suspend fun fetchPricing(resourceId: Int, bookingPolicyId: Int?, pricingSchemeId: Int?,
        convertedStartTime: String, convertedEndTime: String, type: Int, paymentModel: PaymentModel,
        subResourceId: Int?) = safeApiCall {
        api.getPricing(resourceId, bookingPolicyId, pricingSchemeId, convertedStartTime, convertedEndTime, type,
            paymentModel.value, subResourceId)
    }

    /**
     * The body goes out exactly as BookViewModel.book built it.
     */
    override suspend fun book(resourceId: Int, bookPost: BookPost) = safeApiCall { api.book(resourceId, bookPost) }

    override suspend fun fetchDynamicFloorPlan(resourceId: Int, startDay: String, endDay: String) =
        safeApiCall { api.getDynamicFloorPlan(resourceId, startDay, endDay) }
}
