/*
 * Retrofit description of the coworking endpoints, resolved against the shared base URL. Every
 * call is a suspend function that returns the parsed body, or throws on a transport error or a
 * non-2xx status. Query parameters passed as null are left out of the URL. Reads use GET, while
 * cancel, bookmark, unbookmark and book use POST with their IDs in the query; only book sends a
 * body.
 */
package mobi.ixtevan.raylibrary.features.coworking.api

import mobi.ixtevan.raylibrary.features.coworking.model.Availability
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking
import mobi.ixtevan.raylibrary.features.coworking.model.MyBooking
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CoworkingApi {

    @GET("api/v1/Coworking/GetCategories")
    suspend fun getCategories(): ResourcesCategoriesResponse

    /**
     * All filters are optional. For example, with only pageNumber 2 and perPage 10 set, just
     * page_number=2 and page_size=10 are sent.
     */
    @GET("api/v1/Coworking/GetResources")
    suspend fun getResources(
        @Query("page_number") pageNumber: Int?,
        @Query("location_id") locationId: Int?,
        @Query("category_id") categoryId: Int?,
        @Query("is_bookmarked") isBookmarked: Boolean?,
        @Query("page_size") perPage: Int?
    ): ResourceResponse

    @GET("api/v1/Coworking/GetResource")
    suspend fun getResource(@Query("resource_id") resourceId: Int): Coworking

    /**
     * Both parameters are non-null, so the page and the resource are always sent.
     */
    @GET("api/v1/Coworking/GetSubResources")
    suspend fun getSubResources(@Query("page_number") pageNumber: Int, @Query("resource_id") resourceId: Int): SubResourcesResponse

    @GET("api/v1/Coworking/GetMyBookings")
    suspend fun getMyBookings(
        @Query("page_number") pageNumber: Int,
        @Query("is_upcoming") isUpcoming: Boolean,
        @Query("sort_desc") sortDesc: Boolean,
        @Query("page_size") perPage: Int?
    ): MyBookingsResponse

    /**
     * Dates and days are passed as the strings given. This interface does no formatting.
     */
    @GET("api/v1/Coworking/GetResourceAvailability")
    suspend fun getResourceAvailability(
        @Query("resource_id") resourceId: Int,
        @Query("booking_policy_id") bookingPolicyId: Int?,
        @Query("date") date: String?,
        @Query("type") type: Int?,
        @Query("availability_type") availabilityType: Int?,
        @Query("sub_resource_id") subResourceId: Int?,
        @Query("start_day") startDay: String?,
        @Query("end_day") endDay: String?
    ): List<Availability>

    /**
     * Paged, unlike the resource availability call, which returns its whole list at once.
     */
    @GET("api/v1/Coworking/GetSubResourceAvailability")
    suspend fun getSubResourceAvailability(
        @Query("page_number") pageNumber: Int,
        @Query("resource_id") resourceId: Int,
        @Query("date") date: String?,
        @Query("type") type: Int?,
        @Query("availability_type") availabilityType: Int?,
        @Query("sub_resource_id") subResourceId: Int?,
        @Query("start_day") startDay: String?,
        @Query("end_day") endDay: String?
    ): SubResourcesAvailabilityResponse

    @GET("api/v1/Coworking/GetBooking")
    suspend fun getBooking(@Query("booking_id") id: Int): MyBooking

    /**
     * A POST with the ID in the query and no body, returning the updated booking.
     */
    @POST("api/v1/Coworking/CancelBooking")
    suspend fun cancelBooking(@Query("booking_id") id: Int): MyBooking

    @POST("api/v1/Coworking/Bookmark")
    suspend fun bookmark(@Query("resource_id") resourceId: Int): BookmarkResponse

    @POST("api/v1/Coworking/Unbookmark")
    suspend fun unbookmark(@Query("resource_id") resourceId: Int): BookmarkResponse

    @GET("api/v1/Coworking/GetCreditCards")
    suspend fun getCreditCards(): CreditCardsResponse

    /**
     * The times, type and payment model are always sent. The booking policy, pricing scheme and
     * sub-resource are sent only when set.
     */
    @GET("api/v1/Coworking/GetPricing")
    suspend fun getPricing(
        @Query("resource_id") resourceId: Int,
        @Query("booking_policy_id") bookingPolicyId: Int?,
        @Query("pricing_scheme_id") pricingSchemeId: Int?,
        @Query("start_time") startTime: String,
        @Query("end_time") endTime: String,
        @Query("type") type: Int,
        @Query("payment_model") paymentModel: Int,
        @Query("sub_resource_id") subResourceId: Int?
    ): PricingResponse

    @POST("api/v1/Coworking/Book")
    suspend fun book(@Query("resource_id") resourceId: Int, @Body bookPost: BookPost): BookResponse

    /**
     * A ResponseBody keeps the raw response unparsed. The caller must read it and close it.
     */
    @GET("api/v1/Coworking/GetDynamicFloorPlan")
    suspend fun getDynamicFloorPlan(
        @Query("resource_id") resourceId: Int,
        @Query("start_day") startDay: String,
        @Query("end_day") endDay: String
    ): ResponseBody
}
