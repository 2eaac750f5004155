/*
 * Builds, once, the resource definition that describes a storage cluster node: its type and label,
 * its metadata, its metrics and the events it can raise. Metrics take their values in four ways:
 * from JSON fields of REST endpoints (JSON_KEY with ENDPOINT), from statistics keys (STATS_KEY),
 * as percentages built from two other metrics (CALCULATED), or as a sum of several statistics keys
 * (STATS_AGGREGATE_SUM_KEYS). The event list pairs event ids with display text, and several ids
 * share the same text. Some metadata values join several items with "|" or ",", so whatever reads
 * this metadata must split them.
 */
package com.garterel.dellemc.isilon.definitions

import com.garterel.dellemc.isilon.CALCULATED_TYPES
import com.garterel.dellemc.isilon.METADATA_BOOLEAN
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.dellemc.isilon.NAME_POSITION
import com.garterel.dellemc.isilon.NODE_RESOURCE_LABEL
import com.garterel.dellemc.isilon.NODE_RESOURCE_TYPE
import com.garterel.dellemc.isilon.PRE_PROCESSING_TYPES
import com.garterel.dellemc.isilon.RESOURCE_METADATA_KEYS
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.definition.EventDefinition
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.definition.MetricDefinition
import com.garterel.exuno.definition.ResourceDefinition

/**
 * Holds a single shared definition, so every caller gets the same instance. The ID metric and
 * "guid" are the two metrics marked as keys. "guid" and "serial_number" are marked as external
 * identifiers. The calculated percentages name other metrics of this definition by their keys
 * ("ifs_free", "ifs_total", "memory_used", "total_ram" and so on), so renaming any of those keys
 * breaks the percentages. "total_clients" sums five client statistics keys (ftp, smb, hdfs, http
 * and nfs). For example, 3 + 10 + 0 + 2 + 5 gives 20. The ndmp count has its own metric but is not
 * part of that sum.
 */
object NodeDefinition {
    /**
     * The whole chain is one builder expression that runs when the object is first accessed.
     * Metrics and events are passed as varargs with the spread operator, in the order they are
     * listed. The ID metric's endpoint value lists three endpoints joined by "|", and its JSON key
     * "lnn,node" is tried in that order. Values under "devices" are read per element of that
     * embedded array. Nested JSON keys such as "state|readonly|enabled" use the same "|" character
     * between their parts.
     */
    val DEFINITION: IResourceDefinition = ResourceDefinition(
        NODE_RESOURCE_TYPE,
        NODE_RESOURCE_LABEL
    ).withMetadata(
        RESOURCE_METADATA_KEYS.NAME_PREFIX.name,
        NODE_RESOURCE_LABEL
    ).withMetadata(
        RESOURCE_METADATA_KEYS.HAS_EVENTS.name,
        METADATA_BOOLEAN.TRUE.name
    ).withMetricDefinitions(
        *arrayOf(
            // ID metric is from /platform/5/cluster/nodes "nodes[n].lnn"
            // It will always be a key
            CommonDefinitions.createIdMetricDefinition()
                .asKey()
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "lnn,node" // Look for 'lnn' first then 'node'
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/5/cluster/nodes|/platform/3/statistics/summary/system?nodes=all|/platform/3/cluster/config"
                ).withMetadata(
                    METADATA_KEYS.CHECK_CLUSTER_LNN.name,
                    METADATA_BOOLEAN.TRUE.name
                ).withMetadata(
                    // This lets the resource name use the first set of digits in the ID metric for instance "Node (2)"
                    METADATA_KEYS.RESOURCE_NAME_POSITION.name,
                    NAME_POSITION.FIRST.name
                ),

            // "devices[n].guid"
            // This is a unique string id used by isilon to identify nodes
            MetricDefinition("guid", "GUID")
                .asString()
                .asKey()
                .withDescription("The GUID of this node")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "guid"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/3/cluster/config"
                ).withMetadata(
                    METADATA_KEYS.EMBEDDED_RESOURCE_ARRAY.name,
                    "devices"
                // The GUID for the node is an external ID
                ).asExternalIdentifier(),

