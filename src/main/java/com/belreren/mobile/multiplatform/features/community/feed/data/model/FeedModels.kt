/*
 * Serializable feed bodies: a paged post list with each post's author and state, and small request
 * bodies for creating, reporting, voting on, deleting or moderating posts and blocking users.
 * Defaults let sparse responses decode, so a post without text, counts or flags reads as "" with
 * zeros and false, but id, author and createdDate must be present.
 */
package com.belreren.mobile.multiplatform.features.community.feed.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedResponseDTO(
    val posts: List<FeedPostDTO> = emptyList(),
    val pageNumber: Int = 1,
    val pageSize: Int = 0,
    val totalCount: Int = 0
)

@Serializable
data class FeedPostDTO(
    val id: Int,
    val text: String = "",
    val author: FeedAuthorDTO,
    val createdDate: String,
    val imageUrl: String? = null,
    val categories: List<String> = emptyList(),
    val likeCount: Int = 0,
    val isLiked: Boolean = false,
    val commentCount: Int = 0,
    val isLocked: Boolean = false,
    val isBlurred: Boolean = false,
    val isPromoted: Boolean = false
)

@Serializable
data class FeedAuthorDTO(val id: Int, val name: String, val imageUrl: String? = null)

/**
 * sortBy: 0 newest first, 1 oldest first, 2 most liked first; lastDays: only posts of the last so many days, 0 all.
 */
@Serializable
data class FeedSortingParamsDTO(val sortBy: Int = 0, val lastDays: Int = 0)

@Serializable
data class CreateFeedPostDTO(val text: String)

@Serializable
data class ReportFeedPostDTO(val postId: Int, val reason: String)

@Serializable
data class BlockFeedUserDTO(val userId: Int)

@Serializable
data class VoteFeedPostDTO(val postId: Int, val isLiked: Boolean)

/**
 * Vote response carrying postId, isLiked and likeCount, unlike the vote request, which has no
 * count.
 */
@Serializable
data class FeedVoteDTO(val postId: Int, val isLiked: Boolean, val likeCount: Int)

@Serializable
data class DeleteFeedPostDataDTO(val postId: Int)

@Serializable
data class FeedPostDataDTO(val postId: Int)
