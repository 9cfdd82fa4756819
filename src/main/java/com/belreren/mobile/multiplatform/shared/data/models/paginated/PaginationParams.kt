/*
 * Page 1 of size 10 by default; toMap gives both values as strings.
 */
package com.belreren.mobile.multiplatform.shared.data.models.paginated

data class PaginationParams(val pageNumber: Int = 1, val pageSize: Int = 10) {
    fun toMap() = mapOf("page_number" to pageNumber.toString(), "page_size" to pageSize.toString())
}
