/*
 * A spot inside a resource, a spot paired with whether it is free, and one time slot's state from
 * the availability replies.
 */
package mobi.ixtevan.raylibrary.features.coworking.model

data class CoworkingSubResource(val id: Int, val name: String?, val tags: List<String>?)

data class AvailabilitySubResource(val subResource: CoworkingSubResource, val isAvailable: Boolean)

data class Availability(val startTime: String, val endTime: String, val isAvailable: Boolean, val isBooked: Boolean)
