// Stand-in, not part of the product: plays a three-node Dell EMC Isilon (OneFS) cluster for the Isilon collector.
// HTTPS on 127.0.0.1 (the cluster address) and on each node's external IP (127.0.0.2, 127.0.0.3) on the same port;
// token sessions (POST/DELETE /session/1/session, isisessid + isicsrf cookies) and Basic auth; the /platform/... data
// comes from stubs/data/isilon/.
package stubs.isilon

import io.vertx.core.Vertx
import io.vertx.core.http.HttpServer
import io.vertx.core.json.JsonArray
import io.vertx.core.json.JsonObject
import io.vertx.ext.web.Router
import io.vertx.ext.web.RoutingContext
import io.vertx.ext.web.handler.BodyHandler
import stubs.jsonObject
import stubs.startHttps
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The cluster on 127.0.0.1:[port] (0 = a free port) and its nodes' external IPs; [close] stops it. */
class IsilonCluster(private val user: String, private val password: String, port: Int = 0) : AutoCloseable {
    private val vertx = Vertx.vertx()
    private val config = data("cluster-config.json")
    private val stats = data("stats.json")
    /** External IP to the lnn of the node answering on it. */
    private val nodeIps = data("node-ips.json").map.filterValues { it is Int }.mapValues { it.value as Int }
    /** Session cookie to (CSRF token, address the session was opened on). */
    private val sessions = ConcurrentHashMap<String, Pair<String, String>>()
    private val servers = mutableListOf<HttpServer>()
    val port: Int

    private val collections = mapOf(
        "/platform/3/cluster/config" to "cluster-config.json",
        "/platform/5/cluster/nodes" to "cluster-nodes.json",
        "/platform/3/zones" to "zones.json",
        "/platform/4/protocols/smb/shares" to "smb-shares.json",
        "/platform/4/protocols/nfs/exports" to "nfs-exports.json",
        "/platform/4/protocols/hdfs/racks" to "hdfs-racks.json",
        "/platform/3/storagepool/storagepools" to "storagepools.json",
        "/platform/3/cloud/pools" to "cloud-pools.json",
        "/platform/1/quota/quotas" to "quotas.json",
        "/platform/4/network/interfaces" to "network-interfaces.json"
    )

    init {
        val router = Router.router(vertx)
        router.route().handler(BodyHandler.create())
        router.post("/session/1/session").handler(::login)
        router.delete("/session/1/session").handler(::logout)
        router.get("/platform/*").handler(::platform)
        servers += startHttps(vertx, router, port)
        this.port = servers[0].actualPort()
        nodeIps.keys.forEach { servers += startHttps(vertx, router, this.port, it) }
    }

    override fun close() {
        vertx.close()
    }

    private fun login(rc: RoutingContext) {
        val body = try { rc.bodyAsJson } catch (e: Exception) { null }
        if (body?.getValue("username") != user || body.getValue("password") != password) {
            return error(rc, 401, "AEC_UNAUTHORIZED", "Authorization required")
        }
        val session = UUID.randomUUID().toString()
        val csrf = UUID.randomUUID().toString()
        sessions[session] = csrf to rc.request().localAddress().host()
        rc.response().setStatusCode(201)
            .putHeader("Content-Type", "application/json")
            .putHeader("Set-Cookie", listOf("isisessid=$session; path=/; HttpOnly; Secure", "isicsrf=$csrf; path=/; Secure"))
            .end(JsonObject().put("services", body.getJsonArray("services")).put("timeout_absolute", 14400)
                .put("timeout_inactive", 900).put("username", user).encode())
    }

    private fun logout(rc: RoutingContext) {
        val session = session(rc) ?: return error(rc, 401, "AEC_UNAUTHORIZED", "Authorization required")
        sessions.remove(session)
        rc.response().setStatusCode(204).end()
    }

    /** The valid session of the request: its cookie, opened on this address, with the CSRF header and a Referer. */
    private fun session(rc: RoutingContext): String? {
        val cookies = rc.request().headers().getAll("Cookie").flatMap { it.split(";") }
            .map { it.trim().split("=", limit = 2) }.filter { it.size == 2 }.associate { it[0] to it[1] }
        val session = cookies["isisessid"] ?: return null
        val (csrf, address) = sessions[session] ?: return null
        val referer = rc.request().getHeader("Referer") ?: ""
        return session.takeIf {
            address == rc.request().localAddress().host() && rc.request().getHeader("X-CSRF-Token") == csrf &&
                referer.startsWith("https://${rc.request().host().substringBefore(':')}")
        }
    }

