/*
 * Declares the suspend data-access contract for the coworking feature. It covers resource
 * categories and listings, resource and sub-resource availability, pricing, booking and
 * cancelling, bookmarks, saved credit cards and a floor plan. Every call wraps its payload in the
 * common Result type. Because all members are suspend functions, callers must invoke them from a
 * coroutine.
 */
package mobi.ixtevan.raylibrary.features.coworking.data

import mobi.ixtevan.raylibrary.common.api.Result
import mobi.ixtevan.raylibrary.features.coworking.api.BookPost
import mobi.ixtevan.raylibrary.features.coworking.api.BookResponse
import mobi.ixtevan.raylibrary.features.coworking.api.BookmarkResponse
import mobi.ixtevan.raylibrary.features.coworking.api.CreditCardsResponse
import mobi.ixtevan.raylibrary.features.coworking.api.MyBookingsResponse
import mobi.ixtevan.raylibrary.features.coworking.api.PricingResponse
import mobi.ixtevan.raylibrary.features.coworking.api.ResourceResponse
import mobi.ixtevan.raylibrary.features.coworking.api.ResourcesCategoriesResponse
import mobi.ixtevan.raylibrary.features.coworking.api.SubResourcesAvailabilityResponse
import mobi.ixtevan.raylibrary.features.coworking.api.SubResourcesResponse
import mobi.ixtevan.raylibrary.features.coworking.model.Availability
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking
import mobi.ixtevan.raylibrary.features.coworking.model.MyBooking
import mobi.ixtevan.raylibrary.features.coworking.model.PaymentModel
import okhttp3.ResponseBody

interface ICoworkingRepository {

  suspend fun fetchCategories(): Result<ResourcesCategoriesResponse>

  /**
   * Every filter is nullable and defaults to null, so a caller can pass only the filters it needs,
   * for example fetchResources(categoryId = 3).
   */
  suspend fun fetchResources(
    pageNumber: Int? = null,
    locationId: Int? = null,
    categoryId: Int? = null,
    isBookmarked: Boolean? = null,
    perPage: Int? = null
  ): Result<ResourceResponse>

  suspend fun getResource(resourceId: Int): Result<Coworking>

  suspend fun fetchSubResources(pageNumber: Int, resourceId: Int): Result<SubResourcesResponse>

  /**
   * pageNumber, isUpcoming and sortDesc must always be given; only perPage can be left out.
   */
  suspend fun fetchMyBookings(pageNumber: Int, isUpcoming: Boolean, sortDesc: Boolean,
    perPage: Int? = null): Result<MyBookingsResponse>

  suspend fun fetchBookmarks(pageNumber: Int, locationId: Int?): Result<ResourceResponse>

  /**
   * Dates are plain Strings, so their format is agreed between caller and implementation. This
   * call returns a flat list, while getSubResourceAvailability takes a pageNumber and returns a
   * paged response.
   */
  suspend fun getResourceAvailability(resourceId: Int, bookingPolicyId: Int?, date: String? = null,
    type: Int?, availabilityType: Int?, subResourceId: Int? = null, startDay: String? = null,
    endDay: String? = null): Result<List<Availability>>

  suspend fun getSubResourceAvailability(pageNumber: Int, resourceId: Int, date: String? = null, type: Int?,
    availabilityType: Int?, subResourceId: Int? = null, startDay: String? = null,
    endDay: String? = null): Result<SubResourcesAvailabilityResponse>

  suspend fun getBooking(id: Int): Result<MyBooking>

  /**
   * Takes the whole MyBooking rather than an id. The Result<Any> payload gives the caller no typed
   * data.
   */
  suspend fun cancelBooking(myBooking: MyBooking): Result<Any>

  suspend fun bookmarkCoworking(coworking: Coworking): Result<Any>

  /**
   * Only this bookmark call returns a typed BookmarkResponse; unbookmarkResource and
   * bookmarkCoworking return Result<Any>.
   */
  suspend fun bookmarkResource(resourceId: Int): Result<BookmarkResponse>

  suspend fun unbookmarkResource(resourceId: Int): Result<Any>

  suspend fun fetchCreditCards(): Result<CreditCardsResponse>

  /**
   * Start and end times are passed as already converted Strings. bookingPolicyId, pricingSchemeId
   * and subResourceId are nullable, but type and paymentModel are required.
   */
  suspend fun fetchPricing(resourceId: Int, bookingPolicyId: Int?, pricingSchemeId: Int?, convertedStartTime:
          String, convertedEndTime : String, type: Int, paymentModel: PaymentModel,
                           subResourceId: Int?): Result<PricingResponse>

  suspend fun book(resourceId: Int, bookPost: BookPost): Result<BookResponse>

  /**
   * Returns a raw OkHttp ResponseBody instead of a parsed model, so the caller has to read the
   * body and close it.
   */
  suspend fun fetchDynamicFloorPlan(resourceId: Int, startDay: String, endDay: String): Result<ResponseBody>

}
