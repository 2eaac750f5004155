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

val SOFTWARE_VERSION_METRIC_DEFINITION = ConstructedMetricDefinition(
    type = "sotware_version",
    typeLabel = "Software Version",
    description = "The software version of the unity system",
    metricClass = ExUnoMetricClass.PROPERTY,
    dataType = UnityDataType.String,
    category = ExUnoCategory.DETAILS
)

val SYSTEM_DEFINITION = UnityResourceDefinition(type = "system",
    typeLabel = "System",
    propertyDefinitions = listOf(
        ID_DEFINITION,
        UnityPropertyDefinition(
            type = "model",
            typeLabel = "Model",
            jsonPath = listOf("model")
        ),
        UnityPropertyDefinition(
            type = "serial_number",
            typeLabel = "Serial Number",
            jsonPath = listOf("serialNumber")
        ),
        UnityPropertyDefinition(
            type = "system_uuid",
            typeLabel = "System UUID",
            jsonPath = listOf("systemUUID"),
            applicableSystemType = ApplicableSystemType.VIRTUAL
        ),
        UnityPropertyDefinition(
            type = "mac_address",
            typeLabel = "MAC Address",
            description = "The MAC address of the system's management interface.",
            jsonPath = listOf("macAddress")
        )
    ),
    metricDefinitions = UnityPerformanceMetricDefinition.StorageProcessor.values().flatMap { sp ->
        listOf(
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_block_cache_dirty_data",
                typeLabel = "${sp.label} Block Cache Dirty Data",
                units = ExUnoUnit.MEBIBYTES,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.blockCache.global.summary.dirtyBytes",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_block_cache_read_hits",
                typeLabel = "${sp.label} Block Cache Read Hits",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.READS_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.blockCache.global.summary.readHitsRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_block_cache_read_misses",
                typeLabel = "${sp.label} Block Cache Read Misses",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.READS_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.blockCache.global.summary.readMissesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_block_cache_write_hits",
                typeLabel = "${sp.label} Block Cache Write Hits",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.WRITES_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.blockCache.global.summary.writeHitsRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_block_cache_write_misses",
                typeLabel = "${sp.label} Block Cache Write Misses",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.WRITES_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.blockCache.global.summary.writeMissesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cifs_average_read_size",
                typeLabel = "${sp.label} CIFS Average Read Size",
                units = ExUnoUnit.KIBIBYTES,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                statPath = "sp.*.cifs.global.basic.readAvgSize",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cifs_data_read_rate",
                typeLabel = "${sp.label} CIFS Data Read Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.KIBIBYTES_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.cifs.global.basic.readBytesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cifs_read_io_time",
                typeLabel = "${sp.label} CIFS Read I/O Time",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.MICROSECONDS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.cifs.global.basic.readIoTimeRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cifs_read_response_time",
                typeLabel = "${sp.label} CIFS Read Response Time",
                units = ExUnoUnit.MICROSECONDS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.cifs.global.basic.readResponseTime",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cifs_read_rate",
                typeLabel = "${sp.label} CIFS Read Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.READS_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.cifs.global.basic.readsRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cifs_average_response_time",
                typeLabel = "${sp.label} CIFS Average Response Time",
                description = "Average SMB response time",
                units = ExUnoUnit.MICROSECONDS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.cifs.global.basic.responseTime",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cifs_total_io_request_rate",
                typeLabel = "${sp.label} CIFS Total I/O Request Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.REQUESTS_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.cifs.global.basic.totalIoCallsRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cifs_total_io_time",
                typeLabel = "${sp.label} CIFS Total I/O Time",
                units = ExUnoUnit.MICROSECONDS,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.cifs.global.basic.totalIoTimeRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cifs_average_write_size",
                typeLabel = "${sp.label} CIFS Average Write Size",
                units = ExUnoUnit.KIBIBYTES,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                statPath = "sp.*.cifs.global.basic.writeAvgSize",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cifs_data_write_rate",
                typeLabel = "${sp.label} CIFS Data Write Rate",
                units = ExUnoUnit.KIBIBYTES_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.cifs.global.basic.writeBytesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cifs_write_io_time",
                typeLabel = "${sp.label} CIFS Write I/O Time",
                units = ExUnoUnit.MICROSECONDS,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.cifs.global.basic.writeIoTimeRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cifs_average_write_time",
                typeLabel = "${sp.label} CIFS Average Write Time",
                units = ExUnoUnit.MICROSECONDS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.cifs.global.basic.writeResponseTime",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cifs_write_rate",
                typeLabel = "${sp.label} CIFS Write Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.WRITES_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.cifs.global.basic.writesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cifs_shared_folder_connections",
                typeLabel = "${sp.label} CIFS Shared Folder Connections",
                description = "Number of active connections to shared folders",
                performanceDataType = UnityPerformanceMetricDefinition.DataType.INTEGER,
                units = ExUnoUnit.CONNECTIONS,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                statPath = "sp.*.cifs.global.usage.currentConnections",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cifs_open_files",
                typeLabel = "${sp.label} CIFS Open Files",
                description = "Number of currently opened files",
                performanceDataType = UnityPerformanceMetricDefinition.DataType.INTEGER,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                statPath = "sp.*.cifs.global.usage.currentOpenFiles",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_cpu_utilization",
                typeLabel = "${sp.label} CPU Utilization",
                tags = setOf("KPI"),
                units = ExUnoUnit.PERCENT,
                category = ExUnoCategory.CPU,
                storageProcessor = sp,
                statPath = "sp.*.cpu.summary.utilization",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_network_in",
                typeLabel = "${sp.label} Network In",
                tags = RATE_TO_DELTA_TAGS + "KPI",
                units = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                statPath = "sp.*.net.basic.inBytesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_network_out",
                typeLabel = "${sp.label} Network Out",
                tags = RATE_TO_DELTA_TAGS + "KPI",
                units = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                statPath = "sp.*.net.basic.outBytesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_average_ethernet_in",
                typeLabel = "${sp.label} Average Ethernet In",
                tags = RATE_TO_DELTA_TAGS + "KPI",
                units = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                statPath = "sp.*.net.device.*.bytesInRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.AVERAGE_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_average_ethernet_out",
                typeLabel = "${sp.label} Average Ethernet Out",
                tags = RATE_TO_DELTA_TAGS + "KPI",
                units = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                statPath = "sp.*.net.device.*.bytesOutRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.AVERAGE_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_total_ethernet_in",
                typeLabel = "${sp.label} Total Ethernet In",
                tags = RATE_TO_DELTA_TAGS + "KPI",
                units = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                statPath = "sp.*.net.device.*.bytesInRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOTAL_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_total_ethernet_out",
                typeLabel = "${sp.label} Total Ethernet Out",
                tags = RATE_TO_DELTA_TAGS + "KPI",
                units = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                statPath = "sp.*.net.device.*.bytesOutRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOTAL_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_average_iscsi_data_read_rate",
                typeLabel = "${sp.label} Average ISCSI Data Read Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                statPath = "sp.*.iscsi.fePort.*.readBytesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.AVERAGE_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_average_iscsi_read_rate",
                typeLabel = "${sp.label} Average ISCSI Read Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.READS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                statPath = "sp.*.iscsi.fePort.*.readsRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.AVERAGE_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_average_iscsi_data_write_rate",
                typeLabel = "${sp.label} Average ISCSI Data Write Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                statPath = "sp.*.iscsi.fePort.*.writeBytesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.AVERAGE_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_average_iscsi_write_rate",
                typeLabel = "${sp.label} Average ISCSI Write Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.WRITES_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                statPath = "sp.*.iscsi.fePort.*.writesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.AVERAGE_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_total_iscsi_data_read_rate",
                typeLabel = "${sp.label} Total ISCSI Data Read Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                statPath = "sp.*.iscsi.fePort.*.readBytesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOTAL_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_total_iscsi_read_rate",
                typeLabel = "${sp.label} Total ISCSI Read Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.READS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                statPath = "sp.*.iscsi.fePort.*.readsRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOTAL_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_total_iscsi_data_write_rate",
                typeLabel = "${sp.label} Total ISCSI Data Write Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.KBS_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                statPath = "sp.*.iscsi.fePort.*.writeBytesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOTAL_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_total_iscsi_write_rate",
                typeLabel = "${sp.label} Total ISCSI Write Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.WRITES_PER_SECOND,
                category = ExUnoCategory.NETWORK,
                storageProcessor = sp,
                statPath = "sp.*.iscsi.fePort.*.writesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOTAL_ROLLUP
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_nfs_average_read_size",
                typeLabel = "${sp.label} NFS Average Read Size",
                units = ExUnoUnit.KIBIBYTES,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                statPath = "sp.*.nfs.basic.readAvgSize",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_nfs_data_read_rate",
                typeLabel = "${sp.label} NFS Data Read Rate",
                units = ExUnoUnit.KIBIBYTES_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.nfs.basic.readBytesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_nfs_read_io_time",
                typeLabel = "${sp.label} NFS Read I/O Time",
                units = ExUnoUnit.MICROSECONDS,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.nfs.basic.readIoTimeRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_nfs_read_response_time",
                typeLabel = "${sp.label} NFS Read Response Time",
                units = ExUnoUnit.MICROSECONDS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.nfs.basic.readResponseTime",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_nfs_read_rate",
                typeLabel = "${sp.label} NFS Read Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.READS_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.nfs.basic.readsRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_nfs_average_response_time",
                typeLabel = "${sp.label} NFS Average Response Time",
                units = ExUnoUnit.MICROSECONDS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.nfs.basic.responseTime",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_nfs_total_io_request_rate",
                typeLabel = "${sp.label} NFS Total I/O Request Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.REQUESTS_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.nfs.basic.totalIoCallsRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_nfs_total_io_time",
                typeLabel = "${sp.label} NFS Total I/O Time",
                units = ExUnoUnit.MICROSECONDS,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.nfs.basic.totalIoTimeRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_nfs_average_write_size",
                typeLabel = "${sp.label} NFS Average Write Size",
                units = ExUnoUnit.KIBIBYTES,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                statPath = "sp.*.nfs.basic.writeAvgSize",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_nfs_data_write_rate",
                typeLabel = "${sp.label} NFS Data Write Rate",
                units = ExUnoUnit.KIBIBYTES_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.nfs.basic.writeBytesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_nfs_write_io_time",
                typeLabel = "${sp.label} NFS Write I/O Time",
                units = ExUnoUnit.MICROSECONDS,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.nfs.basic.writeIoTimeRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_nfs_average_write_time",
                typeLabel = "${sp.label} NFS Average Write Time",
                units = ExUnoUnit.MICROSECONDS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.nfs.basic.writeResponseTime",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_nfs_write_rate",
                typeLabel = "${sp.label} NFS Write Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.WRITES_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.nfs.basic.writesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_nfs_active_threads",
                typeLabel = "${sp.label} NFS Active Threads",
                performanceDataType = UnityPerformanceMetricDefinition.DataType.INTEGER,
                units = ExUnoUnit.THREADS,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                statPath = "sp.*.nfs.currentThreads",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_nfs_total_request_rate",
                typeLabel = "${sp.label} NFS Total Request Rate",
                tags = RATE_TO_DELTA_TAGS,
                units = ExUnoUnit.REQUESTS_PER_SECOND,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.nfs.totalCallsRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.TOP_LEVEL
            )
        )
    },
    rollupMetricDefinitions = listOf(
        RollupMetricDefinition(
            type = "pool_free_space",
            typeLabel = "Pool Free Space",
            description = "Total amount of free space across all Pools.",
            units = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.CAPACITY,
            sourceMetricType = "free_space",
            sourceResourceType = "pool",
            rollupType = RollupType.SUM
        ),
        RollupMetricDefinition(
            type = "pool_preallocated_space",
            typeLabel = "Pool Preallocated Space",
            description = "Total amount of preallocated space across all Pools.",
            units = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.CAPACITY,
            sourceMetricType = "preallocated_space",
            sourceResourceType = "pool",
            rollupType = RollupType.SUM
        ),
        RollupMetricDefinition(
            type = "pool_total_space",
            typeLabel = "Pool Total Space",
            description = "Total amount of space across all Pools.",
            units = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.CAPACITY,
            sourceMetricType = "total_space",
            sourceResourceType = "pool",
            rollupType = RollupType.SUM
        ),
        RollupMetricDefinition(
            type = "pool_used_space",
            typeLabel = "Pool Used Space",
            description = "Total amount of used space across all Pools.",
            units = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.CAPACITY,
            sourceMetricType = "used_space",
            sourceResourceType = "pool",
            rollupType = RollupType.SUM
        ),
        RollupMetricDefinition(
            type = "spa_average_individual_request_time",
            typeLabel = "PSA Average Individual Physical Disk Request Time",
            description = "Average individual physical disks request time made to SPA.",
            units = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spa_average_individual_request_time",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spa_max_average_individual_request_time",
            typeLabel = "SPA Max Physical Disk Average Individual Request Time",
            description = "Max average physical disk individual request time made to SPA.",
            units = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spa_average_individual_request_time",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            type = "spa_average_queue_length",
            typeLabel = "SPA Physical Disk Average Queue Length",
            description = "Average queue length from physical disk to SPA.",
            units = ExUnoUnit.UNITLESS,
            category = ExUnoCategory.DETAILS,
            sourceMetricType = "spa_average_queue_length",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spa_max_average_queue_length",
            typeLabel = "SPA Physical Disk Max Average Queue Length",
            description = "Max average queue length from physical disk to SPA.",
            units = ExUnoUnit.UNITLESS,
            category = ExUnoCategory.DETAILS,
            sourceMetricType = "spa_average_queue_length",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            type = "spa_average_response_time",
            typeLabel = "SPA Physical Disk Average Response Time",
            description = "Average response time from physical disk to SPA.",
            units = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spa_average_response_time",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spa_max_average_response_time",
            typeLabel = "SPA Physical Disk Max Average Response Time",
            description = "Max physical disk average response time to SPA.",
            units = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spa_average_response_time",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            type = "spa_average_data_read_rate",
            typeLabel = "SPA Physical Disk Average Data Read Rate",
            description = "Average data read rate from physical disk to SPA.",
            units = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spa_data_read_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spa_max_data_read_rate",
            typeLabel = "SPA Physical Disk Max Data Read Rate",
            description = "Max data read rate from physical disk to SPA.",
            units = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spa_data_read_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            type = "spa_average_data_write_rate",
            typeLabel = "SPA Physical Disk Average Data Write Rate",
            description = "Average data write rate from physical disk to SPA.",
            units = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spa_data_write_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spa_max_data_write_rate",
            typeLabel = "SPA Physical Disk Max Data Write Rate",
            description = "Max data write rate from physical disks to SPA.",
            units = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spa_data_write_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            type = "spa_average_read_rate",
            typeLabel = "SPA Physical Disk Average Read Rate",
            description = "Average read rate from physical disks to SPA.",
            units = ExUnoUnit.READS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spa_read_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spa_max_read_rate",
            typeLabel = "SPA Physical Disk Max Read Rate",
            description = "Max read rate across physical disks to SPA.",
            units = ExUnoUnit.READS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spa_read_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            type = "spa_average_write_rate",
            typeLabel = "SPA Physical Disk Average Write Rate",
            description = "Average write rate form physical disks to SPA.",
            units = ExUnoUnit.READS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spa_write_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spa_max_write_rate",
            typeLabel = "SPA Physical Disk Max Write Rate",
            description = "Max write rate across physical disks to SPA.",
            units = ExUnoUnit.READS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spa_write_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            type = "spa_average_total_request_rate",
            typeLabel = "SPA Physical Disk Average Total Request Rate",
            description = "Average total request rate from physical disk to SPA.",
            units = ExUnoUnit.REQUESTS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spa_total_request_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spa_max_total_request_rate",
            typeLabel = "SPA Physical Disk Max Total Request Rate",
            description = "Max total request rate from physical disks to SPA.",
            units = ExUnoUnit.REQUESTS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spa_total_request_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            type = "spb_average_individual_request_time",
            typeLabel = "SPB Physical Disk Average Individual Request Time",
            description = "Average individual request time from physical disks to SPB.",
            units = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spb_average_individual_request_time",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spb_max_average_individual_request_time",
            typeLabel = "SPB Physical Disk Max Average Individual Request Time",
            description = "Max average individual request time from physical disks to SPB.",
            units = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spb_average_individual_request_time",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            type = "spb_average_queue_length",
            typeLabel = "SPB Physical Disk Average Queue Length",
            description = "Average queue length from physical disks to SPB.",
            units = ExUnoUnit.UNITLESS,
            category = ExUnoCategory.DETAILS,
            sourceMetricType = "spb_average_queue_length",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spb_max_average_queue_length",
            typeLabel = "SPB Physical Disk Max Average Queue Length",
            description = "Max average queue length from physical disks to SPB.",
            units = ExUnoUnit.UNITLESS,
            category = ExUnoCategory.DETAILS,
            sourceMetricType = "spb_average_queue_length",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            type = "spb_average_response_time",
            typeLabel = "SPB Physical Disk Average Response Time",
            description = "Average response time from physical disks to SPB.",
            units = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spb_average_response_time",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spb_max_average_response_time",
            typeLabel = "SPB Physical Disk Max Average Response Time",
            description = "Max average response time from physical disks to SPB.",
            units = ExUnoUnit.MICROSECONDS,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spb_average_response_time",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            type = "spb_average_data_read_rate",
            typeLabel = "SPB Physical Disk Average Data Read Rate",
            description = "Average data read rate from physical disks to SPB.",
            units = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spb_data_read_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spb_max_data_read_rate",
            typeLabel = "SPB Physical Disk Max Data Read Rate",
            description = "Max data read rate from physical disks to SPB.",
            units = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spb_data_read_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            type = "spb_average_data_write_rate",
            typeLabel = "SPB Physical Disk Average Data Write Rate",
            description = "Average data write rate from physical disks to SPB.",
            units = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spb_data_write_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spb_max_data_write_rate",
            typeLabel = "SPB Physical Disk Max Data Write Rate",
            description = "Max data write rate from physical disks to SPB.",
            units = ExUnoUnit.KIBIBYTES_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spb_data_write_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            type = "spb_average_read_rate",
            typeLabel = "SPB Physical Disk Average Read Rate",
            description = "Average read rate from physical disks to SPB.",
            units = ExUnoUnit.READS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spb_read_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spb_max_read_rate",
            typeLabel = "SPB Physical Disk Max Read Rate",
            description = "Max read rate from physical disks to SPB.",
            units = ExUnoUnit.READS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spb_read_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            type = "spb_average_write_rate",
            typeLabel = "SPB Physical Disk Average Write Rate",
            description = "Average write rate from physical disks to SPB.",
            units = ExUnoUnit.READS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spb_write_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spb_max_write_rate",
            typeLabel = "SPB Physical Disk Max Write Rate",
            description = "Max write rate from physical disks to SPB.",
            units = ExUnoUnit.READS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spb_write_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.MAX
        ),
        RollupMetricDefinition(
            type = "spb_average_total_request_rate",
            typeLabel = "SPB Physical Disk Average Total Request Rate",
            description = "Average total request rate from physical disks to SPB.",
            units = ExUnoUnit.REQUESTS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spb_total_request_rate",
            sourceResourceType = "physical_disk",
            rollupType = RollupType.AVG
        ),
        RollupMetricDefinition(
            type = "spb_max_total_request_rate",
            typeLabel = "SPB Physical Disk Max Total Request Rate",
            description = "Max total request rate from physical disks to SPB.",
            units = ExUnoUnit.REQUESTS_PER_SECOND,
            category = ExUnoCategory.PERFORMANCE,
            sourceMetricType = "spb_total_request_rate",
            sourceResourceType = "physical_disk",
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
            compute = SystemDefinitionSYSTEMDEFINITIONClosure
        )
    ),
    manualDefinitions = listOf(SOFTWARE_VERSION_METRIC_DEFINITION),
    apiResourceNames = emptySet()
)
