package com.belreren.mobile.multiplatform.shared.domain.model.user

import kotlinx.serialization.Serializable

@Serializable
class RayUser
