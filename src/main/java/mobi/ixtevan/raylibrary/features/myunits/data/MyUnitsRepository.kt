/*
 * Wraps the units data source so callers get a Result from each call. Each method runs its
 * MyUnitsDataSource call inside BaseRepository's safeApiCall. payBalance first packs its arguments
 * into a SettleBalancePost.
 */
package mobi.ixtevan.raylibrary.features.myunits.data

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import mobi.ixtevan.raylibrary.base_mvvm.BaseRepository
import mobi.ixtevan.raylibrary.common.api.Result
import mobi.ixtevan.raylibrary.features.myunits.api.MyUnitsResponse
import mobi.ixtevan.raylibrary.features.myunits.api.SettleBalancePost
import mobi.ixtevan.raylibrary.features.myunits.api.SettleBalanceResponse

class MyUnitsRepository @Inject constructor(
    @ApplicationContext val context: Context,
    private val dataSource: MyUnitsDataSource
) : BaseRepository(context) {

    /**
     * pageNumber goes to the data source unchanged, with no range check here.
     */
    suspend fun fetchMyUnits(pageNumber: Int): Result<MyUnitsResponse> {
        return safeApiCall {
            dataSource.getMyUnits(pageNumber)
        }
    }

    suspend fun payBalance(
        domainId: Int,
        unitId: Int,
        balanceId: Int,
        amount: Double,
        currency: String,
        cardId: Int?
    ): Result<SettleBalanceResponse> {
        // Each argument maps one to one onto the payload, and a null cardId stays null.
        val payLoad = SettleBalancePost(
            domainId = domainId,
            unitId = unitId,
            balanceId = balanceId,
            amount = amount,
            currency = currency,
            cardId = cardId
        )
        return safeApiCall {
            dataSource.payBalance(payLoad)
        }
    }
}
