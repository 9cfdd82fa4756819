/*
 * Outcome of a call: the data on success, or a message with an optional HTTP code on error.
 */
package mobi.ixtevan.raylibrary.common.api

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val message: String, val code: Int? = null) : Result<Nothing>()
}
