// A stand-in for the API server and the OIDC sign-in server: it serves on 127.0.0.1 the endpoints the app and the
// shared module call, keeps its data in memory seeded from seed.json and does each endpoint's work. Run: see README.md.
package stubs.server

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

@Serializable
class Seed(
    val client: Client, val users: List<User>, val posts: MutableList<Post>, val surveys: List<Survey>,
    val eventCategories: List<Category>, val events: List<Event>, val newsCategories: List<NewsCategory>,
    val documentCategories: List<Category>, val documents: List<Document>, val files: Map<Int, String>,
    val units: List<LeasedUnit> = emptyList(),
    val coworking: CoworkingSeed = CoworkingSeed(),
    val domainLocations: List<DomainLocation> = emptyList(), val companies: List<Company> = emptyList(), val profiles: List<Profile> = emptyList()
)

@Serializable
class Client(val id: String, val secret: String)

@Serializable
class User(
    val id: Int, val name: String, val email: String, val password: String? = null, val imageUrl: String? = null,
    val follows: Set<Int> = emptySet(), val events: Set<Int> = emptySet(), val blocked: MutableSet<Int> = mutableSetOf()
)

@Serializable
class Post(
    val id: Int, val authorId: Int, val text: String, val createdDate: String, val imageUrl: String? = null,
    val categories: List<String> = emptyList(), val parentId: Int? = null, val likedBy: MutableSet<Int> = mutableSetOf(),
    var deleted: Boolean = false, var locked: Boolean = false, var blurred: Boolean = false, var promoted: Boolean = false
)

@Serializable
class Survey(val id: Int, val title: String, val description: String, val questions: List<Question>)

@Serializable
class Question(val id: Int, val text: String, val options: List<String> = emptyList())

@Serializable
class Answer(val questionId: Int, val answer: String)

@Serializable
class Category(val id: Int, val name: String)

@Serializable
class Event(
    val id: Int, val categoryId: Int, val title: String, val description: String, val location: String,
    val startDate: String, val endDate: String
)

@Serializable
class NewsCategory(val id: Int, val name: String, val news: List<News>)

@Serializable
class News(val id: Int, val title: String, val body: String, val publishedDate: String)

@Serializable
class Document(val id: Int, val categoryId: Int, val name: String, val createdDate: String)

/** The request bodies of the feed calls: each names the fields it needs. */
@Serializable
class FeedBody(val postId: Int? = null, val userId: Int? = null, val reason: String? = null, val isLiked: Boolean? = null, val text: String? = null)

data class Report(val userId: Int, val postId: Int, val reason: String)

@Serializable
class LeasedUnit(val id: Int, val userId: Int, val domainId: Int, val name: String, val balances: List<LeasedUnitBalance>)

@Serializable
class LeasedUnitBalance(val id: Int, val name: String, val currency: String, var amount: String, var amountUpdatedAt: String? = null, val scope: Int = 0)

/** The my-units calls speak the app's Retrofit (Gson) names, in camel case. */
@Serializable
class SettleBody(val domainId: Int, val unitId: Int, val balanceId: Int, val amount: Double, val currency: String, val cardId: Int? = null)

@Serializable
class DomainLocation(val id: Int, val name: String, val latitude: String? = null, val longitude: String? = null)

@Serializable
class Company(val id: Int, val name: String)

/** A user's profile: names, the locations of each role held, companies, ID card number and lease. */
@Serializable
class Profile(
    val userId: Int, val firstName: String, val lastName: String, val username: String, val lastLogin: String,
    val roles: Map<String, List<Int>>, val companyIds: List<Int>, val cardNumber: String, val lease: Lease? = null
)

@Serializable
class Lease(val id: Int, val unitId: Int, val companyId: Int, val startTime: String, val endTime: String)

data class BalancePayment(val id: Int, val userId: Int, val balanceId: Int, val amount: BigDecimal, val currency: String, val cardId: Int?)

class StubApiServer private constructor(private val seed: Seed, port: Int) {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = http.address.port
    val reports = mutableListOf<Report>()
    val payments = mutableListOf<BalancePayment>()
    val requests = CopyOnWriteArrayList<String>()
    @Volatile
    var lastHeaders = Headers()
        private set
    private val tokens = mutableMapOf<String, Int>()
    private val started = mutableSetOf<Pair<Int, Int>>()
    private val answers = mutableMapOf<Pair<Int, Int>, List<Answer>>()

    class Call(val user: User, val query: Map<String, String>, val body: String)

