package com.belreren.mobile.multiplatform.features.community.feed.data.model

import kotlinx.serialization.Serializable

@Serializable
class FeedResponseDTO

@Serializable
class FeedSortingParamsDTO

@Serializable
class ReportFeedPostDTO

@Serializable
class BlockFeedUserDTO

@Serializable
class VoteFeedPostDTO

@Serializable
class FeedVoteDTO

@Serializable
class DeleteFeedPostDataDTO

@Serializable
class FeedPostDataDTO
