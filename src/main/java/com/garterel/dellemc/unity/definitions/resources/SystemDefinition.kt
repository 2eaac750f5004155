/*
 * Builds the static description of the system resource as data, with no methods of its own. It
 * defines five properties read from named fields. It defines one fixed list of performance
 * metrics, repeated for every storage processor value. It defines rollups that combine a named
 * field across pool or physical_disk resources by SUM, AVG or MAX, plus one computed pool space
 * usage metric and one manual software version metric. Kotlin runs top-level initializers in the
 * order they appear in the file, so any definition that SYSTEM_DEFINITION refers to from this file
 * must be declared above it.
 */
package com.garterel.dellemc.unity.definitions.resources

import com.garterel.dellemc.unity.RATE_TO_DELTA_TAGS
import com.garterel.dellemc.unity.definitions.ApplicableSystemType
import com.garterel.dellemc.unity.definitions.ComputedMetricDefinition
import com.garterel.dellemc.unity.definitions.ID_DEFINITION
import com.garterel.dellemc.unity.definitions.RollupMetricDefinition
import com.garterel.dellemc.unity.definitions.RollupType
import com.garterel.dellemc.unity.definitions.UnityPerformanceMetricDefinition
import com.garterel.dellemc.unity.definitions.UnityPropertyDefinition
import com.garterel.dellemc.unity.definitions.UnityResourceDefinition
import com.garterel.dellemc.unity.definitions.constructed.ConstructedMetricDefinition
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoUnit

/**
 * Software version metric, a PROPERTY-class metric with a String value in the DETAILS category.
 * Its only use here is as the single entry of manualDefinitions below. It has to stay declared
 * above SYSTEM_DEFINITION: in Kotlin, a top-level val is still uninitialised when an earlier
 * initializer in the same file reads it. If it were moved below, SYSTEM_DEFINITION would capture a
 * null element despite the non-null type. The type string is passed exactly as written, so
 * changing it changes the identifier of the metric that gets stored.
 */
val SOFTWARE_VERSION_METRIC_DEFINITION = ConstructedMetricDefinition(
    type = "sotware_version",
    typeLabel = "Software Version",
    description = "The software version of the unity system",
    metricClass = ExUnoMetricClass.PROPERTY,
    dataType = UnityDataType.String,
    category = ExUnoCategory.DETAILS
)

/**
 * The system uuid property applies only to VIRTUAL systems; the other properties carry no system
 * type. flatMap runs the list builder once for each StorageProcessor value and joins the results
 * into one list. Each pass yields 50 definitions, so two storage processors would give 100. Keys
 * and labels are prefixed with sp.key and sp.label, so a processor with key k produces
 * k_cpu_utilization. The JSON paths all start at sp.*, and storageProcessor records which
 * processor each definition belongs to. The ethernet and iSCSI paths appear twice, once averaged
 * and once totalled, told apart only by resolution and key. There are 36 rollups: 4 pool sums,
 * then an AVG and a MAX for each of 16 physical_disk fields.
 */
