package com.garterel.dellemc.ome

import com.garterel.dellemc.ome.definitions.ErrorDefinitions
import com.garterel.exuno.definition.errors.FatalErrorException
import com.garterel.exuno.definition.errors.RecordedErrors
import com.garterel.exuno.request.ConnectionInfo
import com.garterel.exuno.result.ICollectionResult
import com.garterel.exuno.result.IResource
import com.garterel.vertxuno.OneAnswerServer
import com.garterel.vertxuno.Session
import io.vertx.core.Future
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.assertThrows
import stubs.ome.startOme
import java.net.ServerSocket

/** The four jobs of the OME collector against the OME stand-in (two servers in one chassis, page size 2). */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DataCollectorTest {
    private val ome = startOme()
    private val collector = DataCollector()

    @AfterAll
    fun stop() = ome.close()

    private fun settings(vararg settings: Pair<String, String>) = collector.describeConnectionInfo().withDefaults(
        ConnectionInfo(mapOf("host" to "127.0.0.1", "port" to "${ome.port}", "username" to "admin", "password" to "secret") + settings)
    )

    private fun ICollectionResult.ofType(type: String) = resources.filter { it.type == type }
    private fun List<IResource>.withId(id: String) = single { it.getMetricStringValue("id") == id }

    @Test
    fun describe() {
        val types = collector.describeCollectionResult().toString()
        listOf("server", "server_power_device", "chassis", "chassis_power_device", "disk").forEach { assertTrue(it in types, it) }
        assertTrue("event_severity" in collector.describeConnectionInfo().toString())
    }

    @Test
    fun `validate passes good settings and fails an empty host and no concurrent requests`() {
        assertFalse(collector.validateConnectionInfo(settings()).failed())
        val failed = collector.validateConnectionInfo(settings("host" to "", "max_concurrent_requests" to "0")).testResults.filter { !it.passed }
        assertEquals(listOf("Host", "Max Concurrent Requests"), failed.map { it.name })
    }

    @Test
    fun `test passes`() {
        val result = collector.testConnection(settings())
        assertFalse(result.failed(), result.toString())
        assertEquals(3, result.testResults.size)
    }

    @Test
    fun `test fails login on a wrong password and connectivity on a closed port`() {
        val wrongPassword = collector.testConnection(settings("password" to "wrong")).testResults.single { !it.passed }
        assertEquals(ErrorDefinitions.LOGIN.type, wrongPassword.type)

        val closedPort = ServerSocket(0).use { it.localPort }
        val unreachable = collector.testConnection(settings("port" to "$closedPort")).testResults.single { !it.passed }
        assertEquals(ErrorDefinitions.CONNECTIVITY.type, unreachable.type)
    }

    @Test
    fun `a block that throws fails the call`() {
        val connectionInfo = TypedConnectionInfo.parse(settings())
        val error = assertThrows<IllegalStateException> {
            Session(false).use { session -> session.run { vertx -> withAuthenticatedClient<Unit>(connectionInfo, vertx) { error("boom") } } }
        }
        assertEquals("boom", error.message)
    }

    @Test
    fun `a failed login closes the client`() {
        OneAnswerServer().use { server ->
            val connectionInfo = TypedConnectionInfo.parse(settings("port" to "${server.port}", "ssl_config" to "No SSL"))
            Session(false).use { session ->
                assertThrows<FatalErrorException> { session.run { vertx -> withAuthenticatedClient(connectionInfo, vertx) { Future.succeededFuture(Unit) } } }
                assertTrue(server.clientClosed())
            }
        }
    }

    @Test
    fun collect() {
        RecordedErrors.take()
        val result = collector.collect(settings())

        assertEquals(listOf(2, 3, 3, 1, 2), listOf("server", "disk", "server_power_device", "chassis", "chassis_power_device").map { result.ofType(it).size })
        val server = result.ofType("server").withId("SRV0001")
        mapOf(
            "status" to "Normal", "power_state" to "On", "storage_status" to "Critical", "intrusion_status" to "No Status",
            "average_processor_voltage" to "1.75", "total_physical_disk_capacity" to "1674.54", "virtual_disk_status" to "Critical",
            "mac_addresses" to "F4:02:70:00:01:01,F4:02:70:00:01:02", "hostname" to "esx01.lab.example", "average_power" to "412",
            "peak_temperature" to "31"
        ).forEach { (metric, value) -> assertEquals(value, server.getMetricStringValue(metric), metric) }
        assertEquals(1116.16, result.ofType("disk").withId("S0001D1").getMetricNumberValue("size")!!.toDouble(), 0.001)
        // events of at least the default severity warning, on their devices
        assertEquals(listOf("CRITICAL", "WARNING"), server.events.map { it.severity.name })
        assertEquals(1, result.ofType("server").withId("SRV0002").events.size)
        // each child to its parent, and the chassis to both servers
        assertEquals(6 + 2 + 2, result.relationships.size)
        assertEquals(2, result.relationships.count { it.resourceOneType == "chassis" && it.resourceTwoType == "server" })
        assertEquals(emptyList<Any>(), result.errors)
    }

    @Test
    fun `collect honours the settings`() {
        val result = collector.collect(settings(
            "collect_disks" to "false", "collect_power_devices" to "false", "deactivate_power_api_call" to "true",
            "deactivate_temperature_api_call" to "true", "event_severity" to "info", "filter_acknowledged_events" to "true"
        ))

        assertEquals(setOf("server", "chassis"), result.resources.map { it.type }.toSet())
        val server = result.ofType("server").withId("SRV0001")
        assertEquals(null, server.getMetric("average_power"))
        assertEquals(null, server.getMetric("average_temperature"))
        assertEquals(3, server.events.size)
        assertEquals(0, result.ofType("server").withId("SRV0002").events.size)
        assertEquals(2, result.relationships.size)
    }
}
