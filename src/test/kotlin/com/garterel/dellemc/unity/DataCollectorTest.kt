package com.garterel.dellemc.unity

import com.garterel.dellemc.unity.definitions.COLLECT_SYSTEM
import com.garterel.dellemc.unity.definitions.LOGIN
import com.garterel.exuno.definition.errors.FatalErrorException
import com.garterel.exuno.extensions.timeseries.ExUnoTimeSeriesConstants.TIME_SERIES_METRIC_TAG
import com.garterel.exuno.request.ConnectionInfo
import com.garterel.exuno.result.ICollectionResult
import com.garterel.exuno.result.IResourceEvent.Severity
import com.garterel.vertxuno.OneAnswerServer
import com.garterel.vertxuno.Session
import io.vertx.core.Future
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import stubs.unity.UnityArray

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DataCollectorTest {
    private val collector = DataCollector()
    private val virtualArray = UnityArray("admin", "secret")
    private val physicalArray = UnityArray("admin", "secret", physical = true)
    private var virtualPort = 0
    private var physicalPort = 0
    private lateinit var collected: ICollectionResult

    @BeforeAll
    fun start() {
        virtualPort = virtualArray.start()
        physicalPort = physicalArray.start()
        // Both arrays must be listening before this collection, and every test that reads
        // `collected` depends on it.
        collected = collector.collect(settings(virtualPort))
    }

    @AfterAll
    fun stop() {
        virtualArray.stop()
        physicalArray.stop()
    }

    /**
     * Entries in `changes` are added after the base map, so they replace the default host, port or
     * credentials.
     */
    private fun settings(port: Int, vararg changes: Pair<String, String>) = collector.describeConnectionInfo().withDefaults(
        ConnectionInfo(mapOf("host" to "127.0.0.1", "port" to "$port", "username" to "admin", "password" to "secret") + changes))

    private fun resources(type: String) = collected.resources.filter { it.type == type }

    /**
     * single() fails unless exactly one resource has the type, and `!!` fails if that resource
     * lacks the metric.
     */
    private fun number(type: String, metric: String) = resources(type).single().getMetricNumberValue(metric)!!.toDouble()

    @Test
    fun describe() {
        assertTrue(collector.describeConnectionInfo().toString().contains("system_type"))
        // Nine resource definitions, one for each resource type counted in the collect test.
        assertEquals(9, collector.describeCollectionResult().resourceDefinitions.size)
        assertThrows(UnsupportedOperationException::class.java) { collector.describeTestConnectionResult() }
    }

    @Test
    fun validate() {
        assertFalse(collector.validateConnectionInfo(settings(virtualPort)).failed())
        // A blank host and a port of 70000 must each make validation fail.
        assertTrue(collector.validateConnectionInfo(settings(virtualPort, "host" to "")).failed())
        assertTrue(collector.validateConnectionInfo(settings(virtualPort, "port" to "70000")).failed())
    }

    @Test
    fun `test passes when system_type matches the array`() {
        assertFalse(collector.testConnection(settings(virtualPort, "system_type" to "virtual")).failed())
        assertFalse(collector.testConnection(settings(physicalPort, "system_type" to "physical")).failed())
    }

    @Test
    fun `test names system_type when it does not match the array`() {
        // A mismatch on the virtual array comes back as a failed result whose text names the
        // expected setting.
        val onVirtual = collector.testConnection(settings(virtualPort, "system_type" to "physical"))
        assertTrue(onVirtual.failed())
        assertTrue(onVirtual.toString().contains("\"system_type\" should be set to"))

        // On the physical array the same kind of mismatch is thrown instead, under the
        // COLLECT_SYSTEM error definition.
        val onPhysical = assertThrows(FatalErrorException::class.java) { collector.testConnection(settings(physicalPort, "system_type" to "virtual")) }
        assertSame(COLLECT_SYSTEM, onPhysical.definition)
        assertTrue(onPhysical.message!!.contains("\"system_type\" should be set to \"physical\""))
    }

    @Test
    fun `test with a wrong password is a login failure`() {
        val failure = assertThrows(FatalErrorException::class.java) { collector.testConnection(settings(virtualPort, "password" to "wrong")) }
        assertSame(LOGIN, failure.definition)
    }

    @Test
    fun `a failed login closes the client`() {
        // The one-shot server answers with 401 by default and speaks plain HTTP, so ssl_config is
        // set to No SSL.
        OneAnswerServer().use { server ->
            val connectionInfo = TypedConnectionInfo.parse(settings(server.port, "ssl_config" to "No SSL"))
            Session(false).use { session ->
                assertThrows(FatalErrorException::class.java) { session.run { vertx -> withAuthenticatedClient(connectionInfo, vertx) { Future.succeededFuture(Unit) } } }
                // clientClosed() blocks for up to five seconds, waiting for the client to drop the
                // connection.
                assertTrue(server.clientClosed())
            }
        }
    }

    @Test
    fun collect() {
        assertEquals(mapOf("system" to 1, "enclosure" to 2, "physical_disk" to 5, "virtual_disk" to 1, "pool" to 2, "lun" to 3,
            "file_system" to 2, "vvol_block" to 2, "vvol_file" to 1), collected.resources.groupingBy { it.type }.eachCount())
        assertEquals("5.1.2.0.5.007", resources("system").single().getMetricStringValue("sotware_version"))
        // These are counts of relationships grouped by the type of their first resource.
        assertEquals(listOf(18, 5, 15), listOf("system", "enclosure", "pool").map { parent -> collected.relationships.count { it.resourceOneType == parent } })
        assertEquals(1, resources("system").single().metrics.count { it.type == "spa_cpu_utilization" })
        // Removing the time-series tag leaves only the rate-conversion and KPI tags.
        assertEquals(setOf("rate_to_delta", "rate_to_delta_sample_period_seconds:60", "KPI"),
            resources("system").single().metrics.single { it.type == "spa_average_ethernet_in" }.tags - TIME_SERIES_METRIC_TAG)
    }

    @Test
    fun `alerts become events at their severity, none below the minimum`() {
        // associate keeps one severity per event type, so the exact map below also proves that no
        // unexpected event types appear.
        val events = collected.resources.flatMap { it.events }.associate { it.type to it.severity }
        assertEquals(mapOf("physical_disk_error" to Severity.SERIOUS, "pool_warning" to Severity.WARNING, "system_critical" to Severity.CRITICAL,
            "enclosure_alert" to Severity.CRITICAL, "system_emergency" to Severity.FATAL), events)
    }

    @Test
    fun `metric values, rollups and aggregates`() {
        assertEquals(66.5, number("system", "spa_total_ethernet_in"), 1e-9)
        // 33.25 is half the total in the line above.
        assertEquals(33.25, number("system", "spa_average_ethernet_in"), 1e-9)
        assertEquals(1200.0, number("system", "pool_total_space"), 1e-9)
        assertEquals(66.5, number("system", "pool_space_usage"), 1e-9)
        val disks = resources("physical_disk").map { it.getMetricNumberValue("spa_average_response_time")!!.toDouble() }
        // The system rollups are compared with the maximum and mean of the disks' own values, so
        // they follow the stub data rather than fixed numbers.
        assertEquals(disks.maxOrNull()!!, number("system", "spa_max_average_response_time"), 1e-9)
        assertEquals(disks.average(), number("system", "spa_average_response_time"), 1e-9)
        // 85.714... is six sevenths expressed as a percentage.
        assertEquals(85.71428571428571, resources("pool").single { it.name == "Pool 2" }.getMetricNumberValue("space_usage")!!.toDouble(), 1e-9)
    }
}