            // Using Metrics that will be for the most part static for the Resource Type
            // =========================================================================
            MetricDefinition("serial_number", "Serial Number")
                .asString()
                .asProperty()
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Serial number of this node.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "hardware|serial_number"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/5/cluster/nodes"
                ).asExternalIdentifier(),
            MetricDefinition("product", "Product")
                .asString()
                .asProperty()
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Isilon product name.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "hardware|product"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/5/cluster/nodes"
                ),
            MetricDefinition("release_version", "Release Version")
                .asString()
                .asProperty()
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("OneFS release.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "status|release"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/5/cluster/nodes"
                ),
            // "devices[n].is_up"
            MetricDefinition("is_up", "Is Up")
                .asBoolean()
                .asProperty()
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("True if this node is still available to the cluster.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "is_up"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/3/cluster/config"
                ).withMetadata(
                    METADATA_KEYS.EMBEDDED_RESOURCE_ARRAY.name,
                    "devices"
                ),
            MetricDefinition("total_ram", "Total Ram")
                .asInteger()
                .withUnits(ExUnoUnit.BYTES)
                .withCategory(ExUnoCategory.MEMORY)
                .withDescription("Size of RAM.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "hardware|ram"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/5/cluster/nodes"
                ).withTag("KPI"),
            MetricDefinition("hwgen", "Hardware Generation Name")
                .asString()
                .asProperty()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Isilon hardware generation name.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "hardware|hwgen"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/5/cluster/nodes"
                ),
            MetricDefinition("storage_class", "Storage Class")
                .asString()
                .asProperty()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Storage class of this node (storage or diskless).")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "hardware|storage_class"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/5/cluster/nodes"
                ),
            MetricDefinition("series", "Series")
                .asString()
                .asProperty()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Series of this node (X, I, NL, etc.).")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "hardware|series"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/5/cluster/nodes"
                ),
            MetricDefinition("code_name", "Code Name")
                .asString()
                .asProperty()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Code name of this node if applicable (Minnetonka, MiniHuron, Huron, Union, Tahoe, Superior, Unknown). If not supported: Unknown. If Logic to determine code name fails: Unknown. If PSI_Get fails: Unknown. PSI_Get can fail if PSI not initialized, or key does not exist.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "hardware|code_name"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/5/cluster/nodes"
                ),
            MetricDefinition("tier", "Tier")
                .asInteger()
                .asProperty()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Platform tier level of this node if applicable (1-4 are defined, 0 for unknown or not supported, -1 for error). If not supported: 0. If Logic to determine tier fails: 0 for unknown. If PSI_Get fails: -1 for error. PSI_Get can fail if PSI not initialized, or key does not exist.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "hardware|tier"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/5/cluster/nodes"
                ),
            MetricDefinition("class", "Class")
                .asString()
                .asProperty()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Class of this node (storage, accelerator, etc.).")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "hardware|class"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/5/cluster/nodes"
                ),

            MetricDefinition("chassis", "Chassis")
                .asString()
                .asProperty()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Name of this node's chassis.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "hardware|chassis"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/5/cluster/nodes"
                ),
            MetricDefinition("model", "Model")
                .asString()
                .asProperty()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Isilon node model identifier string (S200, X410, Infinity-H500, etc.).")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "hardware|model"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/5/cluster/nodes"
                ),
            MetricDefinition("cpu_model", "CPU Model")
                .asString()
                .asProperty()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Manufacturer and model of this node's CPU.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "hardware|cpu"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/5/cluster/nodes"
                ),
            MetricDefinition("is_read_only", "Is Read Only")
                .asBoolean()
                .asProperty()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("The current read-only user mode status for the node. NOTE: If read-only mode is currently disallowed for this node, it will remain read/write until read-only mode is allowed again. This value only sets or clears any user-specified requests for read-only mode. If the node has been placed into read-only mode by the system, it will remain in read-only mode until the system conditions which triggered read-only mode have cleared.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "state|readonly|enabled"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/5/cluster/nodes"
                ),

            // Using Metrics that will be gathered as part of the statistics summary
            // =====================================================================
            MetricDefinition("ftp_throughput", "FTP Throughput")
                .asFloat()
                .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                .withCategory(ExUnoCategory.NETWORK)
                .withDescription("The total throughput for FTP operations.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "ftp"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/3/statistics/summary/system?nodes=all"
                ),
            MetricDefinition("http_throughput", "HTTP Throughput")
                .asFloat()
                .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                .withCategory(ExUnoCategory.NETWORK)
                .withDescription("The total throughput for HTTP operations.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "http"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/3/statistics/summary/system?nodes=all"
                ),
            MetricDefinition("hdfs_throughput", "HDFS Throughput")
                .asFloat()
                .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                .withCategory(ExUnoCategory.NETWORK)
                .withDescription("The total throughput for HDFS operations.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "hdfs"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/3/statistics/summary/system?nodes=all"
                ),
            MetricDefinition("net_out", "Network Traffic Out")
                .asFloat()
                .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                .withCategory(ExUnoCategory.NETWORK)
                .withDescription("Outgoing network traffic for all operations.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "net_out"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/3/statistics/summary/system?nodes=all"
                ).withTag("KPI"),
            MetricDefinition("smb_throughput", "SMB Throughput")
                .asFloat()
                .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                .withCategory(ExUnoCategory.NETWORK)
                .withDescription("The total throughput for SMB (SMB1 & SMB2) operations.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "smb"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/3/statistics/summary/system?nodes=all"
                ),
            MetricDefinition("nfs_throughput", "NFS Throughput")
                .asFloat()
                .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                .withCategory(ExUnoCategory.NETWORK)
                .withDescription("The total throughput for NFS (NFS3 & NFS4) operations.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "nfs"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/3/statistics/summary/system?nodes=all"
                ),
            MetricDefinition("disk_out", "Disk Traffic Out")
                .asFloat()
                .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Traffic from disk.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "disk_out"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/3/statistics/summary/system?nodes=all"
                ).withTag("KPI"),
            MetricDefinition("net_in", "Network Traffic In")
                .asFloat()
                .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                .withCategory(ExUnoCategory.NETWORK)
                .withDescription("Incoming network traffic for all operations.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "net_in"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/3/statistics/summary/system?nodes=all"
                ).withTag("KPI"),
            MetricDefinition("disk_in", "Disk In")
                .asFloat()
                .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Traffic to disk.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "disk_in"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/3/statistics/summary/system?nodes=all"
                ).withTag("KPI"),
            MetricDefinition("total_protocol_throughput", "Total Protocol Throughput")
                .asFloat()
                .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                .withCategory(ExUnoCategory.NETWORK)
                .withDescription("The total throughput for all protocols listed.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "total"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/3/statistics/summary/system?nodes=all"
                ).withTag("KPI"),
            MetricDefinition("cpu_usage", "CPU Usage")
                .asFloat()
                .withUnits(ExUnoUnit.PERCENT)
                .withCategory(ExUnoCategory.CPU)
                .withDescription("The percentage CPU utilization.")
                .withMetadata(
                    METADATA_KEYS.JSON_KEY.name,
                    "cpu"
                ).withMetadata(
                    METADATA_KEYS.ENDPOINT.name,
                    "/platform/3/statistics/summary/system?nodes=all"
                ).withTag("KPI"),

            // Metrics read from statistics keys
            // =================================
            MetricDefinition("cpu_user_avg", "CPU User Average")
                .asFloat()
                .withUnits(ExUnoUnit.PERCENT)
                .withCategory(ExUnoCategory.CPU)
                .withDescription("Node average of user CPU usage.")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.cpu.user.avg"
                ).withMetadata(
                    METADATA_KEYS.PRE_PROCESSING.name,
                    PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name
                ),
            MetricDefinition("cpu_sys_avg", "CPU System Average")
                .asFloat()
                .withUnits(ExUnoUnit.PERCENT)
                .withCategory(ExUnoCategory.CPU)
                .withDescription("Node average of system CPU usage.")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.cpu.sys.avg"
                ).withMetadata(
                    METADATA_KEYS.PRE_PROCESSING.name,
                    PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name
                ),
            MetricDefinition("cpu_nice_avg", "CPU Nice Average")
                .asFloat()
                .withUnits(ExUnoUnit.PERCENT)
                .withCategory(ExUnoCategory.CPU)
                .withDescription("Node average of nice CPU usage.")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.cpu.nice.avg"
                ).withMetadata(
                    METADATA_KEYS.PRE_PROCESSING.name,
                    PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name
                ),
            MetricDefinition("cpu_user_max", "CPU User Maximum")
                .asFloat()
                .withUnits(ExUnoUnit.PERCENT)
                .withCategory(ExUnoCategory.CPU)
                .withDescription("Node Maximum of user CPU usage.")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                        "node.cpu.user.max"
                ).withMetadata(
                    METADATA_KEYS.PRE_PROCESSING.name,
                    PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name
                ),
            MetricDefinition("cpu_sys_max", "CPU System Maximum")
                .asFloat()
                .withUnits(ExUnoUnit.PERCENT)
                .withCategory(ExUnoCategory.CPU)
                .withDescription("Node Maximum of system CPU usage.")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                        "node.cpu.sys.max"
                ).withMetadata(
                    METADATA_KEYS.PRE_PROCESSING.name,
                    PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name
                ),
            MetricDefinition("cpu_nice_max", "CPU Nice Maximum")
                .asFloat()
                .withUnits(ExUnoUnit.PERCENT)
                .withCategory(ExUnoCategory.CPU)
                .withDescription("Node Maximum of nice CPU usage.")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.cpu.nice.max"
                ).withMetadata(
                    METADATA_KEYS.PRE_PROCESSING.name,
                    PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name
                ),
            MetricDefinition("memory_used", "Used Memory")
                .asInteger()
                .withUnits(ExUnoUnit.BYTES)
                .withCategory(ExUnoCategory.MEMORY)
                .withDescription("Amount of physical system memory that are in use.")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.memory.used"
                ).withTag("KPI"),
            MetricDefinition("memory_free", "Free Memory")
                .asInteger()
                .withUnits(ExUnoUnit.BYTES)
                .withCategory(ExUnoCategory.MEMORY)
                .withDescription("Amount of physical system memory that are free.")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.memory.free"
                ),
            MetricDefinition("memory_cache", "Cached Memory")
                .asInteger()
                .withUnits(ExUnoUnit.BYTES)
                .withCategory(ExUnoCategory.MEMORY)
                .withDescription("Amount of physical system memory that are in use for cache.")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.memory.cache"
                ),
            MetricDefinition("drive_bays", "Drive Bay Count")
                .asInteger()
                .asProperty()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Number of drive bays (maximum disk count)")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.disk.count"
                ),
            MetricDefinition("disk_xfers_rate_avg", "Disk Xfers Rate Avg")
                .asFloat()
                .withUnits(ExUnoUnit.OPS_PER_SECOND)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Average transfer rate for all disks")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.disk.xfers.rate.avg"
                ),
            MetricDefinition("disk_in_rate_avg", "Disk in Rate Avg")
                .asFloat()
                .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Average write throughput for all disks")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.disk.bytes.in.rate.avg"
                ),
            MetricDefinition("disk_out_rate_avg", "Disk Out Rate Avg")
                .asFloat()
                .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Average read throughput for all disks")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.disk.bytes.out.rate.avg"
                ),
            MetricDefinition("disk_busy_avg", "Disk Busy Avg")
                .asFloat()
                .withUnits(ExUnoUnit.PERCENT)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Average disk busy")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.disk.busy.avg"
                ).withMetadata(
                    METADATA_KEYS.PRE_PROCESSING.name,
                    PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name
                ),
            // Connected client counts per protocol
            MetricDefinition("clientstats_connected_nfs", "Connected NFS Clients")
                .asInteger()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Number of connected NFS clients")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.clientstats.connected.nfs"
                ),
            MetricDefinition("clientstats_connected_ftp", "Connected FTP Clients")
                .asInteger()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Number of connected FTP clients")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.clientstats.connected.ftp"
                ),
            MetricDefinition("clientstats_connected_http", "Connected HTTP Clients")
                .asInteger()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Number of connected HTTP clients")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.clientstats.connected.http"
                ),
            MetricDefinition("clientstats_connected_ndmp", "Connected NDMP Clients")
                .asInteger()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Number of connected NDMP clients")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.clientstats.connected.ndmp"
                ),
            MetricDefinition("clientstats_connected_hdfs", "Connected HDFS Clients")
                .asInteger()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Number of connected HDFS clients")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.clientstats.connected.hdfs"
                ),
            MetricDefinition("clientstats_connected_smb", "Connected SMB Clients")
                .asInteger()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("Number of connected SMB clients")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.clientstats.connected.smb"
                ),

            // IFS related Metrics
            MetricDefinition("ifs_free", "IFS Space Free")
                .asInteger()
                .withUnits(ExUnoUnit.BYTES)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Free space on /ifs on the node")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.ifs.bytes.free"
                ),
            MetricDefinition("ifs_used", "IFS Space Used")
                .asInteger()
                .withUnits(ExUnoUnit.BYTES)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Used space on /ifs on the node")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.ifs.bytes.used"
                ).withTag("KPI"),
            MetricDefinition("ifs_total", "IFS Space Total")
                .asInteger()
                .withUnits(ExUnoUnit.BYTES)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Total size of /ifs on the node")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.ifs.bytes.total"
                ).withTag("KPI"),
            MetricDefinition("ifs_ssd_free", "IFS SSD Space Free")
                .asInteger()
                .withUnits(ExUnoUnit.BYTES)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Free space on SSDs on /ifs on the node")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.ifs.ssd.bytes.free"
                ),
            MetricDefinition("ifs_ssd_used", "IFS SSD Space Used")
                .asInteger()
                .withUnits(ExUnoUnit.BYTES)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Used space on SSDs on/ifs on the node")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.ifs.ssd.bytes.used"
                ).withTag("KPI"),
            MetricDefinition("ifs_ssd_total", "IFS SSD Space Total")
                .asInteger()
                .withUnits(ExUnoUnit.BYTES)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Total size of SSD space in /ifs on the node")
                .withMetadata(
                    METADATA_KEYS.STATS_KEY.name,
                    "node.ifs.ssd.bytes.total"
                ).withTag("KPI"),

            // metrics computed from other metrics above using metadata rules
            MetricDefinition("ifs_percent_free", "IFS Percent Free")
                .asFloat()
                .withUnits(ExUnoUnit.PERCENT)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Percentage of free space on /ifs on the node")
                .withMetadata(METADATA_KEYS.CALCULATED.name, CALCULATED_TYPES.PERCENT.name)
                .withMetadata(METADATA_KEYS.CALCULATED_NUMERATOR_METRIC.name, "ifs_free")
                .withMetadata(METADATA_KEYS.CALCULATED_DENOMINATOR_METRIC.name, "ifs_total"),
            MetricDefinition("ifs_percent_used", "IFS Percent Used")
                .asFloat()
                .withUnits(ExUnoUnit.PERCENT)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Percentage of used space on /ifs on the node")
                .withMetadata(METADATA_KEYS.CALCULATED.name, CALCULATED_TYPES.PERCENT.name)
                .withMetadata(METADATA_KEYS.CALCULATED_NUMERATOR_METRIC.name, "ifs_used")
                .withMetadata(METADATA_KEYS.CALCULATED_DENOMINATOR_METRIC.name, "ifs_total"),
            MetricDefinition("ifs_ssd_percent_free", "IFS SSD Percent Free")
                .asFloat()
                .withUnits(ExUnoUnit.PERCENT)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Percentage of free space on SSDs on /ifs on the node")
                .withMetadata(METADATA_KEYS.CALCULATED.name, CALCULATED_TYPES.PERCENT.name)
                .withMetadata(METADATA_KEYS.CALCULATED_NUMERATOR_METRIC.name, "ifs_ssd_free")
                .withMetadata(METADATA_KEYS.CALCULATED_DENOMINATOR_METRIC.name, "ifs_ssd_total"),
            MetricDefinition("ifs_ssd_percent_used", "IFS SSD Percent Used")
                .asFloat()
                .withUnits(ExUnoUnit.PERCENT)
                .withCategory(ExUnoCategory.DISK)
                .withDescription("Percentage of used space on SSDs on /ifs on the node")
                .withMetadata(METADATA_KEYS.CALCULATED.name, CALCULATED_TYPES.PERCENT.name)
                .withMetadata(METADATA_KEYS.CALCULATED_NUMERATOR_METRIC.name, "ifs_ssd_used")
                .withMetadata(METADATA_KEYS.CALCULATED_DENOMINATOR_METRIC.name, "ifs_ssd_total"),
            MetricDefinition("memory_used_percent", "Memory Used Percent")
                .asFloat()
                .withUnits(ExUnoUnit.PERCENT)
                .withCategory(ExUnoCategory.MEMORY)
                .withDescription("Percentage of used memory on the node")
                .withMetadata(METADATA_KEYS.CALCULATED.name, CALCULATED_TYPES.PERCENT.name)
                .withMetadata(METADATA_KEYS.CALCULATED_NUMERATOR_METRIC.name, "memory_used")
                .withMetadata(METADATA_KEYS.CALCULATED_DENOMINATOR_METRIC.name, "total_ram"),
            MetricDefinition("memory_free_percent", "Memory Free Percent")
                .asFloat()
                .withUnits(ExUnoUnit.PERCENT)
                .withCategory(ExUnoCategory.MEMORY)
                .withDescription("Percentage of free memory on the node")
                .withMetadata(METADATA_KEYS.CALCULATED.name, CALCULATED_TYPES.PERCENT.name)
                .withMetadata(METADATA_KEYS.CALCULATED_NUMERATOR_METRIC.name, "memory_free")
                .withMetadata(METADATA_KEYS.CALCULATED_DENOMINATOR_METRIC.name, "total_ram"),

            // this metric sums the above stats for node clients
            MetricDefinition("total_clients", "Total Connected Clients")
                .asInteger()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("The total number of clients connected to FTP, HTTP, HDFS, NFS, and SMB")
                .withMetadata(
                    METADATA_KEYS.STATS_AGGREGATE_SUM_KEYS.name,
                    "node.clientstats.connected.ftp,node.clientstats.connected.smb,node.clientstats.connected.hdfs,node.clientstats.connected.http,node.clientstats.connected.nfs"
                )
        )
    ).withEventDefinitions(
        *arrayOf(
            // cluster status events
            EventDefinition("SYS_DISK_VARFULL", "/var partition near capacity"),
            EventDefinition("SYS_DISK_VARCRASHFULL", "/var/crash partition is near capacity"),
            EventDefinition("SYS_DISK_ROOTFULL", "/(root) partition is near capacity"),
            EventDefinition("SYS_DISK_IN_RESTRIPE", "Disk Repair Started"),
            EventDefinition("SYS_DISK_REMOVED", "Disk Repair Complete. Replace the drive"),
            EventDefinition("SYS_DISK_UNHEALTHY", "One or more drives are not healthy"),
            EventDefinition("SYS_DISK_STALL", "Drive Stall"),
            EventDefinition("SYS_DISK_ECC", "Disk sector error"),
            EventDefinition("SYS_DISK_ECC_LIST_FULL", "Disk ECC list is full"),
            EventDefinition("SYS_DISK_POOLFULL", "There is at least one smartpool at or over capacity",),
            EventDefinition("SYS_DISK_WRONGTYPE", "Drive is the wrong type"),
            EventDefinition("SYS_DISK_SSDFULL", "The SSD drives are near capacity"),
            EventDefinition("SYS_DRIVEMON", "Drive bay threshold exceeded"),
            EventDefinition("SYS_DRIVEMON_MISSING_CONFIG", "Missing config file for drive model"),
            EventDefinition("SYS_DRIVEMON_SMARTSTATUS", "Drive SMART status has exceeded threshold"),
            EventDefinition("SYS_DISK_INSECURE", "Drive is insecure"),
            EventDefinition("SYS_DISK_WRONG_FW", "Drive has wrong firmware"),
            EventDefinition("SYS_DISK_UNKNOWN_FW", "Drive has unknown firmware"),
            EventDefinition("SYS_DISK_UNKNOWN_MODEL", "Drive is unknown model"),
            EventDefinition("SYS_DISK_WRONG_BLOCK_LENGTH", "Drive model, firmware has unsupported block length"),
            EventDefinition("SYS_DISK_ERASE", "Failed to crypto-erase drive"),
            EventDefinition("SYS_DISK_USED", "A used drive from another cluster was inserted as a replacement"),
            EventDefinition("SYS_DISK_WRONG_NODE", "A used drive from another node in this cluster was inserted as a replacement"),
            EventDefinition("SYS_DISK_SMARTFAIL", "A FlexProtect job is in progress"),
            EventDefinition("SYS_DISK_PREV_FAILED", "A drive that previously failed was inserted as a replacement"),
            EventDefinition("SYS_DISK_PHY_ENABLED", "Disk Repair Complete. Insert new drive into bay"),
            EventDefinition("SYS_DISK_FORMAT_FAILED", "The drive was not formatted correctly and was not added to the filesystem"),
            EventDefinition("SYS_DISK_WAIT_FLEX", "The drive was inserted into a bay that contains another drive that is in the process of smartfailing"),
            EventDefinition("SYS_DISK_UNPROVISIONABLE", "Unprovisionable drive(s)"),
            EventDefinition("SYS_DISK_BOOT_MIRROR_FAILURE", "Device disconnected.  Boot mirror is critical"),
            EventDefinition("SYS_DISK_BOOT_DISK_UNSUPPORTED", "Device is not a supported boot disk"),
            EventDefinition("SYS_DISK_POOL_OLD_DB_VERSION", "The SmartPools upgrade has not completed"),
            EventDefinition("SYS_DISK_BOOT_ONE_REMAINING", "Only one boot disk is remaining in the mirror"),
            EventDefinition("SYS_DISK_BOOT_MIRROR_REQ_MISSING", "A required mirror is missing on the boot drives"),
            EventDefinition("SYS_DISK_BOOT_FLASH_WRITE_RATE", "Excessive boot flash drive writing detected"),
            EventDefinition("SYS_UNBALANCED_SSD_NODEPOOLS", "Node pool(s) with an unbalanced SSD count"),
            EventDefinition("SYS_DISK_SERVICE_UNAVAILABLE", "Disk Repair Completed: The sled contains a smartfailed drive"),
            EventDefinition("SYS_DISK_SERVICE_REQUIRED", "Disk Repair Completed: The drive is ready to be replaced"),
            EventDefinition("SYS_SLED_MISSING_DRIVE", "The drive is missing. Starting disk repair for the missing drive"),
            EventDefinition("SYS_DISK_WRONG_ATTR", "Drive has the wrong write-cache settings for this platform was inserted as a replacement"),
            EventDefinition("SYS_DISK_DISABLED_DRIVE_BAY", "Drive was inserted in a bay that is disabled"),
            EventDefinition("SYS_DISK_INVALID_WC_SETTING", "Drive has an invalid write-cache setting and has been smartfailed"),
            EventDefinition("SYS_DISK_FOUND_WCE_DRIVE", "The write-cache for the drive is enabled"),
            EventDefinition("SYS_SLED_SERVICE_TIMEOUT", "The sled service timeout limit has expired"),
            EventDefinition("SYS_SLED_UNEXPECTED_PULL", "A sled was unexpectedly removed from the chassis"),
            EventDefinition("SYS_SLED_FAULT", "A fault was detected in a sled"),
            EventDefinition("SYS_SLED_REMOVED_TIMEOUT", "Sled has been removed from the chassis for longer than the timeout limit"),

        // HARDWARE
            // Nvram/System
            EventDefinition("HW_SYSTEM_BATTERY_FAIL", "NVRAM battery has failed in chassis"),
            EventDefinition("HW_SYSTEM_NVRAM_ERROR", "NVRAM error has occurred in chassis"),
            EventDefinition("HW_SYSTEM_OPEN_CHASSIS", "Chassis has been opened in chassis"),
            EventDefinition("HW_SYSTEM_DMI_LOG_ENTRY", "DMI log entry in chassis slot",),
            EventDefinition("HW_SYSTEM_DMI_READ_FAIL", "DMI read failure in chassis"),
            EventDefinition("HW_SYSTEM_ECC_POLICY_ERR", "Policy Error -- Correctable ECC error policy violation"),
            EventDefinition("HW_SYSTEM_I2C_BUS_FAIL", "Hardware error - I2C bus hang has occurred in chassis"),
            EventDefinition("HW_SYSTEM_WRONG_DRIVE_RATIO", "Node has wrong drive (SSD/HDD) ratio in chassis"),
            EventDefinition("HW_SYSTEM_FAILED_SKU_TRANSFORMATION", "Node contains an 812 (3/4 chassis) SKU in chassis"),
            EventDefinition("HW_SYSTEM_CMC_FAILED", "Node's Chassis Management Controller (CMC) is unresponsive in chassis. Hardware is no longer being monitored"),
            EventDefinition("HW_SYSTEM_POWER_ZONE_BLOWN_FUSE", "A drive power zone fuse on the expander board has failed"),
            EventDefinition("HW_SYSTEM_FW_UPDATE_FAILED", "Firmware update failed for device"),

            // Annapurna
            EventDefinition("HW_ANNAPURNA_PWR_FAIL", "Redundant power supply failure in chassis"),

            // Graham
            EventDefinition("HW_GRAHAM_PWR_FAIL", "Redundant power supply failure in chassis"),
            EventDefinition("HW_GRAHAM_PWR_FAIL_EXP", "Redundant power supply failure on expansion chassis"),

            // Maunaloa
            EventDefinition("HW_MAUNALOA_PWR_FAIL", "Redundant power supply failure in chassis"),
            EventDefinition("HW_MAUNALOA_PS1_AMPS", "Power Supply 1 Over Current out of spec in chassis"),
            EventDefinition("HW_MAUNALOA_PS2_AMPS", "Power Supply 2 Over Current out of spec in chassis"),
            EventDefinition("HW_MAUNALOA_PS1_UNDER_VOLTS", "Power Supply 1 Under Voltage in chassis"),
            EventDefinition("HW_MAUNALOA_PS2_UNDER_VOLTS", "Power Supply 2 Under Voltage in chassis"),
            EventDefinition("HW_MAUNALOA_PS1_OVER_VOLTS", "Power Supply 1 Over Voltage in chassis"),
            EventDefinition("HW_MAUNALOA_PS2_OVER_VOLTS", "Power Supply 2 Over Voltage in chassis"),
            EventDefinition("HW_MAUNALOA_PS1_FAN_FAIL", "Power Supply 1 Fan Fail in chassis"),
            EventDefinition("HW_MAUNALOA_PS2_FAN_FAIL", "Power Supply 2 Fan Fail in chassis"),
            EventDefinition("HW_MAUNALOA_PS1_AC_FAIL", "Power Supply 1 AC Fail in chassis"),
            EventDefinition("HW_MAUNALOA_PS2_AC_FAIL", "Power Supply 2 AC Fail in chassis"),

            // RacerX
            EventDefinition("HW_RACERX_PWR_FAIL", "Redundant power supply failure in chassis"),

            // Rainier
            EventDefinition("HW_RAINIER_PWR_FAIL", "Redundant power supply failure in chassis"),
            EventDefinition("HW_RAINIER_PWR_FAIL_EXP", "Redundant power supply failure on expansion chassis"),

            // NvRAM
            EventDefinition("HW_NVRAM_ECC_CORRECTABLE", "NVRAM Correctable (single-bit) ECC in chassis"),
            EventDefinition("HW_NVRAM_ECC_UNCORRECTABLE", "NVRAM Uncorrectable (multi-bit) ECC Error in chassis"),
            EventDefinition("HW_NVRAM_SOC_RESET_FAIL", "NVRAM SoC reset failure in chassis"),
            EventDefinition("HW_NVRAM_SOC_LINK_ERROR", "NVRAM SoC PCIe link width negotiation failure in chassis"),
            EventDefinition("HW_NVRAM_SOC_POST_ERROR", "NVRAM SoC Power-On-Selftest (POST) failure in chassis"),
            EventDefinition("HW_NVRAM_SOC_NO_FIRMWARE", "NVRAM SoC missing firmware failure in chassis"),
            EventDefinition("HW_NVRAM_SOC_FW_VERSION", "NVRAM SoC firmware version failure in chassis"),
            EventDefinition("HW_NVRAM_SOC_FW_PANIC", "NVRAM SoC firmware panic failure in chassis"),
            EventDefinition("HW_NVRAM_SOC_DMA_STALL", "NVRAM SoC firmware detected DMA stall failure in chassis"),
            EventDefinition("HW_NVRAM_SOC_DMA_EXECUTION", "NVRAM SoC firmware detected DMA execution failure in chassis"),
            EventDefinition("HW_NVRAM_SOC_DMA_FETCH", "NVRAM SoC firmware detected DMA fetch failure in chassis"),
            EventDefinition("HW_NVRAM_MSI_INIT", "NVRAM interrupt (MSI) initialization failure in chassis"),
            EventDefinition("HW_NVRAM_DMA_INIT", "NVRAM DMA ring initialization failure in chassis"),
            EventDefinition("HW_NVRAM_DMA_ERROR", "NVRAM DMA state machine entered error state in chassis"),
            EventDefinition("HW_NVRAM_DMA_READONLY", "NVRAM DMA state machine entered readonly state in chassis"),
            EventDefinition("HW_NVRAM_DMA_TIMEOUT", "NVRAM DMA timeout failure in chassis"),
            EventDefinition("HW_NVRAM_SRAM_ECC_CORRECTABLE", "NVRAM SRAM correctable (single-bit) ECC error in chassis"),
            EventDefinition("HW_NVRAM_IDENTIFY_FAIL", "NVRAM IDENTIFY ping fail in chassis"),
            EventDefinition("HW_NVRAM_INVALID_LOG_PAGE", "NVRAM async event invalid log page in chassis"),
            EventDefinition("HW_NVRAM_CTRL_FAIL", "NVRAM controller fail in chassis"),
            EventDefinition("HW_NVRAM_ARM_VAULT_FAIL", "NVRAM arm vault fail in chassis"),
            EventDefinition("HW_NVRAM_INVALIDATE_NVRAM_FAIL", "NVRAM invalidate nvram fail in chassis"),
            EventDefinition("HW_NVRAM_RESOURCES_FAIL", "NVRAM msi-x resources failure in chassis"),
            EventDefinition("HW_NVRAM_SOC_LINK_SPEED_ERROR", "NVRAM SoC PCIe link speed negotiation failure in chassis"),

            // Wingfoot
            EventDefinition("HW_WINGFOOT_PWR1_FAIL", "Redundant power supply 1 failure in chassis"),
            EventDefinition("HW_WINGFOOT_PWR2_FAIL", "Redundant power supply 2 failure in chassis"),

            // Blueflame
            EventDefinition("HW_BLUEFLAME_PWR1_FAIL", "Redundant power supply 1 failure in chassis"),
            EventDefinition("HW_BLUEFLAME_PWR2_FAIL", "Redundant power supply 2 failure in chassis"),

            // Bigfoot
            EventDefinition("HW_BIGFOOT_PS1_AMPS", "Power Supply 1 Over Current out of spec in chassis"),
            EventDefinition("HW_BIGFOOT_PS2_AMPS", "Power Supply 2 Over Current out of spec in chassis"),
            EventDefinition("HW_BIGFOOT_PS1_UNDER_VOLTS", "Power Supply 1 Under Voltage in chassis"),
            EventDefinition("HW_BIGFOOT_PS2_UNDER_VOLTS", "Power Supply 2 Under Voltage in chassis"),
            EventDefinition("HW_BIGFOOT_PS1_OVER_VOLTS", "Power Supply 1 Over Voltage in chassis"),
            EventDefinition("HW_BIGFOOT_PS2_OVER_VOLTS", "Power Supply 2 Over Voltage in chassis"),
            EventDefinition("HW_BIGFOOT_PS1_FAN_FAIL", "Power Supply 1 Fan Fail in chassis"),
            EventDefinition("HW_BIGFOOT_PS2_FAN_FAIL", "Power Supply 2 Fan Fail in chassis"),
            EventDefinition("HW_BIGFOOT_PS1_PWRFAIL", "Redundant power supply 1 failure in chassis"),
            EventDefinition("HW_BIGFOOT_PS2_PWRFAIL", "Redundant power supply 2 failure in chassis"),

            // Ipmi
            EventDefinition("HW_IPMI_ANY_OTHER", "Sensor out of spec in chassis"),
            EventDefinition("HW_IPMI_POWER_SUPPLY_STATUS_REG", "Sensor out of spec in chassis"),

            // Scale Compute (cto)
            EventDefinition("HW_CTO_PHYS_MEM", "Physical Memory low"),

            // Infinity
            EventDefinition("HW_INFINITY_NTB_LINK_OUTAGE", "NTB Link outage"),
            EventDefinition("HW_INFINITY_MNVI_PROTO_ERROR", "MNVI protocol establishment error"),
            EventDefinition("HW_INFINITY_COMPUTE_FAULT", "Compute node fault detected"),
            EventDefinition("HW_INFINITY_DIMM_FAULT", "DIMM fault detected"),
            EventDefinition("HW_INFINITY_ADAPTIVE_COOLING", "Adaptive cooling event detected"),
            EventDefinition("HW_INFINITY_FAN_FAULT", "Fan fault detected"),
            EventDefinition("HW_INFINITY_POWER_SUPPLY_FAULT", "Power supply fault detected"),
            EventDefinition("HW_INFINITY_BATTERY_BACKUP_FAULT", "Battery Backup Unit fault detected"),
            EventDefinition("HW_INFINITY_M2_DRIVE_FAULT", "Internal M.2 drive fault detected fault detected"),
            EventDefinition("HW_INFINITY_IO_MODULE_FAULT", "IO module fault detected"),
            EventDefinition("HW_INFINITY_INTERNAL_FAULT", "Internal fault detected"),
            EventDefinition("HW_INFINITY_EXTERNAL_FAULT", "External fault detected"),
            EventDefinition("HW_INFINITY_NTB_PCI_FAULT", "Non-transparent bridge fault detected"),
            EventDefinition("HW_INFINITY_I2C_FAULT", "I2C fault detected"),
            EventDefinition("HW_INFINITY_DRIVE_INTERFACE_BOARD_FAULT", "Drive interface board fault detected"),
            EventDefinition("HW_INFINITY_MIDPLANE_FAULT", "Midplane fault detected"),
            EventDefinition("HW_INFINITY_PMP_FAILURE", "Unable to restore journal after powering up the node"),
            EventDefinition("HW_INFINITY_POWER_REDUNDANCY_LOST", "Power supply redundancy fault"),
            EventDefinition("HW_INFINITY_ARM_PMP_FAILURE", "Journal protection in the event of a power failure not enabled"),
            EventDefinition("HW_INFINITY_CORRECTED_HW_ERROR", "Corrected Hardware Error"),
            EventDefinition("HW_INFINITY_LOCAL_BMC_FAULT", "Local Baseboard Management Controller unresponsive"),
            EventDefinition("HW_INFINITY_PEER_BMC_FAULT", "Peer Baseboard Management Controller unresponsive"),
            EventDefinition("HW_INFINITY_JM_STATE_ERROR", "Local journal not in protected state"),

            // these are the generic errors
            EventDefinition("HW_ANY_DISCRETE", "Discrete sensor out of spec in chassis"),
            EventDefinition("HW_ANY_METERS", "Sensor out of spec in chassis"),

            // Carrier Platform
            EventDefinition("HW_CARRIER_SYS_OVERTEMP", "Temperature sensor out of spec in chassis"),
            EventDefinition("HW_CARRIER_BATTERY", "Battery sensor out of spec in chassis"),
            EventDefinition("HW_CARRIER_NO_READING", "Sensor is not providing a reading"),
            EventDefinition("HW_CARRIER_AC_LID_SW", "Sensor out of spec in chassis"),
            EventDefinition("HW_CARRIER_AC_MULT_FANS", "Fan sensor out of spec in chassis"),
            EventDefinition("HW_CARRIER_AC_3GEN_1FAN", "Fan sensor out of spec in chassis"),
            EventDefinition("HW_CARRIER_AC_DRIVE_OVERTEMP", "Drive sensor out of spec in chassis"),
            EventDefinition("HW_CARRIER_AC_DRIVE_SHUTDOWN", "Drive sensor out of spec in chassis"),
            EventDefinition("HW_CARRIER_DRV_TEMP_NR", "Temperature sensor out of spec in chassis"),
            EventDefinition("HW_CARRIER_SYS_TEMP_NR", "Temperature sensor out of spec in chassis"),

            // Any hwmon
            EventDefinition("HWMON_ANY_FAN", "Fan sensor out of spec in chassis"),
            EventDefinition("HWMON_ANY_VOLTS", "Voltage sensor out of spec in chassis"),
            EventDefinition("HWMON_ANY_TEMP", "Temperature sensor out of spec in chassis"),
            EventDefinition("HWMON_ANY_AMPS", "Amp sensor out of spec in chassis"),
            EventDefinition("HWMON_ANY_WATTS", "Watt sensor out of spec in chassis"),
            EventDefinition("HWMON_ANY_DISCRETE", "Discrete sensor out of spec in chassis"),
            EventDefinition("HWMON_ANY_METERS", "Meters sensor out of spec in chassis"),

            // cluster and network
            EventDefinition("external_network", "External network problem"),
            EventDefinition("filesystem", "IFS filesystem damage detected"),
            EventDefinition("hwmon", "Hardware monitoring failure"),
            EventDefinition("overheating", "Node overheating"),
            EventDefinition("physmem", "Physical memory low"),
            EventDefinition("powersupply", "Power supply problem"),
            EventDefinition("reboot", "Node rebooted"),
            EventDefinition("reboot-fail", "Node failing to reboot"),
            EventDefinition("toocold", "Node below operating temperature")
        )
    )
}
