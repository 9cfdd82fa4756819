/*
 * Holds plain data for one followership: the user's id and optional first and last names.
 */
package mobi.ixtevan.raylibrary.features.followership.model

data class Followership(val userId: Int, val firstName: String?, val lastName: String?)