    private class Fail(val status: Int, val body: JsonElement, val challenge: String? = null) : Exception()

    val coworking = CoworkingStub(seed.coworking)

    private val routes: Map<String, Call.() -> Any> = coworking.routes + mapOf(
        "/api/v1/Surveys/Get" to {
            val id = query["survey_id"]
            wrap(if (id != null) surveyView(survey(id)) else obj("surveys", seed.surveys.filter { matches(it.title, it.description) }.map { surveyView(it) }))
        },
        "/api/v1/Surveys/StartAnswering" to { started += user.id to survey(query["survey_id"]).id },
        "/api/v1/Surveys/Answer" to {
            val survey = survey(query["survey_id"])
            val given = json.decodeFromJsonElement<List<Answer>>(json.parseToJsonElement(body).jsonObject["answers"] ?: fail(400, "answers is required"))
            given.forEach { answer ->
                val question = survey.questions.firstOrNull { it.id == answer.questionId } ?: fail(400, "Survey ${survey.id} has no question ${answer.questionId}")
                if (question.options.isNotEmpty() && answer.answer !in question.options) fail(400, "\"${answer.answer}\" is not an option of question ${question.id}")
            }
            answers[user.id to survey.id] = given
        },
        "/api/v1/Events/GetCategory" to { wrap(obj("categories", seed.eventCategories.filter { matches(it.name) })) },
        "/api/v1/Events/GetMyEvents" to { events(archived = false) },
        "/api/v1/Events/GetArchivedEvents" to { events(archived = true) },
        "/api/v1/news/get" to {
            wrap(obj("categories", seed.newsCategories.map { c -> NewsCategory(c.id, c.name, c.news.filter { matches(it.title, it.body) }) }.filter { it.news.isNotEmpty() }))
        },
        "/api/v1/Feed/GetThreadedPosts" to { feed { true } },
        "/api/v1/Feed/GetFolloweesFeed" to { feed { it.authorId in user.follows } },
        "/api/v1/Feed/CreatePost" to {
            val text = feedBody().text?.trim().orEmpty().ifEmpty { fail(400, "text is required") }
            postView(Post(seed.posts.maxOf { it.id } + 1, user.id, text, Instant.now().toString()).also { seed.posts += it })
        },
        "/api/v2/Feed/Vote" to {
            val b = feedBody()
            val post = post(b.postId)
            if (b.isLiked ?: fail(400, "is_liked is required")) post.likedBy += user.id else post.likedBy -= user.id
            buildJsonObject { put("post_id", post.id); put("is_liked", user.id in post.likedBy); put("like_count", post.likedBy.size) }
        },
        "/api/v1/Feed/DeletePost" to {
            val post = post(feedBody().postId)
            if (post.authorId != user.id) fail(403, "Only its author can delete post ${post.id}")
            post.deleted = true
        },
        "/api/v1/Feed/Report" to {
            val b = feedBody()
            reports += Report(user.id, post(b.postId).id, b.reason ?: fail(400, "reason is required"))
        },
        "/api/v1/Feed/BlockUser" to {
            val id = feedBody().userId
            if (id == user.id) fail(400, "Users cannot block themselves")
            user.blocked += seed.users.firstOrNull { it.id == id }?.id ?: fail(404, "No user $id")
        },
        "/api/v1/FeedModeration/SendTrendingNotification" to { post(feedBody().postId).promoted = true },
        "/api/v1/FeedModeration/DeletePost" to { post(feedBody().postId).deleted = true },
        "/api/v1/FeedModeration/LockPost" to { post(feedBody().postId).locked = true },
        "/api/v1/FeedModeration/BlurPost" to { post(feedBody().postId).blurred = true },
        "/api/v1/Documents/GetCategories" to { json.encodeToJsonElement(seed.documentCategories) },
        "/api/v1/Documents/GetDocuments" to {
            val id = query["category_id"]?.toIntOrNull()
            if (seed.documentCategories.none { it.id == id }) fail(404, "No document category $id")
            json.encodeToJsonElement(seed.documents.filter { it.categoryId == id })
        },
        "/api/v1/Documents/GetDocument" to {
            val id = query["id"]?.toIntOrNull()
            seed.files[id]?.toByteArray(Charsets.ISO_8859_1) ?: fail(404, "No document $id")
        },
        "/api/v1/Units/GetMyUnits" to {
            val units = seed.units.filter { it.userId == user.id }
            val page = query["page_number"]?.toIntOrNull() ?: 1
            if (page < 1) fail(400, "page_number must be positive")
            buildJsonObject {
                put("units", camel.encodeToJsonElement(units.drop((page - 1) * UNITS_PAGE_SIZE).take(UNITS_PAGE_SIZE)))
                put("pageNumber", page); put("totalCount", units.size)
            }
        },
        "/api/v1/Units/SettleBalance" to {
            val b = camel.decodeFromString<SettleBody>(body)
            val unit = seed.units.firstOrNull { it.id == b.unitId && it.userId == user.id && it.domainId == b.domainId } ?: fail(404, "No unit ${b.unitId}")
            val balance = unit.balances.firstOrNull { it.id == b.balanceId } ?: fail(404, "Unit ${unit.id} has no balance ${b.balanceId}")
            val owed = BigDecimal(balance.amount)
            val amount = BigDecimal.valueOf(b.amount).setScale(2, RoundingMode.HALF_UP)
            if (b.currency != balance.currency) fail(400, "Balance ${balance.id} is kept in ${balance.currency}")
            if (amount.signum() <= 0) fail(400, "The amount must be above zero")
            if (amount > owed) fail(400, "Cannot settle $amount ${b.currency}: only $owed ${balance.currency} is owed")
            if (b.cardId != null && seed.coworking.creditCards[user.id].orEmpty().none { it["id"]?.jsonPrimitive?.intOrNull == b.cardId }) fail(404, "No card ${b.cardId}")
            balance.amount = (owed - amount).toPlainString()
            balance.amountUpdatedAt = Instant.now().toString()
            payments += BalancePayment(payments.size + 1, user.id, balance.id, amount, b.currency, b.cardId)
            buildJsonObject { put("paymentId", payments.size); put("balance", camel.encodeToJsonElement(balance)) }
        },
        "/api/v1/Users/GetUser" to {
            val profile = profile()
            buildJsonObject {
                put("id", user.id); put("app_id", 1); put("username", profile.username); put("email", user.email)
                put("lastlogin", profile.lastLogin); put("active", 1)
                put("profile", buildJsonObject { put("id", user.id); put("first_name", profile.firstName); put("last_name", profile.lastName) })
            }
        },
        "/api/v1/Users/GetAuthInfo" to {
            val profile = profile()
            buildJsonObject {
                put("profile", buildJsonObject { put("id", user.id); put("firstName", profile.firstName); put("lastName", profile.lastName); put("email", user.email) })
                put("roles", JsonArray(profile.roles.keys.map { role -> buildJsonObject { put("resourceType", role) } }))
                put("domainLocations", buildJsonObject {
                    ROLES.forEach { role -> put(role, camel.encodeToJsonElement(profile.roles[role].orEmpty().map { id -> seed.domainLocations.first { it.id == id } })) }
                })
            }
        },
        "/api/v1/IdCard/Get" to {
            val profile = profile()
            val units = seed.units.filter { it.userId == user.id }
            buildJsonObject {
                put("card", buildJsonObject { put("id", user.id); put("number", profile.cardNumber); put("holderName", user.name); put("qrImage", qrPng(profile.cardNumber)) })
                profile.lease?.let { lease ->
                    val unit = units.first { it.id == lease.unitId }
                    put("lease", JsonObject(camel.encodeToJsonElement(lease).jsonObject + mapOf("domainId" to JsonPrimitive(unit.domainId), "unit" to camel.encodeToJsonElement(unit))))
                }
                put("units", camel.encodeToJsonElement(units))
                put("companies", camel.encodeToJsonElement(seed.companies.filter { it.id in profile.companyIds }))
            }
        },
    )

