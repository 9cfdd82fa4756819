/*
 * Domain feed post plus its mapping from FeedPostDTO, which turns the author's Int id into a
 * string for CommunityUser and leaves out categories, comment count and the moderation flags.
 */
package com.belreren.mobile.multiplatform.features.community.feed.domain.model

import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedPostDTO
import com.belreren.mobile.multiplatform.features.community.shared.domain.model.CommunityUser

data class FeedPost(
    val id: Int,
    val user: CommunityUser,
    val createDate: String,
    val content: String,
    val image_url: String?,
    val isLiked: Boolean,
    val likeCount: Int
)

fun FeedPostDTO.toFeedPost() =
    FeedPost(id, CommunityUser(author.id.toString(), author.name), createdDate, text, imageUrl, isLiked, likeCount)
