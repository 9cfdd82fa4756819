/*
 * Serializable news tree of categories, each with its news items; missing lists decode as empty
 * and publishedDate stays a string.
 */
package com.belreren.mobile.multiplatform.features.community.news.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NewsCategoryResponse(val categories: List<NewsCategoryDTO> = emptyList())

@Serializable
data class NewsCategoryDTO(val id: Int, val name: String, val news: List<NewsDTO> = emptyList())

@Serializable
data class NewsDTO(val id: Int, val title: String, val body: String, val publishedDate: String)
