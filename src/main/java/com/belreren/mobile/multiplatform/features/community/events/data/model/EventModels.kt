package com.belreren.mobile.multiplatform.features.community.events.data.model

import kotlinx.serialization.Serializable

@Serializable
class EventCategoryResponse

@Serializable
class EventsResponse
