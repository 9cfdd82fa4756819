package com.belreren.mobile.multiplatform.features.community.shared.data.source

import com.belreren.mobile.multiplatform.features.community.feed.data.model.BlockFeedUserDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.ReportFeedPostDTO
import com.belreren.mobile.multiplatform.shared.utils.ApiServices
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import org.koin.core.component.KoinComponent

class CommunityApiImplementation : CommunityApiServices, ApiServices(), KoinComponent {

    // REPORT CONTENT
    override suspend fun reportFeedPost(data: ReportFeedPostDTO): Result<Unit> {
        val baseUrl = baseApiUrl
        // Any exception thrown while building or sending the request comes back as a failed Result
        // instead of reaching the caller.
        return runCatching {
            // Query string is built from the filtered (here empty) parameter map
            val query = filterParams(emptyMap()).entries.joinToString("&") { "${it.key}=${it.value}" }
            // The response is read as Unit, so callers get no payload. Success only means the call
            // finished without throwing.
            httpClient().post("$baseUrl/api/v1/Feed/Report?$query") {
                setBody<Any?>(data)
            }.body<Unit>()
        }
    }

    // BLOCK USER
    override suspend fun blockFeedUser(data: BlockFeedUserDTO): Result<Unit> {
        val baseUrl = baseApiUrl
        // As in reportFeedPost, request failures are returned inside the Result rather than
        // thrown.
        return runCatching {
            // Query string is built from the filtered (here empty) parameter map
            val query = filterParams(emptyMap()).entries.joinToString("&") { "${it.key}=${it.value}" }
            httpClient().post("$baseUrl/api/v1/Feed/BlockUser?$query") {
                setBody<Any?>(data)
            }.body<Unit>()
        }
    }
}
