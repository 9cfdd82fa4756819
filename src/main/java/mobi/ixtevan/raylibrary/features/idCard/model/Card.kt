/*
 * Holds plain data for an identity card; the QR image is optional and defaults to null.
 */
package mobi.ixtevan.raylibrary.features.idCard.model

data class Card(val id: Int?, val number: String?, val holderName: String?, val qrImage: String? = null)
