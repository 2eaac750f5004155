package com.garterel.dellemc.isilon

import com.garterel.dellemc.isilon.client.Endpoint
import com.garterel.dellemc.isilon.definitions.ClusterDefinition
import com.garterel.dellemc.isilon.definitions.NodeDefinition
import com.garterel.dellemc.isilon.processors.EventProcessor
import com.garterel.dellemc.isilon.processors.ProcessorHelper
import com.garterel.dellemc.isilon.processors.ResourceProcessor
import com.garterel.exuno.definition.MetricDefinition
import com.garterel.exuno.result.IResourceEvent
import io.vertx.core.MultiMap
import io.vertx.core.buffer.Buffer
import io.vertx.core.http.HttpVersion
import io.vertx.core.json.JsonArray
import io.vertx.core.json.JsonObject
import io.vertx.ext.web.client.impl.HttpResponseImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.util.Date

/** The rules the collection rests on: merging partial resources, metric conversion, event parsing. */
class ProcessorsTest {
    private fun response(path: String, body: String) = Endpoint("127.0.0.1", path) to
        HttpResponseImpl(HttpVersion.HTTP_1_1, 200, "OK", MultiMap.caseInsensitiveMultiMap(), MultiMap.caseInsensitiveMultiMap(), emptyList(), Buffer.buffer(body), emptyList())

    @Test
    fun `partial resources from several endpoints merge by type and key into named resources`() {
        val resources = ResourceProcessor.processResults(listOf(
            response("/platform/3/cluster/config", """{"local_lnn": 1, "guid": "c0ffee", "name": "lab", "devices": [{"lnn": 1, "guid": "n1", "is_up": true}]}"""),
            response("/platform/3/statistics/summary/system?nodes=all", """{"system": [{"node": "All", "cpu": 12.5}, {"node": 1, "cpu": 20.0}]}"""),
            response("$STATS_ENDPOINT&keys=cluster.node.count.all", """{"stats": [{"key": "cluster.node.count.all", "node": 0, "value": 3}]}"""),
            response("/platform/5/cluster/nodes", "not JSON")
        ), listOf(ClusterDefinition.DEFINITION, NodeDefinition.DEFINITION))

        assertEquals(listOf("cluster" to "lab", "node" to "Node (1)"), resources.map { it.type to it.name })
        val (cluster, node) = resources.toList()
        assertEquals(listOf("0", "c0ffee", "12.5", "3"), listOf("ID", "GUID", "cpu_usage", "node_count").map { cluster.getMetricStringValue(it) })
        assertEquals(listOf("1", "n1", "true", "20.0"), listOf("ID", "guid", "is_up", "cpu_usage").map { node.getMetricStringValue(it) })

        val withoutDevices = response("/platform/3/cluster/config", """{"local_lnn": 1, "guid": "c0ffee", "name": "lab"}""")
        assertEquals(listOf("cluster" to "lab"), ResourceProcessor.processResults(listOf(withoutDevices), listOf(ClusterDefinition.DEFINITION, NodeDefinition.DEFINITION))
            .map { it.type to it.name })
    }

    @Test
    fun `createMetric converts to the definition's type and turns tenths into percent`() {
        val tenths = MetricDefinition("cpu", "CPU").asFloat().withMetadata(METADATA_KEYS.PRE_PROCESSING.name, PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name)
        val integer = MetricDefinition("bytes", "Bytes").asInteger()
        assertEquals(12.5, ProcessorHelper.createMetric(125, tenths)!!.doubleValue)
        assertEquals(150000000000000L, ProcessorHelper.createMetric("150000000000000", integer)!!.numberValue)
        assertEquals("/ifs/a,/ifs/b", ProcessorHelper.createMetric(JsonArray(listOf("/ifs/a", "/ifs/b")), MetricDefinition("paths", "Paths"))!!.stringValue)
        assertNull(ProcessorHelper.createMetric("n/a", integer))
        assertNull(ProcessorHelper.createMetric(null, integer))
    }

    @Test
    fun `events go to the cluster or to the node of their lnn, at or above the lowest severity`() {
        val cluster = ClusterDefinition.DEFINITION.toResource("lab", ClusterDefinition.DEFINITION.metricDefinitions.first { it.type == "ID" }.toMetric("0"),
            ClusterDefinition.DEFINITION.metricDefinitions.first { it.type == "GUID" }.toMetric("c0ffee"))
        val node = NodeDefinition.DEFINITION.toResource("Node (2)", NodeDefinition.DEFINITION.metricDefinitions.first { it.type == "ID" }.toMetric("2"),
            NodeDefinition.DEFINITION.metricDefinitions.first { it.type == "guid" }.toMetric("n2"))
        val events = JsonObject("""{"eventgroups": [
            {"severity": "warning", "time_noticed": 1700000000, "specifier": {"lnn": 1, "msg": "Expires in 30 days"}, "causes": [["SW_LICENSE_EXPIRING", "License will expire"]]},
            {"severity": "critical", "time_noticed": 1700000100, "specifier": {"lnn": 2}, "causes": [["/var partition near capacity", "SYS_DISK_VARFULL"]]},
            {"severity": "information", "time_noticed": 1700000200, "specifier": {"lnn": 0}, "causes": [["SW_CELOG_HEARTBEAT", "Heartbeat"]]},
            {"severity": "critical", "time_noticed": 1700000300, "specifier": {"lnn": 2}, "causes": [["NOT_AN_EVENT", "Unknown"]]},
            {"severity": "fatal", "time_noticed": 1700000400, "causes": [["NODE_STATUS_OFFLINE", "No specifier"]]}
        ]}""")

        EventProcessor.processResults(events, listOf(ClusterDefinition.DEFINITION, NodeDefinition.DEFINITION), listOf(cluster, node), "Warning")

        assertEquals(listOf(Triple("SW_LICENSE_EXPIRING", IResourceEvent.Severity.WARNING, "Expires in 30 days")),
            cluster.events.map { Triple(it.type, it.severity, it.message) })
        assertEquals(listOf(Triple("SYS_DISK_VARFULL", IResourceEvent.Severity.CRITICAL, "/var partition near capacity")),
            node.events.map { Triple(it.type, it.severity, it.message) })
        assertEquals(Date(1700000100000L), node.events.single().timestamp)
    }
}
