package com.belreren.mobile.multiplatform.features.community.feed.domain.model

data class FeedSorting(
    val feedCategory: FeedCategory = FeedCategory.All,
    val sorting: Sorting = Sorting.Newest
) {
    enum class FeedCategory { All, Following }

    enum class Sorting(val value: Int) { Newest(0) }
}
