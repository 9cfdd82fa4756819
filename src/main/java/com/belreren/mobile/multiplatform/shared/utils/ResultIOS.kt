/*
 * Splits a Result into nullable value and error; error is non-null only for a failure.
 */
package com.belreren.mobile.multiplatform.shared.utils

data class ResultIOS<T>(val value: T? = null, val error: Throwable? = null)

fun <T> Result<T>.toResultIOS(): ResultIOS<T> = ResultIOS(getOrNull(), exceptionOrNull())
