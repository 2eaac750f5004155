// Stand-in, not part of the product: plays a small Dell EMC Unity array's REST API over HTTPS for the Unity collector.
// The array is read from stubs/data/unity/<type>.json (one file per API type, a list of instance contents).
// It checks Basic auth and the X-EMC-REST-CLIENT header, answers GET /api/types/<type>/instances with the
// fields/filter/compact/per_page/page parameters the way the array does, and plays a virtual array or, when
// started so, a physical one (no systemUUID: HTTP 422 when it is asked for). Metric values are replayed as if
// their latest sample had been taken in the current minute.
package stubs.unity

import io.vertx.core.Vertx
import io.vertx.core.http.HttpServerRequest
import io.vertx.core.json.JsonArray
import io.vertx.core.json.JsonObject
import io.vertx.ext.web.Router
import stubs.jsonArray
import stubs.startHttps
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone

class UnityArray(private val user: String, private val password: String, private val physical: Boolean = false, private val pageSize: Int = 4) {
    private var vertx: Vertx? = null

    /** Starts listening on [host]:[port] (0 picks a free port) and returns the port. */
    fun start(port: Int = 0, host: String = "127.0.0.1"): Int {
        val vertx = Vertx.vertx().also { this.vertx = it }
        val router = Router.router(vertx)
        router.get("/api/types/:type/instances").handler { ctx -> answer(ctx.request(), ctx.pathParam("type")) }
        return startHttps(vertx, router, port, host).actualPort()
    }

    fun stop() {
        vertx?.close()
        vertx = null
    }

    private fun answer(request: HttpServerRequest, type: String) {
        val response = request.response().putHeader("Content-Type", "application/json")
        fun fail(status: Int, message: String) = response.setStatusCode(status).end(JsonObject().put("error", JsonObject()
            .put("errorCode", 131149829).put("httpStatusCode", status).put("messages", JsonArray().add(JsonObject().put("en-US", message)))
            .put("created", format(Date()))).encode())

        val credentials = "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray())
        // Basic credentials are needed on every request here, while the real array also accepts
        // the session cookie it sets at login.
        if (request.getHeader("Authorization") != credentials || request.getHeader("X-EMC-REST-CLIENT") != "true") return fail(401, "Unauthorized")
        if (type == "loginSessionInfo") {
            // This stub gives the same fixed CSRF token to every login and sets no session cookie,
            // whereas the array issues a new token and a session cookie with each login.
            response.putHeader("EMC-CSRF-TOKEN", "stand-in-token")
            return response.end(page(request, listOf(JsonObject().put("id", "user_$user").put("user", JsonObject().put("id", "user_$user")))).encode())
        }
        val instances = instances(type) ?: return fail(404, "The requested resource does not exist.")

        val fields = request.getParam("fields")?.split(",")?.filter { it.isNotBlank() }?.map { it.trim().split(".") }.orEmpty()
        fields.firstOrNull { field -> instances.none { it.containsKey(field[0]) } }?.let {
            return fail(422, "The specified attribute ${it.joinToString(".")} is not valid for the resource type $type.")
        }
        // Only clauses joined by `and` with these six operators are taken; the array also
        // understands `or` and `lk`, which fail with 422 here.
        val filters = request.getParam("filter")?.let { filter ->
            filter.split(Regex("\\s+and\\s+", RegexOption.IGNORE_CASE)).map { clause ->
                Regex("""^\s*(\S+)\s+(eq|ne|lt|le|gt|ge)\s+("[^"]*"|\S+)\s*$""", RegexOption.IGNORE_CASE).find(clause)?.destructured
                    ?: return fail(422, "The filter $filter is not valid.")
            }
        }.orEmpty()

        val selected = instances.filter { instance ->
            filters.all { (attribute, operator, value) -> matches(dig(instance, attribute.split(".")), operator.lowercase(), value) }
        }.map { instance ->
            when {
                fields.isNotEmpty() -> JsonObject().apply { instance.getValue("id")?.let { put("id", it) }; fields.forEach { copy(instance, this, it) } }
                instance.containsKey("id") -> JsonObject().put("id", instance.getValue("id"))
                else -> instance
            }
        }
        response.end(page(request, selected).encode())
    }

