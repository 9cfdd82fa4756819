package com.belreren.mobile.multiplatform.features.community.survey.data.model

import kotlinx.serialization.Serializable

@Serializable
class SurveysResponseDTO

@Serializable
class SurveyResponseDTO

@Serializable
class SurveyAnswersDTO
