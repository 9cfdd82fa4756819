/*
 * Serializable event payloads: categories with id and name, and events tied to a category by
 * categoryId, with start and end dates as raw strings and absent lists decoding as empty.
 */
package com.belreren.mobile.multiplatform.features.community.events.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EventCategoryResponse(val categories: List<EventCategoryDTO> = emptyList())

@Serializable
data class EventCategoryDTO(val id: Int, val name: String)

@Serializable
data class EventsResponse(val events: List<EventDTO> = emptyList())

@Serializable
data class EventDTO(
    val id: Int,
    val categoryId: Int,
    val title: String,
    val description: String? = null,
    val location: String? = null,
    val startDate: String,
    val endDate: String
)
