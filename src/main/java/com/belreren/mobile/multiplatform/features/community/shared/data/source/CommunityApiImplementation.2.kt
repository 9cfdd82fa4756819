package com.belreren.mobile.multiplatform.features.community.shared.data.source

import com.belreren.mobile.multiplatform.features.community.survey.data.model.SurveyAnswersDTO
import com.belreren.mobile.multiplatform.shared.utils.ApiServices
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import org.koin.core.component.KoinComponent

/**
 * Survey endpoints; each call reports failures through Result instead of throwing.
 */
class CommunityApiImplementation : ApiServices(), CommunityApiServices, KoinComponent {
    /**
     * Notifies the server that the user has started answering a survey.
     *
     * @param id The ID of the survey
     * @return Result containing success or failure
     */
    override suspend fun postStartedSurvey(id: Int): Result<Unit> {
        val queryParams = mapOf(
            "survey_id" to id.toString()
        )
        val baseUrl = baseApiUrl

        // Anything thrown inside, including client creation, network errors and body reading,
        // becomes Result.failure; baseApiUrl is read outside, so a failure there reaches the
        // caller as an exception.
        return runCatching {
            val endpoint = "$baseUrl/api/v1/Surveys/StartAnswering"
            // For id 42 this gives "<baseUrl>/api/v1/Surveys/StartAnswering?survey_id=42",
            // provided filterParams keeps the entry.
            val requestUrl = "$endpoint?${filterParams(queryParams).entries.joinToString("&") { (k, v) -> "$k=$v" }}"
            val client = httpClient()

            // No response data is returned; success only means execute() and body<Unit>()
            // completed without throwing.
            HttpStatement(
                HttpRequestBuilder().apply {
                    url(requestUrl)
                    // No request body is sent
                    setBody<Any?>(null)
                    method = HttpMethod.Post
                },
                client
            ).execute().body<Unit>()
        }
    }

    /**
     * Submits a user's answers for a specific survey.
     *
     * @param id The ID of the survey
     * @param answers The survey answers data
     * @return Result containing success or failure
     */
    override suspend fun postSubmitSurvey(
        id: Int,
        answers: SurveyAnswersDTO?
    ): Result<Unit> {
        val queryParams = mapOf(
            "survey_id" to id.toString()
        )
        val baseUrl = baseApiUrl

        return runCatching {
            val endpoint = "$baseUrl/api/v1/Surveys/Answer"
            val requestUrl = "$endpoint?${filterParams(queryParams).entries.joinToString("&") { (k, v) -> "$k=$v" }}"
            val client = httpClient()

            HttpStatement(
                HttpRequestBuilder().apply {
                    url(requestUrl)
                    // A null answers is passed unchanged, like the null body sent when starting a
                    // survey.
                    setBody<Any?>(answers)
                    method = HttpMethod.Post
                },
                client
            ).execute().body<Unit>()
        }
    }
}
