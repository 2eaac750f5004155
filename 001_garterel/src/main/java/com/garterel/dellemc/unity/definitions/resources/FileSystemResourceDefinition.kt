package com.garterel.dellemc.unity.definitions.resources

import com.garterel.dellemc.unity.RATE_TO_DELTA_TAGS
import com.garterel.dellemc.unity.definitions.AggregateMetricDefinitions
import com.garterel.dellemc.unity.definitions.AggregateSourceDefinitions
import com.garterel.dellemc.unity.definitions.BYTES_TO_GIBIBYTES
import com.garterel.dellemc.unity.definitions.ID_DEFINITION
import com.garterel.dellemc.unity.definitions.UnityPerformanceMetricDefinition
import com.garterel.dellemc.unity.definitions.UnityPropertyDefinition
import com.garterel.dellemc.unity.definitions.UnityResourceDefinition
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoUnit

/**
 * File System on the Unity storage system.
 */
internal val FILE_SYSTEM_DEFINITION = UnityResourceDefinition(
    name = "file_system",
    label = "File System",
    properties = listOf(
            //Base properties
            ID_DEFINITION,
            UnityPropertyDefinition(
                    name = "description",
                    label = "Description",
                    priorApiName = listOf("description")
            ),
            AggregateSourceDefinitions.TOTAL_SPACE,
            AggregateSourceDefinitions.USED_SPACE,
            UnityPropertyDefinition(
                    name = "allocated_space",
                    label = "Allocated Space",
                    metricClass = ExUnoMetricClass.METRIC,
                    dataType = UnityDataType.Float,
                    unit     = ExUnoUnit.GIBIBYTES,
                    priorUnitTransform = BYTES_TO_GIBIBYTES,
                    priorApiName = listOf("sizeAllocated"),
                    exUnoCategory = ExUnoCategory.CAPACITY,
                    toolTip = "Size of space actually allocated in the pool for the storage resource."
            ),
            UnityPropertyDefinition(
                    name = "data_reduction_space_saved",
                    label = "Data Reduction Space Saved",
                    metricClass = ExUnoMetricClass.METRIC,
                    dataType = UnityDataType.Float,
                    unit     = ExUnoUnit.GIBIBYTES,
                    priorUnitTransform = BYTES_TO_GIBIBYTES,
                    priorApiName = listOf("dataReductionSizeSaved"),
                    tags = setOf("KPI"),
                    exUnoCategory = ExUnoCategory.CAPACITY,
                    toolTip = "Amount of space saved by data reduction (includes savings from compression, " +
                              "deduplication and advanced deduplication)."
            ),
            UnityPropertyDefinition(
                    name = "data_reduction_percent",
                    label = "Data Reduction Percent",
                    metricClass = ExUnoMetricClass.METRIC,
                    dataType = UnityDataType.Float,
                    unit     = ExUnoUnit.PERCENT,
                    priorApiName = listOf("dataReductionPercent"),
                    tags         = setOf("KPI"),
                    exUnoCategory = ExUnoCategory.CAPACITY,
                    toolTip = "Percentage of the data that does not consume storage."
            )
    ),
    performanceMetrics = ArrayList<UnityPerformanceMetricDefinition>().apply {
        //region for each storage processor
        UnityPerformanceMetricDefinition.StorageProcessor.values()
                .forEach { spDefinition ->
                    addAll(listOf(
                            //Client Operations
                            UnityPerformanceMetricDefinition(
                                    name = "${spDefinition.key}_client_data_read_rate",
                                    label = "${spDefinition.label} Client Data Read Rate",
                                    unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    exUnoCategory = ExUnoCategory.PERFORMANCE,
                                    priorApiName = "sp.*.storage.filesystem.*.clientReadBytesRate",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    name = "${spDefinition.key}_average_client_read_size",
                                    label = "${spDefinition.label} Average Client Read Size",
                                    unit = ExUnoUnit.KIBIBYTES,
                                    storageProcessor = spDefinition,
                                    exUnoCategory = ExUnoCategory.DETAILS,
                                    priorApiName = "sp.*.storage.filesystem.*.clientReadSizeAvg",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    name = "${spDefinition.key}_average_client_read_time",
                                    label = "${spDefinition.label} Average Client Read Time",
                                    unit = ExUnoUnit.MICROSECONDS,
                                    storageProcessor = spDefinition,
                                    exUnoCategory = ExUnoCategory.PERFORMANCE,
                                    priorApiName = "sp.*.storage.filesystem.*.clientReadTimeAvg",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    name = "${spDefinition.key}_client_read_rate",
                                    label = "${spDefinition.label} Client Read Rate",
                                    unit = ExUnoUnit.REQUESTS_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    exUnoCategory = ExUnoCategory.PERFORMANCE,
                                    priorApiName = "sp.*.storage.filesystem.*.clientReadsRate",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    name = "${spDefinition.key}_client_data_write_rate",
                                    label = "${spDefinition.label} Client Data Write Rate",
                                    unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    exUnoCategory = ExUnoCategory.PERFORMANCE,
                                    priorApiName = "sp.*.storage.filesystem.*.clientWriteBytesRate",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    name = "${spDefinition.key}_average_client_write_size",
                                    label = "${spDefinition.label} Average Client Write Size",
                                    unit = ExUnoUnit.KIBIBYTES,
                                    storageProcessor = spDefinition,
                                    exUnoCategory = ExUnoCategory.DETAILS,
                                    priorApiName = "sp.*.storage.filesystem.*.clientWriteSizeAvg",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    name = "${spDefinition.key}_average_client_write_time",
                                    label = "${spDefinition.label} Average Client Write Time",
                                    unit = ExUnoUnit.MICROSECONDS,
                                    storageProcessor = spDefinition,
                                    exUnoCategory = ExUnoCategory.PERFORMANCE,
                                    priorApiName = "sp.*.storage.filesystem.*.clientWriteTimeAvg",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    name = "${spDefinition.key}_client_write_rate",
                                    label = "${spDefinition.label} Client Write Rate",
                                    unit = ExUnoUnit.REQUESTS_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    exUnoCategory = ExUnoCategory.DETAILS,
                                    priorApiName = "sp.*.storage.filesystem.*.clientWritesRate",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            //Internal  Operations
                            UnityPerformanceMetricDefinition(
                                    name = "${spDefinition.key}_internal_data_read_rate",
                                    label = "${spDefinition.label} Internal Data Read Rate",
                                    unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    exUnoCategory = ExUnoCategory.PERFORMANCE,
                                    priorApiName = "sp.*.storage.filesystem.*.readBytesRate",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    name = "${spDefinition.key}_average_internal_read_size",
                                    label = "${spDefinition.label} Average Internal Read Size",
                                    unit = ExUnoUnit.KIBIBYTES,
                                    storageProcessor = spDefinition,
                                    exUnoCategory = ExUnoCategory.DETAILS,
                                    priorApiName = "sp.*.storage.filesystem.*.readSizeAvg",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID,
                                    toolTip = "Average size of file system internal read I/O"),
                            UnityPerformanceMetricDefinition(
                                    name = "${spDefinition.key}_internal_read_rate",
                                    label = "${spDefinition.label} Internal Read Rate",
                                    unit = ExUnoUnit.REQUESTS_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    exUnoCategory = ExUnoCategory.PERFORMANCE,
                                    priorApiName = "sp.*.storage.filesystem.*.readsRate",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    name = "${spDefinition.key}_internal_data_write_rate",
                                    label = "${spDefinition.label} Internal Data Write Rate",
                                    unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    exUnoCategory = ExUnoCategory.PERFORMANCE,
                                    priorApiName = "sp.*.storage.filesystem.*.writeBytesRate",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    name = "${spDefinition.key}_average_internal_write_size",
                                    label = "${spDefinition.label} Average Internal Write Size",
                                    unit = ExUnoUnit.KIBIBYTES,
                                    storageProcessor = spDefinition,
                                    exUnoCategory = ExUnoCategory.DETAILS,
                                    priorApiName = "sp.*.storage.filesystem.*.writeSizeAvg",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    name = "${spDefinition.key}_internal_write_rate",
                                    label = "${spDefinition.label} Internal Write Rate",
                                    unit = ExUnoUnit.REQUESTS_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    exUnoCategory = ExUnoCategory.PERFORMANCE,
                                    priorApiName = "sp.*.storage.filesystem.*.writesRate",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            )
                    ))
                }
        //endregion for each storage processor
    },
    aggregateMetricDefinitions = listOf(
            AggregateMetricDefinitions.FREE_SPACE,
            AggregateMetricDefinitions.USED_SPACE_PERCENT
    ),
    apiName = setOf("filesystem")
)