    /** The instances of [type] from the data files, as this array holds them now; null for an unknown type. */
    private fun instances(type: String): List<JsonObject>? {
        val instances = try { jsonArray("data/unity/$type.json").map { it as JsonObject } } catch (e: IllegalStateException) { return null }
        if (physical && type == "system") instances.forEach { it.remove("systemUUID") }
        if (type == "metricValue") {
            val latest = instances.maxOf { parse(it.getString("timestamp")).time }
            val shift = System.currentTimeMillis() / 60000 * 60000 - latest
            instances.forEach { it.put("timestamp", format(Date(parse(it.getString("timestamp")).time + shift))) }
        }
        return instances
    }

    /** One page of [entries] in the array's collection format, with "@base" and a "next" link when more pages follow. */
    private fun page(request: HttpServerRequest, entries: List<JsonObject>): JsonObject {
        // With no per_page, pages hold pageSize entries (4 unless set), far fewer than the array's
        // default page.
        val perPage = request.getParam("per_page")?.toIntOrNull() ?: pageSize
        val number = request.getParam("page")?.toIntOrNull() ?: 1
        val compact = request.getParam("compact") == "true"
        val query = request.params().filter { it.key !in setOf("type", "page", "per_page") }
            .map { "${it.key}=${URLEncoder.encode(it.value, "UTF-8").replace("+", "%20")}" } + "per_page=$perPage"
        val base = "https://${request.localAddress().host()}:${request.localAddress().port()}${request.path()}?${query.joinToString("&")}"
        val links = JsonArray().add(JsonObject().put("rel", "self").put("href", "&page=$number"))
        if (number * perPage < entries.size) links.add(JsonObject().put("rel", "next").put("href", "&page=${number + 1}"))
        val now = format(Date())
        return JsonObject().put("@base", base).put("updated", now).put("links", links).put("entries", JsonArray(
            entries.drop((number - 1) * perPage).take(perPage).map { content ->
                if (compact) JsonObject().put("content", content)
                else JsonObject().put("@base", base.substringBefore("/api/") + "/api/instances/" + request.path().split("/")[3]).put("updated", now)
                    .put("links", JsonArray().add(JsonObject().put("rel", "self").put("href", "/${content.getValue("id")}"))).put("content", content)
            }))
    }

    private fun copy(source: JsonObject, target: JsonObject, path: List<String>) {
        when (val value = source.getValue(path[0])) {
            null -> {}
            is JsonObject -> if (path.size == 1) target.put(path[0], value) else
                copy(value, target.getJsonObject(path[0]) ?: JsonObject().also { target.put(path[0], it) }, path.drop(1))
            is JsonArray -> if (path.size == 1) target.put(path[0], value) else {
                val copies = target.getJsonArray(path[0]) ?: JsonArray(value.map { JsonObject() }).also { target.put(path[0], it) }
                value.forEachIndexed { i, element -> if (element is JsonObject) copy(element, copies.getJsonObject(i), path.drop(1)) }
            }
            else -> target.put(path[0], value)
        }
    }

    private fun dig(instance: JsonObject, path: List<String>): Any? =
        path.fold(instance as Any?) { value, key -> (value as? JsonObject)?.getValue(key) }

    private fun matches(actual: Any?, operator: String, literal: String): Boolean {
        val expected: Any = if (literal.startsWith("\"")) literal.trim('"') else literal.toBigDecimalOrNull() ?: literal
        val order = when {
            actual is Number && expected is java.math.BigDecimal -> actual.toString().toBigDecimal().compareTo(expected)
            actual != null -> actual.toString().compareTo(expected.toString())
            else -> return operator == "ne"
        }
        return when (operator) {
            "eq" -> order == 0; "ne" -> order != 0; "lt" -> order < 0; "le" -> order <= 0; "gt" -> order > 0; else -> order >= 0
        }
    }

    private fun format(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
    private fun parse(text: String) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text)
}

/** Starts the stand-in: `<port> <user> <password> [virtual|physical] [page size]`. */
fun main(args: Array<String>) {
    require(args.size >= 3) { "usage: <port> <user> <password> [virtual|physical] [page size]" }
    val physical = args.getOrNull(3) == "physical"
    val port = UnityArray(args[1], args[2], physical, args.getOrNull(4)?.toInt() ?: 4).start(args[0].toInt())
    println("Unity array stand-in (${if (physical) "physical" else "virtual"}) listening on https://127.0.0.1:$port")
}
