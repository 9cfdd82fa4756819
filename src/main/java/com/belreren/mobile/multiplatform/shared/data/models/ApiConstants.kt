/*
 * Groups the settings for API calls; only the base URL and domain id have defaults.
 */
package com.belreren.mobile.multiplatform.shared.data.models

data class ApiConstants(
    val apiBaseUrl: String = "https://api-test.mobileapp.example/api",
    val domainId: String = "1",
    val authenticationData: AuthenticationData,
    val xAgent: String,
    val xLang: String,
    val xUniversalVersion: String,
    val xFooRequestId: String
)
