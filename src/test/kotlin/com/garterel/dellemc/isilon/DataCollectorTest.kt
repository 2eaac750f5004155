package com.garterel.dellemc.isilon

import com.garterel.dellemc.isilon.client.Endpoint
import com.garterel.dellemc.isilon.client.LoginException
import com.garterel.dellemc.isilon.client.TokenClient
import com.garterel.exuno.request.ConnectionInfo
import com.garterel.exuno.result.IResource
import com.garterel.vertxuno.HttpClient
import com.garterel.vertxuno.OneAnswerServer
import io.vertx.core.Future
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTimeoutPreemptively
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.assertThrows
import stubs.isilon.IsilonCluster
import java.time.Duration
import java.util.concurrent.TimeoutException

/** The four jobs through [DataCollector] against the Isilon cluster stand-in. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DataCollectorTest {
    private val cluster = IsilonCluster("admin", "secret")
    private val collector = DataCollector()

    private fun settings(vararg settings: Pair<String, String>): ConnectionInfo = collector.describeConnectionInfo().withDefaults(
        ConnectionInfo(mapOf("host" to "127.0.0.1", "port" to "${cluster.port}", "username" to "admin", "password" to "secret") + settings)
    )

    @AfterAll
    fun stop() = cluster.close()

    @Test
    fun `describe lists the settings, the test results and the ten resource types`() {
        assertEquals("token", collector.describeConnectionInfo().withDefaults(ConnectionInfo())["authentication_method"])
        assertEquals(listOf(LOGIN_TEST_TYPE, COLLECTION_TEST_TYPE), collector.describeTestConnectionResult().testResultDefinitions.map { it.type })
        val collection = collector.describeCollectionResult()
        assertEquals(RESOURCE_TYPES.sorted(), collection.resourceDefinitions.map { it.type }.sorted())
        assertEquals(12, collection.relationshipDefinitions.size)
    }

    @Test
    fun `validate passes good settings and fails an empty host and a non-numeric port`() {
        assertFalse(collector.validateConnectionInfo(settings()).failed())
        val failed = collector.validateConnectionInfo(settings("host" to "", "port" to "abc")).testResults.filter { !it.passed }
        assertEquals(listOf("host", "port"), failed.map { it.type })
    }

    @Test
    fun `test logs in with a token or basic auth, and a wrong password is a login failure`() {
        for (method in listOf("token", "basic")) {
            assertFalse(collector.testConnection(settings("authentication_method" to method)).failed(), method)
            val failed = collector.testConnection(settings("authentication_method" to method, "password" to "wrong")).testResults
            assertEquals(listOf(LOGIN_TEST_TYPE to false), failed.map { it.type to it.passed }, method)
        }
    }

    @Test
    fun `the token client retries a timeout, fails a login without a cookie and closes cleanly after its run`() {
        val client = TokenClient(TypedConnectionInfo.parse(settings()))
        val timedOut = HttpClient.Exception("GET /platform failed: timeout", TimeoutException("timeout"))
        assertTrue(client.getHttpExceptionMessageAndShouldRetry(Future.failedFuture(timedOut), Endpoint("127.0.0.1", "/platform")).second)

        client.runClient { it.sendGetRequests(listOf(Endpoint("127.0.0.1", "/platform/3/cluster/config"))) }
        client.close()

        OneAnswerServer("201 Created").use { server ->
            val noCookie = TokenClient(TypedConnectionInfo.parse(settings("port" to "${server.port}", "ssl_config" to "No SSL")))
            assertThrows<LoginException> {
                assertTimeoutPreemptively(Duration.ofSeconds(10)) { noCookie.runClient { it.sendGetRequests(listOf(Endpoint("127.0.0.1", "/platform"))) } }
            }
        }
    }

    @Test
    fun `collect gives the resources with their statistics, relationships and events`() {
        val result = collector.collect(settings())
        val byType = result.resources.groupBy { it.type }
        assertEquals(
            mapOf("cluster" to 1, "node" to 3, "access_zone" to 2, "smb" to 2, "nfs" to 2, "hdfs" to 1, "storage_pool" to 1,
                "cloud_pool" to 1, "quota" to 2, "network_interface" to 5),
            byType.mapValues { it.value.size })
        val clusterResource = byType.getValue("cluster").single()
        assertEquals("127.0.0.2,127.0.0.3", clusterResource.getMetricStringValue("external_ips"))
        assertEquals(12.5, clusterResource.getMetric("cpu_user_avg")!!.doubleValue)

        val node1 = byType.getValue("node").single { it.getMetricStringValue("ID") == "1" }
        assertEquals("Node (1) - isilon-lab", node1.name)
        assertEquals(15.0, node1.getMetric("cpu_user_avg")!!.doubleValue)
        assertEquals(25, node1.getMetric("total_clients")!!.intValue)
        assertEquals(62.5, node1.getMetric("memory_used_percent")!!.doubleValue)
        assertEquals(listOf("SYS_DISK_STALL"), node1.events.map { it.type })
        assertEquals(listOf("NODE_STATUS_OFFLINE", "SW_LICENSE_EXPIRING"), clusterResource.events.map { it.type })

        val nic: IResource = byType.getValue("network_interface").single { it.getMetricStringValue("ID") == "2:10gige-1" }
        assertEquals(listOf("10gige-1", "ix0", "2097152.0"), listOf("NAME", "nic_name", "inbound_throughput").map { nic.getMetricStringValue(it) })
        assertEquals(23, result.relationships.size)
    }

    @Test
    fun `collect leaves out a type set to OFF`() {
        val types = collector.collect(settings("collect_quota" to "OFF", "collect_events" to "false")).resources.map { it.type }.toSet()
        assertEquals(RESOURCE_TYPES.toSet() - QUOTA_RESOURCE_TYPE, types)
    }
}
