/*
 * Android platform name and logging, written at debug level through Log.d.
 */
package com.belreren.mobile.multiplatform.shared.utils

import android.util.Log

val platformName = "Android"

fun logMessage(tag: String, message: String) {
    Log.d(tag, message)
}
