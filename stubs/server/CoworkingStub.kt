// The coworking endpoints of the API server stand-in (StubApiServer.kt routes to them): resources filtered by location,
// category and bookmark and paged, bookmarks toggled, availability worked out from the bookings, bookings made, listed
// and cancelled, prices from the pricing schemes and the chosen times, credit cards and a floor plan as PDF bytes.
// Days outside a policy's operating days are not available.
// Resources, pricing schemes, spots and cards are kept in the API's own shape (camelCase JSON), as seed.json gives them.
package stubs.server

import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.ceil
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import stubs.server.StubApiServer.Companion.fail

/** Resources name their pricing scheme and configurations by id; bookmarks and credit cards are per user id. */
@Serializable
class CoworkingSeed(
    val categories: List<Category> = emptyList(), val pricingSchemes: List<JsonObject> = emptyList(),
    val resources: List<JsonObject> = emptyList(), val subResources: Map<Int, List<JsonObject>> = emptyMap(),
    val bookmarks: Map<Int, Set<Int>> = emptyMap(), val bookings: List<Booking> = emptyList(),
    val creditCards: Map<Int, List<JsonObject>> = emptyMap()
)

@Serializable
class Booking(
    val id: Int, val userId: Int, val resourceId: Int, val subResourceId: Int? = null, val startTime: String,
    val endTime: String, val paymentMethod: Int? = null, val amount: Double = 0.0, val currency: String? = null,
    val title: String? = null, val notes: String? = null, var cancelled: Boolean = false
)

@Serializable
class BookBody(
    val startTime: String, val endTime: String, val type: Int, val paymentModel: Int, val pricingSchemeId: Int? = null,
    val subResourceId: Int? = null, val creditCardId: Int? = null, val title: String? = null, val notes: String? = null
)

class CoworkingStub(private val seed: CoworkingSeed) {
    val bookmarks = seed.bookmarks.mapValues { it.value.toMutableSet() }.toMutableMap()
    val bookings = seed.bookings.toMutableList()

