/*
 * Feed filters defaulting to all posts, newest first, any time; Sorting values and DateRange days
 * line up with the FeedSortingParamsDTO codes, e.g. LastWeek is 7.
 */
package com.belreren.mobile.multiplatform.features.community.feed.domain.model

data class FeedSorting(
    val feedCategory: FeedCategory = FeedCategory.All,
    val sorting: Sorting = Sorting.Newest,
    val dateRange: DateRange = DateRange.AnyTime
) {
    enum class FeedCategory { All, Following }

    enum class Sorting(val value: Int) { Newest(0), Oldest(1), MostLiked(2) }

    enum class DateRange(val days: Int) { AnyTime(0), LastDay(1), LastWeek(7), LastMonth(30) }
}
