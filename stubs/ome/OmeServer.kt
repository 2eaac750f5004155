// Stand-in, not part of the product: plays a Dell EMC OpenManage Enterprise server (its REST API under /api) for the
// OME collector, serving two servers in one chassis and their alerts from stubs/data/ome/.
package stubs.ome

import io.netty.handler.codec.http.QueryStringDecoder
import io.vertx.core.Vertx
import io.vertx.core.http.HttpMethod
import io.vertx.core.http.HttpServer
import io.vertx.core.json.JsonArray
import io.vertx.core.json.JsonObject
import io.vertx.ext.web.Router
import io.vertx.ext.web.RoutingContext
import io.vertx.ext.web.handler.BodyHandler
import stubs.jsonArray
import stubs.jsonObject
import stubs.startHttps
import java.util.UUID

/** A running OME stand-in; [close] stops it. */
class OmeServer(val vertx: Vertx, val server: HttpServer) : AutoCloseable {
    val port: Int get() = server.actualPort()
    override fun close() = vertx.close()
}

/** Starts the OME stand-in on [host]:[port] (0 picks a free port); pages hold at most [pageSize] items unless `$top` says otherwise. */
fun startOme(port: Int = 0, user: String = "admin", password: String = "secret", pageSize: Int = 2, host: String = "127.0.0.1"): OmeServer {
    val vertx = Vertx.vertx()
    val sessions = mutableMapOf<String, String>() // session Id -> X-Auth-Token
    val devices = jsonArray("data/ome/devices.json")
    val inventory = jsonObject("data/ome/inventory.json")
    val power = jsonObject("data/ome/power.json")
    val temperature = jsonObject("data/ome/temperature.json")
    val alerts = jsonArray("data/ome/alerts.json")
    val deviceCall = Regex("/api/DeviceService/Devices\\((\\d+)\\)/(InventoryDetails|Power|Temperature)")

    val router = Router.router(vertx)
    router.route().handler(BodyHandler.create())
    router.route().handler { ctx ->
        val request = ctx.request()
        val path = QueryStringDecoder.decodeComponent(request.path())
        if (request.method() == HttpMethod.POST && path == "/api/SessionService/Sessions") {
            val body = try { ctx.bodyAsJson } catch (e: Exception) { null }
            // A failed login gets Vert.x's default 401 response, not the JSON error body OME
            // sends.
            if (body?.getString("UserName") != user || body.getString("Password") != password) return@handler ctx.fail(401)
            val id = UUID.randomUUID().toString()
            // Sessions kept here never expire, unlike OME sessions, which time out when idle.
            sessions[id] = UUID.randomUUID().toString()
            ctx.response().setStatusCode(201).putHeader("X-Auth-Token", sessions[id])
                .putHeader("Content-Type", "application/json")
                .end(JsonObject().put("Id", id).put("UserName", user).put("SessionType", "API").encode())
            return@handler
        }
        if (request.getHeader("X-Auth-Token") == null || request.getHeader("X-Auth-Token") !in sessions.values) return@handler ctx.fail(401)
        val logout = Regex("/api/SessionService/Sessions\\('(.+)'\\)").matchEntire(path)
        val call = deviceCall.matchEntire(path)
        when {
            request.method() == HttpMethod.DELETE && logout != null ->
                if (sessions.remove(logout.groupValues[1]) != null) ctx.response().setStatusCode(204).end() else ctx.fail(404)
            request.method() != HttpMethod.GET -> ctx.fail(405)
            path == "/api/DeviceService/Devices" -> ctx.page(devices, pageSize)
            path == "/api/AlertService/Alerts" -> ctx.page(alerts, pageSize)
            call != null -> {
                val (id, what) = call.destructured
                when (what) {
                    "InventoryDetails" -> inventory.getJsonArray(id)?.let { ctx.page(it, pageSize) }
                    "Power" -> power.getJsonObject(id)?.let { ctx.json(it) }
                    else -> temperature.getJsonObject(id)?.let { ctx.json(it) }
                } ?: ctx.fail(404)
            }
            else -> ctx.fail(404)
        }
    }
    return try {
        OmeServer(vertx, startHttps(vertx, router, port, host))
    } catch (e: Exception) {
        vertx.close()
        throw e
    }
}

private fun RoutingContext.json(body: JsonObject) {
    response().putHeader("Content-Type", "application/json").end(body.encode())
}

/** Answers a collection as OME does: `$filter` (`Field eq value` terms joined by `and`), then `$skip`/`$top`, with `@odata.count`. */
private fun RoutingContext.page(items: JsonArray, pageSize: Int) {
    val params = request().params()
    // Only `Field eq value` terms joined by `and` are understood; other OData operators that OME
    // accepts, such as ne, get 400 here.
    val terms = params["\$filter"]?.split(" and ")?.map { term ->
        val match = Regex("(\\w+) eq (\\d+|'[^']*')").matchEntire(term.trim()) ?: return fail(400)
        match.groupValues[1] to match.groupValues[2].trim('\'')
    } ?: emptyList()
    val matching = items.map { it as JsonObject }.filter { item -> terms.all { (key, value) -> item.getValue(key)?.toString() == value } }
    val skip = params["\$skip"]?.toIntOrNull() ?: 0
    val top = params["\$top"]?.toIntOrNull() ?: pageSize
    val body = JsonObject().put("@odata.count", matching.size).put("value", JsonArray(matching.drop(skip).take(top)))
    if (skip + top < matching.size) body.put("@odata.nextLink", "${request().path()}?\$skip=${skip + top}&\$top=$top")
    json(body)
}

/** Starts the stand-in: `port user password [pageSize]`. */
fun main(args: Array<String>) {
    val server = startOme(args.getOrElse(0) { "8446" }.toInt(), args.getOrElse(1) { "admin" }, args.getOrElse(2) { "secret" },
        args.getOrElse(3) { "2" }.toInt())
    println("OME stand-in listening on https://127.0.0.1:${server.port}")
}