    val routes: Map<String, StubApiServer.Call.() -> Any> = mapOf(
        "$API/GetCategories" to { buildJsonObject { put("categories", json.encodeToJsonElement(seed.categories)) } },
        "$API/GetResources" to {
            val location = query["location_id"]?.toInt()
            val category = query["category_id"]?.toInt()
            val bookmarked = query["is_bookmarked"]?.toBooleanStrict()
            page(seed.resources.map { view(it) }.filter {
                (location == null || (it["location"] as JsonObject).int("id") == location) &&
                    (category == null || it.int("categoryId") == category) &&
                    (bookmarked == null || it["isBookmarked"] == JsonPrimitive(bookmarked))
            })
        },
        "$API/GetResource" to { view(resource()) },
        "$API/GetSubResources" to { page(spots(resource())) },
        "$API/GetMyBookings" to {
            val upcoming = query["is_upcoming"]?.toBooleanStrict() ?: true
            val mine = bookings.filter { it.userId == user.id && (!it.cancelled && time(it.endTime) > now()) == upcoming }
                .sortedBy { it.startTime }
            page((if (query["sort_desc"] == "true") mine.reversed() else mine).map { view(it) })
        },
        "$API/GetBooking" to { view(booking()) },
        "$API/CancelBooking" to {
            val booking = booking()
            if (booking.cancelled || time(booking.startTime) < now()) fail(400, "Booking ${booking.id} can no longer be cancelled")
            booking.cancelled = true
            view(booking)
        },
        "$API/Bookmark" to { bookmark(true) },
        "$API/Unbookmark" to { bookmark(false) },
        "$API/GetResourceAvailability" to {
            val resource = resource()
            val spot = query["sub_resource_id"]?.toInt()
            val slots = if (query["type"] == "2") {
                val last = time(q("end_day")).toLocalDate()
                generateSequence(time(q("start_day")).toLocalDate().atStartOfDay()) { it.plusDays(1) }
                    .takeWhile { it.toLocalDate() <= last }.map { it to it.plusDays(1) }
            } else {
                val from = time(q("date"))
                val minutes = (resource["bookingPolicy"] as? JsonObject)?.int("slotDurationCount") ?: 60
                generateSequence(from) { it.plusMinutes(minutes.toLong()) }.takeWhile { it < from.plusDays(1) }
                    .map { it to it.plusMinutes(minutes.toLong()) }
            }
            val open = (resource["bookingPolicy"] as? JsonObject)?.get("operatingDays")?.jsonArray?.map { it.jsonPrimitive.int }
            JsonArray(slots.map { (from, to) ->
                val fits = fits(resource, spot, from, to)
                buildJsonObject {
                    put("startTime", API_FORMAT.format(from)); put("endTime", API_FORMAT.format(to))
                    put("isAvailable", fits && to > now() && (open == null || from.dayOfWeek.value in open)); put("isBooked", !fits)
                }
            }.toList())
        },
        "$API/GetSubResourceAvailability" to {
            val resource = resource()
            val from = time(q("start_day"))
            val to = time(query["end_day"] ?: q("start_day"), end = true)
            page(spots(resource).map { buildJsonObject { put("subResource", it); put("isAvailable", fits(resource, it.int("id"), from, to)) } })
        },
        "$API/GetCreditCards" to { buildJsonObject { put("cards", JsonArray(seed.creditCards[user.id].orEmpty())) } },
        "$API/GetPricing" to {
            price(resource(), query["pricing_scheme_id"]?.toInt(), time(q("start_time")), time(q("end_time")), q("type").toInt(), q("payment_model").toInt())
        },
        "$API/Book" to {
            val resource = resource()
            val post = json.decodeFromString<BookBody>(body)
            val from = time(post.startTime)
            val to = time(post.endTime)
            if (to <= now()) fail(400, "A booking cannot end in the past")
            if (resource.str("coworkingStatus") == "UNAVAILABLE") fail(400, "${resource.str("name")} is unavailable")
            if (resource.int("bookableThroughSubResource") == 1 && spots(resource).none { it.int("id") == post.subResourceId }) {
                fail(400, "Pick a spot of ${resource.str("name")}")
            }
            if (!fits(resource, post.subResourceId, from, to)) fail(409, "${resource.str("name")} is booked then")
            val price = price(resource, post.pricingSchemeId, from, to, post.type, post.paymentModel)
            val amount = price.double("amount")
            val credits = price.double("credits")
            if (amount > 0 && seed.creditCards[user.id].orEmpty().none { it.int("id") == post.creditCardId }) {
                fail(400, "One of your credit cards is required")
            }
            val booking = Booking(
                (bookings.maxOfOrNull { it.id } ?: 0) + 1, user.id, resource.int("id")!!, post.subResourceId, post.startTime,
                post.endTime, if (credits > 0) 1 else if (amount > 0) 2 else null, if (credits > 0) credits else amount,
                price.str("currency"), post.title, post.notes
            )
            bookings += booking
            buildJsonObject { put("booking", view(booking)) }
        },
        "$API/GetDynamicFloorPlan" to {
            val resource = resource()
            val from = time(q("start_day"))
            val to = time(q("end_day"), end = true)
            pdf(listOf("${resource.str("name")}: $from - $to") +
                spots(resource).map { "${it.str("name")}: ${if (fits(resource, it.int("id"), from, to)) "free" else "booked"}" })
        },
    )

    private fun StubApiServer.Call.q(name: String) = query[name] ?: fail(400, "$name is required")

    private fun StubApiServer.Call.page(items: List<JsonElement>): JsonObject {
        val page = query["page_number"]?.toInt() ?: 1
        val size = query["page_size"]?.toInt() ?: 10
        if (page < 1 || size < 1) fail(400, "page_number and page_size must be positive")
        return buildJsonObject { put("items", JsonArray(items.drop((page - 1) * size).take(size))); put("hasMore", items.size > page * size) }
    }

    private fun resource(id: Int?) = seed.resources.firstOrNull { it.int("id") == id } ?: fail(404, "No resource $id")

    private fun StubApiServer.Call.resource() = resource(query["resource_id"]?.toIntOrNull())

    private fun StubApiServer.Call.booking() = query["booking_id"]?.toIntOrNull()
        .let { id -> bookings.firstOrNull { it.id == id && it.userId == user.id } ?: fail(404, "No booking $id") }

    private fun spots(resource: JsonObject) = seed.subResources[resource.int("id")].orEmpty()

    private fun scheme(id: Int?) = seed.pricingSchemes.first { it.int("id") == id }

    private fun StubApiServer.Call.view(resource: JsonObject) = JsonObject(resource + mapOf(
        "pricingScheme" to (resource.int("pricingScheme")?.let(::scheme) ?: JsonNull),
        "configurations" to JsonArray(resource["configurations"]?.jsonArray.orEmpty().map { scheme(it.jsonPrimitive.int) }),
        "isBookmarked" to JsonPrimitive(resource.int("id") in bookmarks[user.id].orEmpty())
    ))

