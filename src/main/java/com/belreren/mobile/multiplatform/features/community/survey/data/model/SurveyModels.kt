/*
 * Serializable survey bodies: a list of surveys, one survey with its questions and answers, and
 * the answers sent on submit. A missing status decodes as "new" and missing lists as empty, while
 * each answer ties a questionId to a string.
 */
package com.belreren.mobile.multiplatform.features.community.survey.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SurveysResponseDTO(val surveys: List<SurveyResponseDTO> = emptyList())

/**
 * status: "new", "started" or "answered"; answers are the signed-in user's.
 */
@Serializable
data class SurveyResponseDTO(
    val id: Int,
    val title: String,
    val description: String? = null,
    val status: String = "new",
    val questions: List<SurveyQuestionDTO> = emptyList(),
    val answers: List<SurveyAnswerDTO> = emptyList()
)

@Serializable
data class SurveyQuestionDTO(val id: Int, val text: String, val options: List<String> = emptyList())

@Serializable
data class SurveyAnswersDTO(val answers: List<SurveyAnswerDTO>)

@Serializable
data class SurveyAnswerDTO(val questionId: Int, val answer: String)
