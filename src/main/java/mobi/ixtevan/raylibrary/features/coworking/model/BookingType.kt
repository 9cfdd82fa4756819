/*
 * Maps integer booking-type codes to enum values, and any unknown code falls back to HOURLY.
 */
package mobi.ixtevan.raylibrary.features.coworking.model

enum class BookingType(
    val value: Int
) {
  HOURLY(1),
  DAILY(2);

  companion object {
    fun fromInt(value: Int) = BookingType.values().find {it.value == value} ?: HOURLY
  }
}
