package com.belreren.mobile.multiplatform.features.community.shared.data.source

import com.belreren.mobile.multiplatform.features.community.survey.data.model.SurveyResponseDTO
import com.belreren.mobile.multiplatform.features.community.survey.data.model.SurveysResponseDTO
import com.belreren.mobile.multiplatform.shared.data.models.FooResponse
import com.belreren.mobile.multiplatform.shared.data.models.RayApiParams
import com.belreren.mobile.multiplatform.shared.utils.ApiServices
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CommunityApiImplementation(
    httpClient: () -> HttpClient,
    baseApiUrl: String? = null,
    defaultUrlParams: RayApiParams
) : ApiServices(
    httpClient = httpClient,
    baseApiUrl = baseApiUrl,
    defaultUrlParams = defaultUrlParams
),
    KoinComponent,
    CommunityApiServices {
    // Injetando o json do Koin
    private val json: Json by inject()

    override suspend fun getSurveys(query: String?): Result<SurveysResponseDTO> {
        val endpoint = "/api/v1/Surveys/Get"
        // Parâmetros específicos para surveys
        val additionalParams = mapOf(
            "value_search" to (query ?: ""),
        )
        val baseUrl = baseApiUrl

        // Any exception from building, sending or decoding the request is returned as
        // Result.failure instead of being thrown.
        return runCatching {
            val finalParams =
                filterParams(additionalParams, null)

            val queryString =
                finalParams.entries.joinToString("&") { "${it.key}=${it.value}" }
            // With query "abc" and no extra parameters from filterParams, the URL ends in
            // "/api/v1/Surveys/Get?value_search=abc".
            val finalUrl = "$baseUrl$endpoint?$queryString"

            val request = HttpRequestBuilder().apply {
                url(finalUrl)
                method = HttpMethod.Get
            }
            // The client factory is called on every request.
            val response: HttpResponse = HttpStatement(request, httpClient()).execute()

            // The body is decoded as the FooResponse wrapper, and the map below returns only its
            // response field.
            response.body<FooResponse<SurveysResponseDTO>>()
        }.map { it.response }
    }

    override suspend fun getSurvey(id: Int): Result<SurveyResponseDTO> {
        // Same endpoint as the survey list; only the survey_id parameter selects a single survey.
        val endpoint = "/api/v1/Surveys/Get"
        val additionalParams = mapOf(
            "survey_id" to id.toString(),
        )
        val baseUrl = baseApiUrl

        return runCatching {
            val finalParams = filterParams(additionalParams, null)

            val queryString =
                finalParams.entries.joinToString("&") { "${it.key}=${it.value}" }
            val finalUrl = "$baseUrl$endpoint?$queryString"

            val request = HttpRequestBuilder().apply {
                url(finalUrl)
                method = HttpMethod.Get
            }
            val response: HttpResponse = HttpStatement(request, httpClient()).execute()

            response.body<FooResponse<SurveyResponseDTO>>()
        }.map { it.response }
    }
}
