/*
 * Client id and secret; App fills both from string resources.
 */
package com.belreren.mobile.multiplatform.shared.data.models

data class AuthenticationData(val clientId: String, val clientSecret: String)
