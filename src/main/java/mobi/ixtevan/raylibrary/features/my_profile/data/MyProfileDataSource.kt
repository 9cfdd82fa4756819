/*
 * Retrofit interface for profile data. It has three suspend GET calls, returning the raw user
 * JSON, the authorisation info and the ID card response.
 */
package mobi.ixtevan.raylibrary.features.my_profile.data

import com.google.gson.JsonObject
import mobi.ixtevan.raylibrary.authentication.model.UserAuthInfo
import mobi.ixtevan.raylibrary.features.idCard.api.IDCardResponse
import retrofit2.http.GET

interface MyProfileDataSource {
    @GET("api/v1/Users/GetUser")
    suspend fun getUser(): JsonObject

    @GET("api/v1/Users/GetAuthInfo")
    suspend fun getUserAuthInfo(): UserAuthInfo

    @GET("api/v1/IdCard/Get")
    suspend fun getIdCard(): IDCardResponse
}
