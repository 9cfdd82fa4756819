/*
 * One page of units, with its page number and the total unit count across all pages.
 */
package mobi.ixtevan.raylibrary.features.myunits.api

import mobi.ixtevan.raylibrary.features.leasemanagement.model.UserUnit

data class MyUnitsResponse(val units: List<UserUnit>, val pageNumber: Int, val totalCount: Int)
