/*
 * Base for repositories that turns Retrofit calls into Result values. The context is used only to
 * read fallback messages.
 */
package mobi.ixtevan.raylibrary.base_mvvm

import android.content.Context
import com.google.gson.JsonParser
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.common.api.Result
import retrofit2.HttpException

open class BaseRepository(private val context: Context) {

    /** Runs a Retrofit call off the main thread; an error answer's message (or a general one) becomes Result.Error. */
    suspend fun <T> safeApiCall(call: suspend () -> T): Result<T> = withContext(Dispatchers.IO) {
        // Only HttpException and IOException are turned into Result.Error; any other exception
        // reaches the caller.
        try {
            Result.Success(call())
        } catch (e: HttpException) {
            // The HTTP status code travels with the message.
            Result.Error(errorMessage(e) ?: context.getString(R.string.an_error_has_occurred), e.code())
        } catch (e: IOException) {
            // Network failures arrive as IOException and get the no-internet text with no code.
            Result.Error(context.getString(R.string.no_internet_connection))
        }
    }

    /**
     * Expects a body shaped like {"error":{"message":"..."}}. Any other shape, an empty body or a
     * missing response throws inside runCatching and yields null.
     */
    private fun errorMessage(e: HttpException): String? = runCatching {
        JsonParser.parseString(e.response()?.errorBody()?.string()).asJsonObject
            .getAsJsonObject("error").get("message").asString
    }.getOrNull()
}