    private fun basicAuth(rc: RoutingContext): Boolean =
        rc.request().getHeader("Authorization") == "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray())

    private fun platform(rc: RoutingContext) {
        if (!basicAuth(rc) && session(rc) == null) return error(rc, 401, "AEC_UNAUTHORIZED", "Authorization required")
        val path = rc.request().path()
        val lnn = nodeIps[rc.request().localAddress().host()] ?: config.getInteger("local_lnn")
        val answer = when (path) {
            "/platform/2/cluster/external-ips" -> JsonArray(nodeIps.keys.sorted())
            "/platform/3/statistics/summary/system" -> summary(rc.request().getParam("nodes"))
            "/platform/1/statistics/current" -> currentStats(rc, lnn)
            "/platform/3/event/eventgroup-occurrences" -> events(rc)
            else -> collections[path]?.let { data(it) } ?: return error(rc, 404, "AEC_NOT_FOUND", "Path not found: $path")
        }
        rc.response().putHeader("Content-Type", "application/json").end(answer.toString())
    }

    /** The cluster row ("All"), plus the node rows when asked for with nodes=all or a list of lnns. */
    private fun summary(nodes: String?): JsonObject {
        val wanted = when (nodes) {
            null -> setOf("All")
            "all" -> null
            else -> nodes.split(",").map { if (it == "0") "All" else it }.toSet()
        }
        val rows = data("summary-system.json").getJsonArray("system").map { it as JsonObject }
            .filter { wanted == null || it.getValue("node").toString() in wanted }
        return JsonObject().put("system", JsonArray(rows))
    }

    /**
     * Like OneFS: the asked keys (`keys=a,b` or repeated `key=`; `substr=true` matches parts of keys); cluster keys
     * answer for devid 0, node keys for the node answering (or the nodes of `devid=all|1,2`).
     */
    private fun currentStats(rc: RoutingContext, lnn: Int): JsonObject {
        val asked = rc.queryParams().getAll("keys").flatMap { it.split(",") } + rc.queryParams().getAll("key")
        val substr = rc.request().getParam("substr") == "true"
        val devids = when (val devid = rc.request().getParam("devid")) {
            null -> listOf(lnn.toString())
            "all" -> stats.fieldNames().filter { it.first().isDigit() && it != "0" }
            else -> devid.split(",")
        }
        val rows = (listOf("0") + devids).flatMap { devid ->
            val values = stats.getJsonObject(devid) ?: JsonObject()
            values.fieldNames().filter { key -> asked.any { if (substr) key.contains(it) else key == it } }.map { key ->
                val value = values.getValue(key)
                val error = (value as? JsonObject)?.getString("error")
                JsonObject().put("key", key).put("devid", devid.toInt()).put("node", devid.toInt())
                    .put("time", System.currentTimeMillis() / 1000).put("value", if (error == null) value else null)
                    .put("error", error).put("error_code", if (error == null) null else 2)
            }
        }
        return JsonObject().put("stats", JsonArray(rows))
    }

    /** Event groups filtered by `resolved`, sorted by `sort` (`dir` ASC/DESC) and cut at `limit`. */
    private fun events(rc: RoutingContext): JsonObject {
        val resolved = rc.request().getParam("resolved")?.toBoolean()
        val sort = rc.request().getParam("sort") ?: "id"
        var groups = data("events.json").getJsonArray("eventgroups").map { it as JsonObject }
            .filter { resolved == null || it.getBoolean("resolved") == resolved }
            .sortedBy { it.getValue(sort).toString().padStart(20) }
        if (rc.request().getParam("dir").equals("DESC", ignoreCase = true)) groups = groups.reversed()
        val total = groups.size
        rc.request().getParam("limit")?.toInt()?.let { groups = groups.take(it) }
        return JsonObject().put("eventgroups", JsonArray(groups)).put("total", total)
    }

    private fun error(rc: RoutingContext, status: Int, code: String, message: String) {
        rc.response().setStatusCode(status).putHeader("Content-Type", "application/json")
            .end(JsonObject().put("errors", JsonArray().add(JsonObject().put("code", code).put("message", message))).encode())
    }

    private fun data(file: String): JsonObject = jsonObject("data/isilon/$file")
}

/** Starts the stand-in: `<port> <user> <password>`. */
fun main(args: Array<String>) {
    val cluster = IsilonCluster(args.getOrElse(1) { "admin" }, args.getOrElse(2) { "password" }, args.getOrElse(0) { "8080" }.toInt())
    println("Isilon cluster stand-in listening on https://127.0.0.1:${cluster.port} (node external IPs 127.0.0.2, 127.0.0.3 on the same port)")
}