    private fun StubApiServer.Call.view(booking: Booking) = buildJsonObject {
        val resource = resource(booking.resourceId)
        put("id", booking.id)
        put("resource", view(resource))
        put("subResource", spots(resource).firstOrNull { it.int("id") == booking.subResourceId } ?: JsonNull)
        put("startTime", local(resource, booking.startTime))
        put("endTime", local(resource, booking.endTime))
        put("bookingStatus", if (booking.cancelled) "CANCELLED" else if (time(booking.endTime) < now()) "COMPLETED" else "CONFIRMED")
        put("payments", JsonArray(listOf(buildJsonObject {
            put("paymentMethod", booking.paymentMethod); put("amount", booking.amount); put("currency", booking.currency)
        })))
    }

    private fun StubApiServer.Call.bookmark(on: Boolean): JsonObject {
        val id = resource().int("id")!!
        bookmarks.getOrPut(user.id) { mutableSetOf() }.apply { if (on) add(id) else remove(id) }
        return buildJsonObject { put("resourceId", id); put("isBookmarked", on) }
    }

    /** Hours are kept in UTC, as availability gives them, and shown in the location's zone; days stay as booked. */
    private fun local(resource: JsonObject, text: String) = if ((resource["bookingPolicy"] as? JsonObject)?.int("type") == 2) text
        else API_FORMAT.format(time(text).atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.of((resource["location"] as JsonObject).str("timezone"))))

    /** Whether one more booking of the resource, or of its spot, fits between from and to. */
    private fun fits(resource: JsonObject, spot: Int?, from: LocalDateTime, to: LocalDateTime): Boolean {
        val taken = bookings.count {
            !it.cancelled && it.resourceId == resource.int("id") && (spot == null || it.subResourceId == spot) &&
                time(it.startTime) < to && from < time(it.endTime)
        }
        return taken < when {
            spot != null -> 1
            resource.int("bookableThroughSubResource") == 1 -> spots(resource).size
            resource.int("mode") == 1 -> resource.int("capacity")!!
            else -> 1
        }
    }

    /** Hours (type 1) or started days (type 2) times the scheme's price per unit, in money or (payment model 2) credits. */
    private fun price(resource: JsonObject, schemeId: Int?, from: LocalDateTime, to: LocalDateTime, type: Int, model: Int): JsonObject {
        val ids = listOfNotNull(resource.int("pricingScheme")) + resource["configurations"]?.jsonArray.orEmpty().map { it.jsonPrimitive.int }
        if ((schemeId ?: ids.firstOrNull()) !in ids) fail(400, "${resource.str("name")} has no pricing scheme $schemeId")
        val scheme = scheme(schemeId ?: ids.first())
        if (from >= to) fail(400, "start_time must come before end_time")
        val minutes = Duration.between(from, to).toMinutes()
        val quantity = if (type == 2) ceil(minutes / 1440.0) else minutes / 60.0
        val unit = if (type == 2) "day" else "hour"
        val free = scheme.int("free") == 1
        val credits = model == 2
        if (credits && !free && 1 !in Json.parseToJsonElement(scheme.str("paymentMethods") ?: "[]").jsonArray.map { it.jsonPrimitive.int }) {
            fail(400, "${scheme.str("name")} is not paid with credits")
        }
        return buildJsonObject {
            put("quantity", quantity)
            put("amount", if (free || credits) 0.0 else quantity * scheme.double("${unit}PriceAmount"))
            put("currency", if (free || credits) null else scheme.str("${unit}PriceCurrency"))
            put("credits", if (free || !credits) 0.0 else quantity * scheme.double("${unit}PriceCredits"))
        }
    }

    private fun pdf(lines: List<String>): ByteArray {
        val text = lines.mapIndexed { i, line -> "BT /F1 12 Tf 40 ${760 - 18 * i} Td (${line.replace(Regex("[()\\\\]"), "")}) Tj ET" }
            .joinToString("\n")
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    private companion object {
        const val API = "/api/v1/Coworking"
        val API_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val json = Json { ignoreUnknownKeys = true }

        /** An API time, or a day: its start, or with [end] the start of the next day. */
        fun time(text: String, end: Boolean = false): LocalDateTime =
            if (text.length == 10) LocalDate.parse(text).atStartOfDay().plusDays(if (end) 1 else 0) else LocalDateTime.parse(text, API_FORMAT)

        fun now(): LocalDateTime = LocalDateTime.now(ZoneOffset.UTC)

        fun JsonObject.int(key: String) = this[key]?.jsonPrimitive?.intOrNull

        fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.contentOrNull

        fun JsonObject.double(key: String) = this[key]?.jsonPrimitive?.doubleOrNull ?: 0.0
    }
}