    init {
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        lastHeaders = exchange.requestHeaders
        requests += exchange.requestURI.toString()
        val path = exchange.requestURI.path
        val result = try {
            when {
                path.endsWith(WELL_KNOWN) -> discovery("http://" + exchange.requestHeaders.getFirst("Host") + path.removeSuffix(WELL_KNOWN))
                path.endsWith(PORTAL_PATH) -> return exchange.send(200, portal(params(exchange.requestURI.rawQuery.orEmpty())), "text/html")
                path.endsWith(TOKEN_PATH) -> token(exchange.requestHeaders.getFirst("Authorization"), params(exchange.requestBody.readBytes().decodeToString()))
                else -> {
                    val route = routes.entries.firstOrNull { path.endsWith(it.key) } ?: fail(404, "No endpoint $path")
                    val userId = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }
                    val user = seed.users.firstOrNull { it.id == userId }
                        ?: throw Fail(401, errorBody("Unauthorized", "A valid bearer token is required"), "Bearer")
                    route.value(Call(user, params(exchange.requestURI.rawQuery.orEmpty()), exchange.requestBody.readBytes().decodeToString()))
                }
            }
        } catch (e: Fail) {
            e.challenge?.let { exchange.responseHeaders["WWW-Authenticate"] = it }
            return exchange.send(e.status, e.body.toString().toByteArray(), "application/json")
        } catch (e: Exception) {
            return exchange.send(400, errorBody("Bad request", e.message ?: e.toString()).toString().toByteArray(), "application/json")
        }
        if (result is ByteArray) exchange.send(200, result, "application/pdf")
        else exchange.send(200, (result as? JsonElement ?: JsonObject(emptyMap())).toString().toByteArray(), "application/json")
    }

    private fun portal(query: Map<String, String>) =
        "<html><body><h1>Analytics</h1><p>Tenant ${query["tenant_id"].orEmpty().replace("<", "&lt;")}</p></body></html>".toByteArray()

    // The discovery document names only the issuer, the token endpoint, the password grant, Basic
    // client authentication and three scopes. An OpenID Connect provider's discovery document also
    // has to name an authorization endpoint, a JWKS URI, and the response types, subject types and
    // ID token signing algorithms it supports, so a client that reads those finds none of them
    // here.
    private fun discovery(issuer: String) = buildJsonObject {
        put("issuer", issuer)
        put("token_endpoint", issuer + TOKEN_PATH)
        put("grant_types_supported", JsonArray(listOf(JsonPrimitive("password"))))
        put("token_endpoint_auth_methods_supported", JsonArray(listOf(JsonPrimitive("client_secret_basic"))))
        put("scopes_supported", JsonArray(listOf("openid", "profile", "email").map(::JsonPrimitive)))
    }

    private fun token(authorization: String?, form: Map<String, String>): JsonElement {
        // OAuth 2.0 Basic client authentication form-urlencodes the client id and secret before
        // Base64, but this stub compares the decoded text as it stands. A header that is not valid
        // Base64 makes the decoder throw, and handle answers that with a plain 400 error body,
        // where an authorization server gives 401 invalid_client.
        val client = authorization?.takeIf { it.startsWith("Basic ") }
            ?.let { String(Base64.getDecoder().decode(it.removePrefix("Basic "))) }
        if (client != "${seed.client.id}:${seed.client.secret}") throw oauthError(401, "invalid_client", "Client authentication failed")
        if (form["grant_type"] != "password") throw oauthError(400, "unsupported_grant_type", "Only the password grant is supported")
        val user = seed.users.firstOrNull { it.password != null && it.email.equals(form["username"], true) && it.password == form["password"] }
            ?: throw oauthError(400, "invalid_grant", "Wrong email or password")
        // All three tokens are random UUIDs, whereas an OpenID Connect ID token is a signed JWT
        // that carries claims, so a client that decodes it gets nothing. The refresh token is not
        // stored, and since only the password grant is accepted it can never be redeemed.
        val (access, id, refresh) = List(3) { UUID.randomUUID().toString() }
        // The client sends its id token as the bearer token, so both are accepted.
        tokens[access] = user.id
        tokens[id] = user.id
        return buildJsonObject {
            put("access_token", access); put("id_token", id); put("refresh_token", refresh)
            // expires_in announces an hour, but nothing ever removes an entry from tokens, so an
            // access or id token stays valid for as long as this server runs.
            put("token_type", "Bearer"); put("expires_in", 3600)
        }
    }

    private fun Call.profile() = seed.profiles.firstOrNull { it.userId == user.id } ?: fail(404, "User ${user.id} has no profile")

    private fun Call.matches(vararg texts: String): Boolean {
        val search = query["value_search"]
        return search.isNullOrEmpty() || texts.any { it.contains(search, ignoreCase = true) }
    }

    private fun Call.survey(id: String?) = seed.surveys.firstOrNull { it.id.toString() == id } ?: fail(404, "No survey $id")

    private fun Call.surveyView(survey: Survey): JsonObject {
        val key = user.id to survey.id
        val status = if (key in answers) "answered" else if (key in started) "started" else "new"
        return JsonObject(json.encodeToJsonElement(survey).jsonObject + mapOf("status" to JsonPrimitive(status), "answers" to json.encodeToJsonElement(answers[key].orEmpty())))
    }

    private fun Call.events(archived: Boolean) = wrap(obj("events", seed.events.filter {
        it.id in user.events && (Instant.parse(it.endDate) < Instant.now()) == archived && matches(it.title, it.description, it.location)
    }))

    private fun Call.visible(post: Post) = !post.deleted && post.authorId !in user.blocked

    private fun Call.post(id: Int?) = seed.posts.firstOrNull { it.id == id && visible(it) } ?: fail(404, "No post $id")

    private fun Call.feedBody() = json.decodeFromString<FeedBody>(body)

    private fun Call.feed(include: (Post) -> Boolean): JsonElement {
        val since = query["last_days"]?.toLongOrNull()?.takeIf { it > 0 }?.let { Instant.now().minus(it, ChronoUnit.DAYS) } ?: Instant.MIN
        val posts = seed.posts.filter { post ->
            post.parentId == null && visible(post) && include(post) && matches(post.text, seed.users.first { it.id == post.authorId }.name) &&
                Instant.parse(post.createdDate) > since
        }.let { found ->
            when (query["sort_by"] ?: "0") {
                "0" -> found.sortedByDescending { it.createdDate }
                "1" -> found.sortedBy { it.createdDate }
                "2" -> found.sortedByDescending { it.likedBy.size }
                else -> fail(400, "sort_by must be 0, 1 or 2")
            }
        }
        val page = query["page_number"]?.toIntOrNull() ?: 1
        val size = query["page_size"]?.toIntOrNull() ?: 10
        if (page < 1 || size < 1) fail(400, "page_number and page_size must be positive")
        return buildJsonObject {
            put("posts", JsonArray(posts.drop((page - 1) * size).take(size).map { postView(it) }))
            put("page_number", page); put("page_size", size); put("total_count", posts.size)
        }
    }

    private fun Call.postView(post: Post) = buildJsonObject {
        val author = seed.users.first { it.id == post.authorId }
        put("id", post.id)
        put("text", post.text)
        put("author", buildJsonObject { put("id", author.id); put("name", author.name); put("image_url", author.imageUrl) })
        put("created_date", post.createdDate)
        put("image_url", post.imageUrl)
        put("categories", json.encodeToJsonElement(post.categories))
        put("like_count", post.likedBy.size)
        put("is_liked", user.id in post.likedBy)
        put("comment_count", seed.posts.count { it.parentId == post.id && visible(it) })
        put("is_locked", post.locked); put("is_blurred", post.blurred); put("is_promoted", post.promoted)
    }

    companion object {
        private const val WELL_KNOWN = "/.well-known/openid-configuration"
        private const val TOKEN_PATH = "/connect/token"
        private const val PORTAL_PATH = "/portal"
        private val json = Json { namingStrategy = JsonNamingStrategy.SnakeCase; ignoreUnknownKeys = true }
        private val camel = Json { encodeDefaults = true }
        private const val UNITS_PAGE_SIZE = 2
        private val ROLES = listOf("tenant", "security-user", "domainAdministrator")

        fun start(port: Int, seedPath: String = "stubs/server/seed.json") =
            StubApiServer(json.decodeFromString(File(seedPath).readText()), port)

        fun fail(status: Int, message: String): Nothing =
            throw Fail(status, errorBody(if (status == 404) "Not found" else "Refused", message))

        private fun errorBody(title: String, message: String) = obj("error", buildJsonObject { put("title", title); put("message", message) })

        private fun oauthError(status: Int, code: String, description: String) = Fail(
            status, buildJsonObject { put("error", code); put("error_description", description) },
            if (status == 401) "Basic realm=\"stub\"" else null
        )

        /** The text as a QR code, a PNG in Base64. */
        private fun qrPng(text: String): String {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160)
            val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
            return Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
        }

        private fun wrap(response: JsonElement) = obj("response", response)

        private inline fun <reified T> obj(key: String, value: T) = JsonObject(mapOf(key to json.encodeToJsonElement(value)))

        private fun params(text: String) = text.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

        private fun HttpExchange.send(status: Int, bytes: ByteArray, type: String) {
            responseHeaders["Content-Type"] = type
            sendResponseHeaders(status, bytes.size.toLong())
            responseBody.write(bytes)
        }
    }
}

fun main(args: Array<String>) {
    val server = StubApiServer.start(args.getOrNull(0)?.toInt() ?: 8080, args.getOrNull(1) ?: "stubs/server/seed.json")
    println("Stub API server on http://127.0.0.1:${server.port}")
}
