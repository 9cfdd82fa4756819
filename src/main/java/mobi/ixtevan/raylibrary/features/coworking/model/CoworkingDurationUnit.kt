/*
 * Maps integer duration-unit codes to enum values that carry display text; any unknown code, such
 * as 5, becomes INVALID.
 */
package mobi.ixtevan.raylibrary.features.coworking.model

enum class CoworkingDurationUnit(
    val value: Int, val desc: String
) {
  MINUTES(1, "minute(s)"), HOURS(2, "hour(s)"), DAYS(3, "day(s)"), INVALID(-1, "invalid_format");

  companion object {
    fun fromInt(value: Int) = CoworkingDurationUnit.values()
        .find {it.value == value} ?: INVALID
  }
}
