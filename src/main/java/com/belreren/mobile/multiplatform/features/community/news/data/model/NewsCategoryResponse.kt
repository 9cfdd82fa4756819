package com.belreren.mobile.multiplatform.features.community.news.data.model

import kotlinx.serialization.Serializable

@Serializable
class NewsCategoryResponse