val SYSTEM_DEFINITION = UnityResourceDefinition(id = "system",
    label = "System",
    propertyDefinitions = listOf(
        ID_DEFINITION,
        UnityPropertyDefinition(
            id = "model",
            label = "Model",
            unityPropertyNames = listOf("model")
        ),
        UnityPropertyDefinition(
            id = "serial_number",
            label = "Serial Number",
            unityPropertyNames = listOf("serialNumber")
        ),
        UnityPropertyDefinition(
            id = "system_uuid",
            label = "System UUID",
            unityPropertyNames = listOf("systemUUID"),
            applicableSystemType = ApplicableSystemType.VIRTUAL
        ),
        UnityPropertyDefinition(
            id = "mac_address",
            label = "MAC Address",
            description = "The MAC address of the system's management interface.",
            unityPropertyNames = listOf("macAddress")
        )
    ),
    metricDefinitions = UnityPerformanceMetricDefinition.StorageProcessor.values().flatMap { sp ->
        listOf(
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_block_cache_dirty_data",
                label = "${sp.label} Block Cache Dirty Data",
                unit = ExUnoUnit.MEBIBYTES,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.blockCache.global.summary.dirtyBytes",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_block_cache_read_hits",
                label = "${sp.label} Block Cache Read Hits",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.READS_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.blockCache.global.summary.readHitsRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_block_cache_read_misses",
                label = "${sp.label} Block Cache Read Misses",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.READS_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.blockCache.global.summary.readMissesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_block_cache_write_hits",
                label = "${sp.label} Block Cache Write Hits",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.WRITES_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.blockCache.global.summary.writeHitsRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_block_cache_write_misses",
                label = "${sp.label} Block Cache Write Misses",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.WRITES_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.blockCache.global.summary.writeMissesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cifs_average_read_size",
                label = "${sp.label} CIFS Average Read Size",
                unit = ExUnoUnit.KIBIBYTES,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cifs.global.basic.readAvgSize",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cifs_data_read_rate",
                label = "${sp.label} CIFS Data Read Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cifs.global.basic.readBytesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cifs_read_io_time",
                label = "${sp.label} CIFS Read I/O Time",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.MICROSECONDS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cifs.global.basic.readIoTimeRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cifs_read_response_time",
                label = "${sp.label} CIFS Read Response Time",
                unit = ExUnoUnit.MICROSECONDS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cifs.global.basic.readResponseTime",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cifs_read_rate",
                label = "${sp.label} CIFS Read Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.READS_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cifs.global.basic.readsRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cifs_average_response_time",
                label = "${sp.label} CIFS Average Response Time",
                description = "Average SMB response time",
                unit = ExUnoUnit.MICROSECONDS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cifs.global.basic.responseTime",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cifs_total_io_request_rate",
                label = "${sp.label} CIFS Total I/O Request Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.REQUESTS_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cifs.global.basic.totalIoCallsRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cifs_total_io_time",
                label = "${sp.label} CIFS Total I/O Time",
                unit = ExUnoUnit.MICROSECONDS,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cifs.global.basic.totalIoTimeRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cifs_average_write_size",
                label = "${sp.label} CIFS Average Write Size",
                unit = ExUnoUnit.KIBIBYTES,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cifs.global.basic.writeAvgSize",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cifs_data_write_rate",
                label = "${sp.label} CIFS Data Write Rate",
                unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cifs.global.basic.writeBytesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cifs_write_io_time",
                label = "${sp.label} CIFS Write I/O Time",
                unit = ExUnoUnit.MICROSECONDS,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cifs.global.basic.writeIoTimeRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cifs_average_write_time",
                label = "${sp.label} CIFS Average Write Time",
                unit = ExUnoUnit.MICROSECONDS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cifs.global.basic.writeResponseTime",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cifs_write_rate",
                label = "${sp.label} CIFS Write Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.WRITES_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cifs.global.basic.writesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cifs_shared_folder_connections",
                label = "${sp.label} CIFS Shared Folder Connections",
                description = "Number of active connections to shared folders",
                performanceDataType = UnityPerformanceMetricDefinition.DataType.INTEGER,
                unit = ExUnoUnit.CONNECTIONS,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cifs.global.usage.currentConnections",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cifs_open_files",
                label = "${sp.label} CIFS Open Files",
                description = "Number of currently opened files",
                performanceDataType = UnityPerformanceMetricDefinition.DataType.INTEGER,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cifs.global.usage.currentOpenFiles",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_cpu_utilization",
                label = "${sp.label} CPU Utilization",
                tags = setOf("KPI"),
                unit = ExUnoUnit.PERCENT,
                category = ExUnoCategory.CPU,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.cpu.summary.utilization",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_network_in",
                label = "${sp.label} Network In",
                tags = RATE_TO_DELTA_TAGS + "KPI",
                unit = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.net.basic.inBytesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_network_out",
                label = "${sp.label} Network Out",
                tags = RATE_TO_DELTA_TAGS + "KPI",
                unit = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.net.basic.outBytesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_average_ethernet_in",
                label = "${sp.label} Average Ethernet In",
                tags = RATE_TO_DELTA_TAGS + "KPI",
                unit = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.net.device.*.bytesInRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.AVERAGE_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_average_ethernet_out",
                label = "${sp.label} Average Ethernet Out",
                tags = RATE_TO_DELTA_TAGS + "KPI",
                unit = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.net.device.*.bytesOutRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.AVERAGE_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_total_ethernet_in",
                label = "${sp.label} Total Ethernet In",
                tags = RATE_TO_DELTA_TAGS + "KPI",
                unit = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.net.device.*.bytesInRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOTAL_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_total_ethernet_out",
                label = "${sp.label} Total Ethernet Out",
                tags = RATE_TO_DELTA_TAGS + "KPI",
                unit = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.net.device.*.bytesOutRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOTAL_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_average_iscsi_data_read_rate",
                label = "${sp.label} Average ISCSI Data Read Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.iscsi.fePort.*.readBytesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.AVERAGE_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_average_iscsi_read_rate",
                label = "${sp.label} Average ISCSI Read Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.READS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.iscsi.fePort.*.readsRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.AVERAGE_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_average_iscsi_data_write_rate",
                label = "${sp.label} Average ISCSI Data Write Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.iscsi.fePort.*.writeBytesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.AVERAGE_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_average_iscsi_write_rate",
                label = "${sp.label} Average ISCSI Write Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.WRITES_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.iscsi.fePort.*.writesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.AVERAGE_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_total_iscsi_data_read_rate",
                label = "${sp.label} Total ISCSI Data Read Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.iscsi.fePort.*.readBytesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOTAL_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_total_iscsi_read_rate",
                label = "${sp.label} Total ISCSI Read Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.READS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.iscsi.fePort.*.readsRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOTAL_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_total_iscsi_data_write_rate",
                label = "${sp.label} Total ISCSI Data Write Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.iscsi.fePort.*.writeBytesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOTAL_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_total_iscsi_write_rate",
                label = "${sp.label} Total ISCSI Write Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.WRITES_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.iscsi.fePort.*.writesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOTAL_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_nfs_average_read_size",
                label = "${sp.label} NFS Average Read Size",
                unit = ExUnoUnit.KIBIBYTES,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.nfs.basic.readAvgSize",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_nfs_data_read_rate",
                label = "${sp.label} NFS Data Read Rate",
                unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.nfs.basic.readBytesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_nfs_read_io_time",
                label = "${sp.label} NFS Read I/O Time",
                unit = ExUnoUnit.MICROSECONDS,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.nfs.basic.readIoTimeRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_nfs_read_response_time",
                label = "${sp.label} NFS Read Response Time",
                unit = ExUnoUnit.MICROSECONDS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.nfs.basic.readResponseTime",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_nfs_read_rate",
                label = "${sp.label} NFS Read Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.READS_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.nfs.basic.readsRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_nfs_average_response_time",
                label = "${sp.label} NFS Average Response Time",
                unit = ExUnoUnit.MICROSECONDS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.nfs.basic.responseTime",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_nfs_total_io_request_rate",
                label = "${sp.label} NFS Total I/O Request Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.REQUESTS_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.nfs.basic.totalIoCallsRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_nfs_total_io_time",
                label = "${sp.label} NFS Total I/O Time",
                unit = ExUnoUnit.MICROSECONDS,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.nfs.basic.totalIoTimeRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_nfs_average_write_size",
                label = "${sp.label} NFS Average Write Size",
                unit = ExUnoUnit.KIBIBYTES,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.nfs.basic.writeAvgSize",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_nfs_data_write_rate",
                label = "${sp.label} NFS Data Write Rate",
                unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.nfs.basic.writeBytesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_nfs_write_io_time",
                label = "${sp.label} NFS Write I/O Time",
                unit = ExUnoUnit.MICROSECONDS,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.nfs.basic.writeIoTimeRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_nfs_average_write_time",
                label = "${sp.label} NFS Average Write Time",
                unit = ExUnoUnit.MICROSECONDS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.nfs.basic.writeResponseTime",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_nfs_write_rate",
                label = "${sp.label} NFS Write Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.WRITES_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.nfs.basic.writesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_nfs_active_threads",
                label = "${sp.label} NFS Active Threads",
                performanceDataType = UnityPerformanceMetricDefinition.DataType.INTEGER,
                unit = ExUnoUnit.THREADS,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.nfs.currentThreads",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_nfs_total_request_rate",
                label = "${sp.label} NFS Total Request Rate",
                tags = RATE_TO_DELTA_TAGS,
                unit = ExUnoUnit.REQUESTS_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.nfs.totalCallsRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            )
        )
    },
    rollupMetricDefinitions = listOf(
        RollupMetricDefinition(
            key = "pool_free_space",
            label = "Pool Free Space",
            description = "Total amount of free space across all Pools.",
            unit = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.CAPACITY,
            field = "free_space",
            unityResourceKey = "pool",
            rollupType = RollupType.SUM
        ),
        RollupMetricDefinition(
            key = "pool_preallocated_space",
            label = "Pool Preallocated Space",
            description = "Total amount of preallocated space across all Pools.",
            unit = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.CAPACITY,
            field = "preallocated_space",
            unityResourceKey = "pool",
            rollupType = RollupType.SUM
        ),
        RollupMetricDefinition(
            key = "pool_total_space",
            label = "Pool Total Space",
            description = "Total amount of space across all Pools.",
            unit = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.CAPACITY,
            field = "total_space",
            unityResourceKey = "pool",
            rollupType = RollupType.SUM
        ),
        RollupMetricDefinition(
            key = "pool_used_space",
            label = "Pool Used Space",
            description = "Total amount of used space across all Pools.",
            unit = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.CAPACITY,
            field = "used_space",
            unityResourceKey = "pool",
            rollupType = RollupType.SUM
        ),
        RollupMetricDefinition(
            key = "spa_average_individual_request_time",
            label = "PSA Average Individual Physical Disk Request Time",
            description = "Average individual physical disks request time made to SPA.",
            unit = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            field = "spa_average_individual_request_time",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spa_max_average_individual_request_time",
            label = "SPA Max Physical Disk Average Individual Request Time",
            description = "Max average physical disk individual request time made to SPA.",
            unit = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            field = "spa_average_individual_request_time",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            key = "spa_average_queue_length",
            label = "SPA Physical Disk Average Queue Length",
            description = "Average queue length from physical disk to SPA.",
            unit = ExUnoUnit.UNITLESS,
            category = ExUnoCategory.DETAILS,
            field = "spa_average_queue_length",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spa_max_average_queue_length",
            label = "SPA Physical Disk Max Average Queue Length",
            description = "Max average queue length from physical disk to SPA.",
            unit = ExUnoUnit.UNITLESS,
            category = ExUnoCategory.DETAILS,
            field = "spa_average_queue_length",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            key = "spa_average_response_time",
            label = "SPA Physical Disk Average Response Time",
            description = "Average response time from physical disk to SPA.",
            unit = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            field = "spa_average_response_time",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spa_max_average_response_time",
            label = "SPA Physical Disk Max Average Response Time",
            description = "Max physical disk average response time to SPA.",
            unit = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            field = "spa_average_response_time",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            key = "spa_average_data_read_rate",
            label = "SPA Physical Disk Average Data Read Rate",
            description = "Average data read rate from physical disk to SPA.",
            unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spa_data_read_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spa_max_data_read_rate",
            label = "SPA Physical Disk Max Data Read Rate",
            description = "Max data read rate from physical disk to SPA.",
            unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spa_data_read_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            key = "spa_average_data_write_rate",
            label = "SPA Physical Disk Average Data Write Rate",
            description = "Average data write rate from physical disk to SPA.",
            unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spa_data_write_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spa_max_data_write_rate",
            label = "SPA Physical Disk Max Data Write Rate",
            description = "Max data write rate from physical disks to SPA.",
            unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spa_data_write_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            key = "spa_average_read_rate",
            label = "SPA Physical Disk Average Read Rate",
            description = "Average read rate from physical disks to SPA.",
            unit = ExUnoUnit.READS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spa_read_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spa_max_read_rate",
            label = "SPA Physical Disk Max Read Rate",
            description = "Max read rate across physical disks to SPA.",
            unit = ExUnoUnit.READS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spa_read_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            key = "spa_average_write_rate",
            label = "SPA Physical Disk Average Write Rate",
            description = "Average write rate form physical disks to SPA.",
            unit = ExUnoUnit.WRITES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spa_write_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spa_max_write_rate",
            label = "SPA Physical Disk Max Write Rate",
            description = "Max write rate across physical disks to SPA.",
            unit = ExUnoUnit.WRITES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spa_write_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            key = "spa_average_total_request_rate",
            label = "SPA Physical Disk Average Total Request Rate",
            description = "Average total request rate from physical disk to SPA.",
            unit = ExUnoUnit.REQUESTS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spa_total_request_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spa_max_total_request_rate",
            label = "SPA Physical Disk Max Total Request Rate",
            description = "Max total request rate from physical disks to SPA.",
            unit = ExUnoUnit.REQUESTS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spa_total_request_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            key = "spb_average_individual_request_time",
            label = "SPB Physical Disk Average Individual Request Time",
            description = "Average individual request time from physical disks to SPB.",
            unit = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            field = "spb_average_individual_request_time",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spb_max_average_individual_request_time",
            label = "SPB Physical Disk Max Average Individual Request Time",
            description = "Max average individual request time from physical disks to SPB.",
            unit = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            field = "spb_average_individual_request_time",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            key = "spb_average_queue_length",
            label = "SPB Physical Disk Average Queue Length",
            description = "Average queue length from physical disks to SPB.",
            unit = ExUnoUnit.UNITLESS,
            category = ExUnoCategory.DETAILS,
            field = "spb_average_queue_length",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spb_max_average_queue_length",
            label = "SPB Physical Disk Max Average Queue Length",
            description = "Max average queue length from physical disks to SPB.",
            unit = ExUnoUnit.UNITLESS,
            category = ExUnoCategory.DETAILS,
            field = "spb_average_queue_length",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            key = "spb_average_response_time",
            label = "SPB Physical Disk Average Response Time",
            description = "Average response time from physical disks to SPB.",
            unit = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            field = "spb_average_response_time",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spb_max_average_response_time",
            label = "SPB Physical Disk Max Average Response Time",
            description = "Max average response time from physical disks to SPB.",
            unit = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            field = "spb_average_response_time",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            key = "spb_average_data_read_rate",
            label = "SPB Physical Disk Average Data Read Rate",
            description = "Average data read rate from physical disks to SPB.",
            unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spb_data_read_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spb_max_data_read_rate",
            label = "SPB Physical Disk Max Data Read Rate",
            description = "Max data read rate from physical disks to SPB.",
            unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spb_data_read_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            key = "spb_average_data_write_rate",
            label = "SPB Physical Disk Average Data Write Rate",
            description = "Average data write rate from physical disks to SPB.",
            unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spb_data_write_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spb_max_data_write_rate",
            label = "SPB Physical Disk Max Data Write Rate",
            description = "Max data write rate from physical disks to SPB.",
            unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spb_data_write_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            key = "spb_average_read_rate",
            label = "SPB Physical Disk Average Read Rate",
            description = "Average read rate from physical disks to SPB.",
            unit = ExUnoUnit.READS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spb_read_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spb_max_read_rate",
            label = "SPB Physical Disk Max Read Rate",
            description = "Max read rate from physical disks to SPB.",
            unit = ExUnoUnit.READS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spb_read_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            key = "spb_average_write_rate",
            label = "SPB Physical Disk Average Write Rate",
            description = "Average write rate from physical disks to SPB.",
            unit = ExUnoUnit.WRITES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spb_write_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spb_max_write_rate",
            label = "SPB Physical Disk Max Write Rate",
            description = "Max write rate from physical disks to SPB.",
            unit = ExUnoUnit.WRITES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spb_write_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            key = "spb_average_total_request_rate",
            label = "SPB Physical Disk Average Total Request Rate",
            description = "Average total request rate from physical disks to SPB.",
            unit = ExUnoUnit.REQUESTS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spb_total_request_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            key = "spb_max_total_request_rate",
            label = "SPB Physical Disk Max Total Request Rate",
            description = "Max total request rate from physical disks to SPB.",
            unit = ExUnoUnit.REQUESTS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            field = "spb_total_request_rate",
            unityResourceKey = "physical_disk",
            rollupType = RollupType.MAX
        )
    ),
    aggregateRollupMetricDefinitions = listOf(
        ComputedMetricDefinition(
            type = "pool_space_usage",
            typeLabel = "Pool Space Usage",
            description = "Total amount of space used across all Pools.",
            units = ExUnoUnit.PERCENT,
            category = ExUnoCategory.CAPACITY,
            compute = ComputePoolSpaceUsage
        )
    ),
    manualDefinitions = listOf(SOFTWARE_VERSION_METRIC_DEFINITION),
    apiResourceNames = emptySet()
)
