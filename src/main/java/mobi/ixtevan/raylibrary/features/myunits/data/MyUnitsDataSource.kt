/*
 * Retrofit endpoints for paged unit listing and for paying a unit balance. Both are suspend calls,
 * so a failed HTTP status surfaces as a thrown exception.
 */
package mobi.ixtevan.raylibrary.features.myunits.data

import mobi.ixtevan.raylibrary.features.myunits.api.MyUnitsResponse
import mobi.ixtevan.raylibrary.features.myunits.api.SettleBalancePost
import mobi.ixtevan.raylibrary.features.myunits.api.SettleBalanceResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MyUnitsDataSource {
    /**
     * page_number counts from 1, and the view model asks for its last page plus one.
     */
    @GET("api/v1/Units/GetMyUnits")
    suspend fun getMyUnits(@Query("page_number") pageNumber: Int): MyUnitsResponse

    @POST("api/v1/Units/SettleBalance")
    suspend fun payBalance(@Body payLoad: SettleBalancePost): SettleBalanceResponse
}
