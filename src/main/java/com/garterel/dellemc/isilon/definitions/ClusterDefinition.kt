/*
 * Builds the schema for the cluster resource: its identifying keys, descriptive properties,
 * measured metrics and the event types it can report. Every metric carries metadata that names
 * where its value comes from. Some use a JSON_KEY paired with an ENDPOINT path on the /platform/3
 * REST API. Others use a single STATS_KEY statistic name. The external IPs metric instead uses the
 * SINGLE_ARRAY_METRIC_ENDPOINT constant. The whole definition is one chained builder expression,
 * so adding a metric or event means adding one more argument to the matching withMetricDefinitions
 * or withEventDefinitions call.
 */
package com.garterel.dellemc.isilon.definitions

import com.garterel.dellemc.isilon.CLUSTER_LNN_ID
import com.garterel.dellemc.isilon.CLUSTER_RESOURCE_LABEL
import com.garterel.dellemc.isilon.CLUSTER_RESOURCE_TYPE
import com.garterel.dellemc.isilon.EXTERNAL_IP_ENDPOINT
import com.garterel.dellemc.isilon.METADATA_BOOLEAN
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.dellemc.isilon.NAME_POSITION
import com.garterel.dellemc.isilon.PRE_PROCESSING_TYPES
import com.garterel.dellemc.isilon.RESOURCE_METADATA_KEYS
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.definition.EventDefinition
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.definition.MetricDefinition
import com.garterel.exuno.definition.ResourceDefinition

/**
 * As a Kotlin object, this is a single shared instance, and DEFINITION is built once, when the
 * object is first accessed, and then reused by every reader.
 */
object ClusterDefinition {

    /**
     * The first withMetricDefinitions call holds only the key metrics. The id key reads
     * "local_lnn,node" from two endpoints joined by "|" and carries the CONVERT_LNN metadata. The
     * guid key is also marked as the external identifier. Several other values also pack two parts
     * into one string with "|", such as "timezone|path", so a new value must keep that exact form.
     * Metrics declared without asProperty are measured values rather than properties, and some are
     * tagged "KPI". The CPU average, CPU maximum and disk busy statistics also carry
     * TENTHS_TO_PERCENT pre-processing. Event names are kept exactly as written, mixed case
     * included.
     */
    val DEFINITION: IResourceDefinition = ResourceDefinition(CLUSTER_RESOURCE_TYPE, CLUSTER_RESOURCE_LABEL)
            .withMetadata(RESOURCE_METADATA_KEYS.HAS_EVENTS.name, METADATA_BOOLEAN.TRUE.name)

