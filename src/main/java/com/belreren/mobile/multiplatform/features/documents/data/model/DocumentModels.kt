/*
 * Serializable document categories and documents, each document pointing at its category through
 * categoryId.
 */
package com.belreren.mobile.multiplatform.features.documents.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DocumentCategoryDTO(val id: Int, val name: String)

@Serializable
data class DocumentDTO(val id: Int, val categoryId: Int, val name: String, val createdDate: String)
