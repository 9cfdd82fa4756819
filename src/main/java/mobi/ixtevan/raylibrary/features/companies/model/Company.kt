/*
 * A company's ID and name, either of which may be null.
 */
package mobi.ixtevan.raylibrary.features.companies.model

data class Company(val id: Int?, val name: String?)
