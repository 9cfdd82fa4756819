/*
 * Holds price text for display: the main price, an optional second price and the unit.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.configuration.model

data class PricesWithUnit(val mainPrice: String, val secondPrice: String?, val unit: String)
