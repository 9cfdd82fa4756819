package com.belreren.mobile.multiplatform.features.community.shared.domain.model

data class CommunityUser(val id: String?)