            .withMetricDefinitions(
                    CommonDefinitions.createIdMetricDefinition().asKey()
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "local_lnn,node")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name,
                                    "/platform/3/cluster/config|" +
                                            "/platform/3/statistics/summary/system?nodes=all")
                            .withMetadata(METADATA_KEYS.CONVERT_LNN.name, CLUSTER_LNN_ID),

                    CommonDefinitions.createGuidMetricDefinition().asKey()
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "guid")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cluster/config")
                            .asExternalIdentifier()
            )

            .withMetricDefinitions(
                    CommonDefinitions.createNameMetricDefinition().asProperty()
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "name")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cluster/config")
                            .withMetadata(METADATA_KEYS.RESOURCE_NAME_POSITION.name, NAME_POSITION.FIRST.name),


                        /*
                        Cluster Properties
             */
                    MetricDefinition("external_ips", "External IPs")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                    .withMetadata(METADATA_KEYS.SINGLE_ARRAY_METRIC_ENDPOINT.name, EXTERNAL_IP_ENDPOINT)
            ,
                    MetricDefinition("compliance_enabled", "Compliance Mode Enabled")
                            .asBoolean()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("If true, the cluster is in compliance mode.  Compliance mode clusters do not allow root access and have stricter WORM (Write Once Read Many) features for retaining data in compliance with U.S. Securities and Exchange Commission rule 17a-4.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "is_compliance")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cluster/config")
            ,
                    MetricDefinition("description", "Description")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("Customer configurable description.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "description")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cluster/config")
            ,

                    MetricDefinition("local_serial", "Local Serial Number")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("Device serial number of the queried node.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "local_serial")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cluster/config")
            ,
                    MetricDefinition("is_virtual", "Is Virtual")
                            .asBoolean()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("true if the cluster is deployed on a desktop VMWorkstation")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "is_virtual")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cluster/config")
            ,
                    MetricDefinition("path", "Path")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("Timezone hierarchical name.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "timezone|path")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cluster/config")
            ,
                    MetricDefinition("release", "Release Version")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("Kernel release number.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "onefs_version|release")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cluster/config")
            ,
                    MetricDefinition("type", "Type")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("Kernel release type.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "onefs_version|type")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cluster/config")
            ,
                    MetricDefinition("revision", "Revision")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("OneFS build number.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "onefs_version|revision")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cluster/config")
            ,

                    /*
                        Stats
                     */
                    MetricDefinition("ftp_throughput", "FTP Throughput")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.NETWORK)
                            .withDescription("The total throughput for FTP operations.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "ftp")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/statistics/summary/system?nodes=all")
            ,

                    MetricDefinition("http_throughput", "HTTP Throughput")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.NETWORK)
                            .withDescription("The total throughput for HTTP operations.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "http")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/statistics/summary/system?nodes=all")
            ,

                    MetricDefinition("hdfs_throughput", "HDFS Throughput")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.NETWORK)
                            .withDescription("The total throughput for HDFS operations.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "hdfs")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/statistics/summary/system?nodes=all")
            ,

                    MetricDefinition("net_out", "Network Traffic Out")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.NETWORK)
                            .withDescription("Outgoing network traffic throughput for all operations.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "net_out")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/statistics/summary/system?nodes=all")
                            .withTag("KPI")
            ,

                    MetricDefinition("smb_throughput", "SMB Throughput")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.NETWORK)
                            .withDescription("The total throughput for SMB (SMB1 & SMB2) operations.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "smb")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/statistics/summary/system?nodes=all")
            ,

                    MetricDefinition("nfs_throughput", "NFS Throughput")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.NETWORK)
                            .withDescription("The total throughput for NFS (NFS3 & NFS4) operations.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "nfs")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/statistics/summary/system?nodes=all")
            ,

                    MetricDefinition("disk_out", "Disk Traffic Out")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Traffic from disk.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "disk_out")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/statistics/summary/system?nodes=all")
                            .withTag("KPI")
            ,

                    MetricDefinition("net_in", "Network Traffic In")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.NETWORK)
                            .withDescription("Incoming network traffic for all operations.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "net_in")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/statistics/summary/system?nodes=all")
                            .withTag("KPI")
            ,

                    MetricDefinition("disk_in", "Disk In")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Traffic to disk.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "disk_in")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/statistics/summary/system?nodes=all")
                            .withTag("KPI")
            ,

                    MetricDefinition("total_protocol_throughput", "Total Protocol Throughput")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.NETWORK)
                            .withDescription("The total throughput for all protocols listed.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "total")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/statistics/summary/system?nodes=all")
                            .withTag("KPI")
            ,

                    MetricDefinition("cpu_usage", "CPU Usage")
                            .asFloat()
                            .withUnits(ExUnoUnit.PERCENT)
                            .withCategory(ExUnoCategory.CPU)
                            .withDescription("The percentage CPU utilization.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "cpu")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/statistics/summary/system?nodes=all")
                            .withTag("KPI")
            ,

            /*
                UPL Data
             */


                    MetricDefinition("node_count", "Node Count")
                            .asInteger()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("Number of configured nodes in the cluster")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "cluster.node.count.all")
            ,

                MetricDefinition("node_count_up", "Nodes Currently Up")
                            .asInteger()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.STATUS)
                            .withDescription("Number of cluster nodes currently up")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "cluster.node.count.up")
            ,

                MetricDefinition("node_count_down", "Nodes Currently Down")
                            .asInteger()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.STATUS)
                            .withDescription("Number of cluster nodes currently down")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "cluster.node.count.down")
            ,

                MetricDefinition("ifs_avail", "IFS Space Available")
                            .asInteger()
                            .withUnits(ExUnoUnit.BYTES)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Space available in the /ifs filesystem")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.bytes.avail")
            ,

                MetricDefinition("ifs_free", "IFS Space Free")
                            .asInteger()
                            .withUnits(ExUnoUnit.BYTES)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Space free in the /ifs filesystem")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.bytes.free")
            ,

                MetricDefinition("ifs_used", "IFS Space Used")
                            .asInteger()
                            .withUnits(ExUnoUnit.BYTES)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Space used in the /ifs filesystem")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.bytes.used")
                            .withTag("KPI")
            ,

                MetricDefinition("ifs_total", "IFS Space Total")
                            .asInteger()
                            .withUnits(ExUnoUnit.BYTES)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Total space in the /ifs filesystem")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.bytes.total")
                            .withTag("KPI")
            ,

                MetricDefinition("ifs_percent_avail", "IFS Percent Avail")
                            .asFloat()
                            .withUnits(ExUnoUnit.PERCENT)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Percent of /ifs filesystem available for storage")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.percent.avail")
            ,

                MetricDefinition("ifs_percent_free", "IFS Percent Free")
                            .asFloat()
                            .withUnits(ExUnoUnit.PERCENT)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Percent of /ifs filesystem free for the system")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.percent.free")
            ,

                MetricDefinition("ifs_percent_used", "IFS Percent Used")
                            .asFloat()
                            .withUnits(ExUnoUnit.PERCENT)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Percent of /ifs filesystem used for storage")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.percent.used")
            ,

                MetricDefinition("ifs_reserved_snapshots", "IFS Reserved Snapshots")
                            .asInteger()
                            .withUnits(ExUnoUnit.BYTES)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Space reserved for snapshots")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.bytes.reserved.snapshots")
            ,

                MetricDefinition("ifs_reserved_drive", "IFS Reserved Drive")
                            .asInteger()
                            .withUnits(ExUnoUnit.BYTES)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Reserved space per drive")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.bytes.reserved.drive")
            ,

                 MetricDefinition("ifs_in_rate", "IFS Throughput In Rate")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Cumulative throughput rate into /ifs")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.bytes.in.rate")
             ,

                MetricDefinition("ifs_out_rate", "IFS Throughput Out Rate")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Cumulative throughput rate out of /ifs")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.bytes.out.rate")
            ,

                MetricDefinition("ifs_in_rate_max", "IFS Throughput In Rate Max")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Cumulative maximum throughput rate into /ifs")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.bytes.in.rate.max")
            ,

                MetricDefinition("ifs_out_rate_max", "IFS Throughput Out Rate Max")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Cumulative maximum throughput rate out of /ifs")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.bytes.out.rate.max")
            ,

                MetricDefinition("ifs_ops_in_rate", "IFS Ops In Rate")
                            .asFloat()
                            .withUnits(ExUnoUnit.OPS_PER_SECOND)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Cumulative operation rate into /ifs")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.ops.in.rate")
            ,

                MetricDefinition("ifs_ops_out_rate", "IFS Ops Out Rate")
                            .asFloat()
                            .withUnits(ExUnoUnit.OPS_PER_SECOND)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Cumulative operation rate out of /ifs")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.ops.out.rate")
            ,

                MetricDefinition("cpu_nice_avg", "CPU Nice Average")
                            .asFloat()
                            .withUnits(ExUnoUnit.PERCENT)
                            .withCategory(ExUnoCategory.CPU)
                            .withDescription("Cluster average of nice CPU usage")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "cluster.cpu.nice.avg")
                            .withMetadata(METADATA_KEYS.PRE_PROCESSING.name, PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name)
            ,

                MetricDefinition("cpu_user_avg", "CPU User Average")
                            .asFloat()
                            .withUnits(ExUnoUnit.PERCENT)
                            .withCategory(ExUnoCategory.CPU)
                            .withDescription("Cluster average of user CPU usage")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "cluster.cpu.user.avg")
                            .withMetadata(METADATA_KEYS.PRE_PROCESSING.name, PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name)
            ,

                MetricDefinition("cpu_sys_avg", "CPU System Average")
                            .asFloat()
                            .withUnits(ExUnoUnit.PERCENT)
                            .withCategory(ExUnoCategory.CPU)
                            .withDescription("Cluster average of sytem CPU usage")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "cluster.cpu.sys.avg")
                            .withMetadata(METADATA_KEYS.PRE_PROCESSING.name, PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name)
            ,

                MetricDefinition("cpu_nice_max", "CPU Nice Maximum")
                            .asFloat()
                            .withUnits(ExUnoUnit.PERCENT)
                            .withCategory(ExUnoCategory.CPU)
                            .withDescription("Maximum cluster average of nice CPU usage")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "cluster.cpu.nice.max")
                            .withMetadata(METADATA_KEYS.PRE_PROCESSING.name, PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name)
            ,

                MetricDefinition("cpu_user_max", "CPU User Maximum")
                            .asFloat()
                            .withUnits(ExUnoUnit.PERCENT)
                            .withCategory(ExUnoCategory.CPU)
                            .withDescription("Maximum cluster average of user CPU usage")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "cluster.cpu.user.max")
                            .withMetadata(METADATA_KEYS.PRE_PROCESSING.name, PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name)
            ,

                MetricDefinition("cpu_sys_max", "CPU System Maximum")
                            .asFloat()
                            .withUnits(ExUnoUnit.PERCENT)
                            .withCategory(ExUnoCategory.CPU)
                            .withDescription("Maximum cluster average of sytem CPU usage")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "cluster.cpu.sys.max")
                            .withMetadata(METADATA_KEYS.PRE_PROCESSING.name, PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name)
            ,

                MetricDefinition("net_ext_in_rate", "Network In Rate")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.NETWORK)
                            .withDescription("In Throughput for all external interfaces")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "cluster.net.ext.bytes.in.rate")
            ,

                MetricDefinition("net_ext_out_rate", "Network Out Rate")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.NETWORK)
                            .withDescription("Out Throughput for all external interfaces")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "cluster.net.ext.bytes.out.rate")
            ,

                MetricDefinition("disk_busy", "Disk Busy")
                            .asFloat()
                            .withUnits(ExUnoUnit.PERCENT)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Average busy")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "cluster.disk.busy")
                            .withMetadata(METADATA_KEYS.PRE_PROCESSING.name, PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name)
            ,

                MetricDefinition("dedupe_total_used", "Total Space Used")
                            .asInteger()
                            .withUnits(ExUnoUnit.BYTES)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Space Used on the cluster.")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "cluster.dedupe.total.used.bytes")
            ,

                MetricDefinition("dedupe_logical_deduplicated", "Logical Deduplicated Space")
                            .asInteger()
                            .withUnits(ExUnoUnit.BYTES)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("The logical space deduplicated.")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "cluster.dedupe.logical.deduplicated.bytes")
            ,

                MetricDefinition("dedupe_estimated_deduplicated", "Estimated Deduplicated Space")
                            .asInteger()
                            .withUnits(ExUnoUnit.BYTES)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Estimated deduplicated space.")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "cluster.dedupe.estimated.deduplicated.bytes")
            ,

                MetricDefinition("ifs_ssd_free", "SSD Space Free")
                            .asInteger()
                            .withUnits(ExUnoUnit.BYTES)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Free space on SSDs in the /ifs filesystem")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.ssd.bytes.free")
            ,

                MetricDefinition("ifs_ssd_used", "SSD Space Used")
                            .asInteger()
                            .withUnits(ExUnoUnit.BYTES)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Used space on SSDs in the /ifs filesystem")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.ssd.bytes.used")
                            .withTag("KPI")
            ,

                MetricDefinition("ifs_ssd_total", "SSD Space Total")
                            .asInteger()
                            .withUnits(ExUnoUnit.BYTES)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Total space on SSDs in the /ifs filesystem")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.ssd.bytes.total")
                            .withTag("KPI")
            ,

                MetricDefinition("ifs_ssd_percent_free", "SSD Free")
                            .asFloat()
                            .withUnits(ExUnoUnit.PERCENT)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Percent of SSD space in /ifs filesystem free for the system")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.ssd.percent.free")
            ,

                MetricDefinition("ifs_ssd_percent_used", "SSD Used")
                            .asFloat()
                            .withUnits(ExUnoUnit.PERCENT)
                            .withCategory(ExUnoCategory.DISK)
                            .withDescription("Percent of SSD space in /ifs filesystem used for storage")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "ifs.ssd.percent.used")
            )

            .withEventDefinitions(
                    EventDefinition("NODE_STATUS_OFFLINE", "Node offline"),
                    EventDefinition("NODE_STATUS_ONLINE", "Node is online"),
                    EventDefinition("NODE_STATUS_XTND_OFFLINE", "Node has been offline for over maximum allowed days"),
                    EventDefinition("NODE_STATUS_DISKNODE_OFF", "The expander is offline"),
                    EventDefinition("NODE_STATUS_UNDERPROTECTED", "Node pool is underprotected"),
                    EventDefinition("NODE_INTERNAL_LINK_DOWN", "Internal network link down"),
                    EventDefinition("NODE_BE_SWITCH_SNMP", "Failed to talk with backend switch SNMP server"),
                    EventDefinition("NODE_BE_SWITCH_FAN", "Fan failure detected in switch"),
                    EventDefinition("NODE_BE_SWITCH_PWR", "Power supply failure detected in switch"),
                    EventDefinition("NODE_BE_SWITCH_CTRL", "Failure state on switch controller"),
                    EventDefinition("NODE_BACK_NET_DEGRADED", "Backend Ethernet link running below capacity"),
                    EventDefinition("CPOOL_NW_FAILED", "CloudPools Network connection failed provider"),
                    EventDefinition("CPOOL_AUTHENTICATION_FAILED", "Authentication failure for CloudPool"),
                    EventDefinition("CPOOL_AUTHORIZATION_FAILED", "Authorization failure for CloudPool"),
                    EventDefinition("CPOOL_BUCKET_NOT_FOUND", "Bucket not found for CloudPool"),
                    EventDefinition("CPOOL_OBJECT_NOT_FOUND", "Object not found for CloudPool"),
                    EventDefinition("CPOOL_DATA_CORRUPTION_INTEGRITY_ERROR", "Detected data corruption/integrity failure for CloudPool"),
                    EventDefinition("CPOOL_NO_USABLE_ACCOUNT_FOUND", "CloudPools no usable account found policyid"),
                    EventDefinition("CPOOL_CERTIFICATE_ERROR", "CloudPools failed to verify provider certificate"),
                    EventDefinition("SW_LW_MEMORY_THROTTLED", "LWIO memory throttling"),
                    EventDefinition("SW_LW_CA_THROTTLED", "LWIO CA throttling"),
                    EventDefinition("SW_MCP_PROCESS_FAILED", "Process failed"),
                    EventDefinition("SW_MCP_PROCESS_KILLED", "Process killed"),
                    EventDefinition("SW_SIQ_SIQ_CONFIG", "SyncIQ software configuration error"),
                    EventDefinition("SW_SIQ_RPO_EXCEEDED", "SyncIQ RPO exceeded for policy"),
                    EventDefinition("SW_SIQ_COMP_CONFLICTS", "SyncIQ resolved WORM committed file conflicts for policy"),
                    EventDefinition("SW_TEST_EVENT", "Test event"),
                    EventDefinition("SW_TEST_EVENT_2", "Test event 2"),
                    EventDefinition("SW_CHECK_CLUSTER_EVENT", "Cluster Software Event"),
                    EventDefinition("SW_CELOG_HEARTBEAT", "Heartbeat Event"),
                    EventDefinition("SW_AVSCAN_INFECTED_FILE", "AVScan Infected File Found"),
                    EventDefinition("SW_LICENSE_EXPIRING", "Software license(s) will expire"),
                    EventDefinition("SW_LICENSE_EXPIRED", "Software license(s) expired"),
                    EventDefinition("SW_LICENSE_ACTIVATION_INCOMPLETE", "Licensing activation incomplete"),
                    EventDefinition("SW_LICENSE_ENTITLEMENTS_EXCEEDED", "License entitlements exceeded"),
                    EventDefinition("SW_FIRMWARE_UPDATE_FAILED", "A firmware update has not been completely applied"),
                    EventDefinition("SW_CLUSTER_MONTHLY_STATUS", "Monthly status"),
                    EventDefinition("SW_CLUSTER_MIXED_SED_NONSED", "Cluster contains a mix encrypting nodes and non-encrypting nodes"),
                    EventDefinition("SW_ESRS_UNCONFIGURED", "ESRS is unconfigured"),
                    EventDefinition("SW_ESRS_DISCONNECTED", "ESRS is disconnected from the gateway"),
                    EventDefinition("SW_JOBENG_JOB_STATE", "Job state"),
                    EventDefinition("SW_JOBENG_JOB_PHASE_BEGIN", "Job phase begin"),
                    EventDefinition("SW_JOBENG_JOB_PHASE_END", "Job phase end"),
                    EventDefinition("SW_JOBENG_JOB_FAILED", "Job has failed"),
                    EventDefinition("SW_JOBENG_JOB_POLICY", "Job policy"),
                    EventDefinition("SW_JOBENG_FLEXPROTECT_NOT_RUNNING", "Cluster needs to be restriped but FlexProtect is not running"),
                    EventDefinition("SW_KERN_VM_PROCESS_KILLED", "Process was killed to free pages"),
                    EventDefinition("SW_BOOT_DISK_FAIL", "Unhealthy boot disks, mirror is degraded or missing components"),
                    EventDefinition("SW_MOUNTD_CLIENT_MOUNT_FAILED", "Mount request failed with error"),
                    EventDefinition("SW_MOUNTD_HOST_LOOKUP_FAILED", "Mountd host lookup failed"),
                    EventDefinition("SW_NFS_IDENTITY_QUERY_FAILED", "NFS identity query failed"),
                    EventDefinition("SW_NFS_COOKIE_TRANSLATION_FAILED", "NFS client may have inaccurate view of directory due to limitations of legacy 32-bit conversion. No way to safely translate readdirplus cookie to 32bits"),
                    EventDefinition("SW_UPGRADE_START", "Upgrade Start"),
                    EventDefinition("SW_UPGRADE_FINISH", "Upgrade Finished"),
                    EventDefinition("SW_UPGRADE_CLUSTER", "Upgrade Notice"),
                    EventDefinition("SW_UPGRADE_NODE", "Upgrade Node Event"),
                    EventDefinition("SW_UPGRADE_ROLLBACK_START", "Upgrade Rollback Start"),
                    EventDefinition("SW_AUDIT_CEE_UNREACHABLE", "Audit CEE server is unreachable"),
                    EventDefinition("SW_KEYMGR_SEDS_DOMAIN_FAILED", "Key Manager Init failed for SEDS domain on node"),
                    EventDefinition("SW_KEYMGR_CLOUDPOOLS_DOMAIN_FAILED", "Key Manager Init failed for cloudpools domain on node"),
                    EventDefinition("QUOTA_THRESHOLD_VIOLATION", "SmartQuotas threshold violation on quota, domain"),
                    EventDefinition("QUOTA_NOTIFY_FAILED", "SmartQuotas notification for quota for user failed"),
                    EventDefinition("QUOTA_CONFIG_ERROR", "A SmartQuotas configuration error occurred in config file"),
                    EventDefinition("QUOTA_INTERNAL_ERROR", "A SmartQuotas internal error occurred"),
                    EventDefinition("QUOTA_REPORTGEN_ERROR", "SmartQuotas report generation failed"),
                    EventDefinition("SNAP_CREATE_FAILED", "The snapshot daemon failed to create scheduled snapshot"),
                    EventDefinition("SNAP_DELETE_FAILED", "The snapshot daemon failed to delete an expired snapshot"),
                    EventDefinition("SNAP_LOCK_REMOVE_FAILED", "The snapshot daemon failed to remove a snapshot lock"),
                    EventDefinition("SNAP_SCHUDLE_CONFIG_FAILED", "Snapshot daemon schedule policy config error"),
                    EventDefinition("SNAP_RESERVE_FULL", "The snapshot reserve space is nearly full"),
                    EventDefinition("WINNET_AUTH_UPGRADE_ALERT", "Auth Upgrade Failure"),
                    EventDefinition("WINNET_IDMAP_RULES_PARSE_FAIL", "Failed to parse idmap rules"),
                    EventDefinition("WINNET_AUTH_AD_SPN_MISSING", "AD server missing needed SPN(s); try 'isi auth ads spn check'"),
                    EventDefinition("WINNET_AUTH_LDAP_SERVERS_UNREACH", "LDAP servers are offline.  Authentication services may be interrupted"),
                    EventDefinition("WINNET_AUTH_NIS_SERVERS_UNREACH", "NIS servers are offline.  Authentication services may be interrupted"),
                    EventDefinition("WINNET_LWIO_PARAMETER_INVALID", "Lwio Parameter Invalid"),
                    EventDefinition("FILESYS_FDUSAGE", "System is running out of file descriptors"),
                    EventDefinition("FILESYS_JOURNAL_RESIZE", "NVRAM Journal is larger than journal backup partition, resizing NVRAM Journal"),
                    EventDefinition("FILESYS_JOURNAL_CALC_SIZE_ERROR", "Error calculating NVRAM Journal backup partition size, setting to default 512MB"),
                    EventDefinition("FILESYS_JOURNAL_MIRROR_VERIFY_FAILURE", "Error from verification of Journal superblock of Valid Mirror"),
                    EventDefinition("avscan", "ICAP server misconfigured, unreachable or unresponsive"),
                    EventDefinition("storage_transport", "Storage transport problem"),
                    EventDefinition("synciq", "SyncIQ problem for policy"),
                    EventDefinition("windows_auth", "Windows Authorization Event"),
                    EventDefinition("windows_idmap", "Windows Identity Mapping Event"),
                    EventDefinition("windows_networking", "Windows Networking Event")
            )
}
