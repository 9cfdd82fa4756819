/*
 * Pairs a user unit with a single balance.
 */
package mobi.ixtevan.raylibrary.features.leasemanagement.model

data class UnitBalance(val unit: UserUnit, val balance: Balance)
