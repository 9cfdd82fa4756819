/*
 * Suspending document calls wrapped in Result: all categories, a category's documents by
 * categoryId, and one document's raw bytes by its id.
 */
package com.belreren.mobile.multiplatform.features.documents.data.source

import com.belreren.mobile.multiplatform.features.documents.data.model.DocumentCategoryDTO
import com.belreren.mobile.multiplatform.features.documents.data.model.DocumentDTO

interface DocumentsApiServices {
    suspend fun getCategories(): Result<List<DocumentCategoryDTO>>
    suspend fun getDocuments(categoryId: Int): Result<List<DocumentDTO>>
    suspend fun getDocument(documentId: Int): Result<ByteArray>
}
