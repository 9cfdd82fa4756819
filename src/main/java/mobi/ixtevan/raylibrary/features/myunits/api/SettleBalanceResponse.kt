/*
 * The reply to settling a balance: the payment's id and the balance as it now stands.
 */
package mobi.ixtevan.raylibrary.features.myunits.api

import mobi.ixtevan.raylibrary.features.leasemanagement.model.Balance

data class SettleBalanceResponse(val paymentId: Int, val balance: Balance)
