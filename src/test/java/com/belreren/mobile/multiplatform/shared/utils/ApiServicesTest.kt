/*
 * Checks how ApiServices.filterParams builds a query map from caller parameters, the domain id
 * held in RayApiParams and optional pagination, without creating an HTTP client.
 */
package com.belreren.mobile.multiplatform.shared.utils

import com.belreren.mobile.multiplatform.shared.data.models.RayApiParams
import com.belreren.mobile.multiplatform.shared.data.models.paginated.PaginationParams
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiServicesTest {
    /**
     * The client lambda throws if it is ever called, so these assertions also show that
     * filterParams never needs a client; RayApiParams("7") is where the default domain_id of "7"
     * comes from.
     */
    private val services = ApiServices({ error("no client needed") }, null, RayApiParams("7"))

    @Test
    fun filterParamsFillsMissingDefaultsLetsPaginationWinAndDropsEmpties() {
        // Traced: "q" is kept, "page_number" 9 is overwritten by the 2 from PaginationParams,
        // "page_size" 10 is added as the pagination default, the blank "empty" is dropped and the
        // missing "domain_id" is filled with "7".
        assertEquals(
            mapOf("q" to "a", "domain_id" to "7", "page_number" to "2", "page_size" to "10"),
            services.filterParams(mapOf("q" to "a", "page_number" to "9", "empty" to ""), PaginationParams(2))
        )
        // A caller's domain_id of "3" beats the default "7", and a null value is removed along
        // with its key.
        assertEquals(mapOf("domain_id" to "3"), services.filterParams(mapOf("domain_id" to "3", "x" to null)))
        // A blank domain_id counts as supplied, so the default is not put back, and then it is
        // dropped as empty, which leaves an empty map.
        assertEquals(emptyMap<String, String>(), services.filterParams(mapOf("domain_id" to "")))
    }
}
