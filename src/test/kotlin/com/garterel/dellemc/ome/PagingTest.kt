package com.garterel.dellemc.ome

import com.garterel.exuno.request.ConnectionInfo
import com.garterel.vertxuno.Session
import io.vertx.core.Vertx
import io.vertx.core.json.JsonArray
import io.vertx.core.json.JsonObject
import io.vertx.ext.web.Router
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import stubs.startHttps

class PagingTest {
    /** Pages of [count] members as a server announcing [announced] of them serves them, with the `$skip` values asked for */
    private fun page(count: Int, announced: Int, pageSize: Int): Pair<List<Int>, List<String?>> {
        // The server handler fills this list, and the helper returns it after the session ends, so
        // it holds every `$skip` sent, with null for a request that had none.
        val skips = mutableListOf<String?>()
        val vertx = Vertx.vertx()
        val router = Router.router(vertx)
        router.route().handler { ctx ->
            val skip = ctx.request().getParam("\$skip")
            skips.add(skip)
            // Members are the numbers below count, starting at the skip offset; for example, count
            // 5, skip 4 and page size 2 give just [4].
            val members = (0 until count).drop(skip?.toInt() ?: 0).take(pageSize).map { JsonObject().put("Id", it) }
            ctx.response().end(JsonObject().put("@odata.count", announced).put("value", JsonArray(members)).encode())
        }
        // Port 0 lets the stub pick a free port, and the actual port goes into the settings.
        val settings = mapOf("host" to "127.0.0.1", "port" to "${startHttps(vertx, router, 0).actualPort()}", "username" to "u", "password" to "p")
        // The collector's own connection description fills in the settings not given here before
        // they are parsed.
        val connectionInfo = TypedConnectionInfo.parse(DataCollector().describeConnectionInfo().withDefaults(ConnectionInfo(settings)))
        try {
            return Session(false).use { session ->
                session.run { AuthenticatedClientImpl(StatelessClient(it, connectionInfo), "token").getPaginatedMembers(listOf("Items")) }
            }.map { it.dig("Id").asInteger().toInt() } to skips
        } finally {
            vertx.close()
        }
    }

    @Test
    fun `paging asks for the next pages until it has all members`() {
        // The pages are [0,1], [2,3] and [4], so the skips are null, 2 and 4; fetching stops once
        // all five announced members are held.
        assertEquals(listOf(0, 1, 2, 3, 4) to listOf(null, "2", "4"), page(count = 5, announced = 5, pageSize = 2))
    }

    @Test
    fun `paging ends at an empty page even if more members were announced`() {
        // The skip of 3 returns an empty page, which ends paging even though 10 members were
        // announced.
        assertEquals(listOf(0, 1, 2) to listOf(null, "3"), page(count = 3, announced = 10, pageSize = 3))
    }
}
