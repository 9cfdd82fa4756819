package com.belreren.mobile.multiplatform.features.documents.data.model

import kotlinx.serialization.Serializable

@Serializable
class DocumentCategoryDTO

@Serializable
class DocumentDTO
