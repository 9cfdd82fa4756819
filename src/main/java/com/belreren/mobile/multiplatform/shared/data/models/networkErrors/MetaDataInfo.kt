/*
 * Records one HTTP exchange: endpoint hook, method type, status code and response body text.
 */
package com.belreren.mobile.multiplatform.shared.data.models.networkErrors

data class MetaDataInfo(
    val endPointHook: String,
    val methodType: String,
    val statusCode: Int,
    val responseBody: String
)
