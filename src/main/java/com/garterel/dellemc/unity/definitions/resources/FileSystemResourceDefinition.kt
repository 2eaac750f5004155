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
    id = "file_system",
    label = "File System",
    propertyDefinitions = listOf(
            //Base properties
            ID_DEFINITION,
            UnityPropertyDefinition(
                    id = "description",
                    label = "Description",
                    unityPropertyNames = listOf("description")
            ),
            AggregateSourceDefinitions.TOTAL_SPACE,
            AggregateSourceDefinitions.USED_SPACE,
            UnityPropertyDefinition(
                    id = "allocated_space",
                    label = "Allocated Space",
                    metricClass = ExUnoMetricClass.METRIC,
                    unityDataType = UnityDataType.Float,
                    unit     = ExUnoUnit.GIBIBYTES,
                    transformer = BYTES_TO_GIBIBYTES,
                    unityPropertyNames = listOf("sizeAllocated"),
                    category = ExUnoCategory.CAPACITY,
                    description = "Size of space actually allocated in the pool for the storage resource."
            ),
            UnityPropertyDefinition(
                    id = "data_reduction_space_saved",
                    label = "Data Reduction Space Saved",
                    metricClass = ExUnoMetricClass.METRIC,
                    unityDataType = UnityDataType.Float,
                    unit     = ExUnoUnit.GIBIBYTES,
                    transformer = BYTES_TO_GIBIBYTES,
                    unityPropertyNames = listOf("dataReductionSizeSaved"),
                    tags = setOf("KPI"),
                    category = ExUnoCategory.CAPACITY,
                    description = "Amount of space saved by data reduction (includes savings from compression, " +
                              "deduplication and advanced deduplication)."
            ),
            UnityPropertyDefinition(
                    id = "data_reduction_percent",
                    label = "Data Reduction Percent",
                    metricClass = ExUnoMetricClass.METRIC,
                    unityDataType = UnityDataType.Float,
                    unit     = ExUnoUnit.PERCENT,
                    unityPropertyNames = listOf("dataReductionPercent"),
                    tags         = setOf("KPI"),
                    category = ExUnoCategory.CAPACITY,
                    description = "Percentage of the data that does not consume storage."
            )
    ),
    metricDefinitions = ArrayList<UnityPerformanceMetricDefinition>().apply {
        //region for each storage processor
        UnityPerformanceMetricDefinition.StorageProcessor.values()
                .forEach { spDefinition ->
                    addAll(listOf(
                            //Client Operations
                            UnityPerformanceMetricDefinition(
                                    key = "${spDefinition.key}_client_data_read_rate",
                                    label = "${spDefinition.label} Client Data Read Rate",
                                    unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    unityMetricJsonPath = "sp.*.storage.filesystem.*.clientReadBytesRate",
                                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    key = "${spDefinition.key}_average_client_read_size",
                                    label = "${spDefinition.label} Average Client Read Size",
                                    unit = ExUnoUnit.KIBIBYTES,
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.DETAILS,
                                    unityMetricJsonPath = "sp.*.storage.filesystem.*.clientReadSizeAvg",
                                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    key = "${spDefinition.key}_average_client_read_time",
                                    label = "${spDefinition.label} Average Client Read Time",
                                    unit = ExUnoUnit.MICROSECONDS,
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    unityMetricJsonPath = "sp.*.storage.filesystem.*.clientReadTimeAvg",
                                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    key = "${spDefinition.key}_client_read_rate",
                                    label = "${spDefinition.label} Client Read Rate",
                                    unit = ExUnoUnit.REQUESTS_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    unityMetricJsonPath = "sp.*.storage.filesystem.*.clientReadsRate",
                                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    key = "${spDefinition.key}_client_data_write_rate",
                                    label = "${spDefinition.label} Client Data Write Rate",
                                    unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    unityMetricJsonPath = "sp.*.storage.filesystem.*.clientWriteBytesRate",
                                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    key = "${spDefinition.key}_average_client_write_size",
                                    label = "${spDefinition.label} Average Client Write Size",
                                    unit = ExUnoUnit.KIBIBYTES,
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.DETAILS,
                                    unityMetricJsonPath = "sp.*.storage.filesystem.*.clientWriteSizeAvg",
                                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    key = "${spDefinition.key}_average_client_write_time",
                                    label = "${spDefinition.label} Average Client Write Time",
                                    unit = ExUnoUnit.MICROSECONDS,
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    unityMetricJsonPath = "sp.*.storage.filesystem.*.clientWriteTimeAvg",
                                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    key = "${spDefinition.key}_client_write_rate",
                                    label = "${spDefinition.label} Client Write Rate",
                                    unit = ExUnoUnit.REQUESTS_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.DETAILS,
                                    unityMetricJsonPath = "sp.*.storage.filesystem.*.clientWritesRate",
                                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            //Internal  Operations
                            UnityPerformanceMetricDefinition(
                                    key = "${spDefinition.key}_internal_data_read_rate",
                                    label = "${spDefinition.label} Internal Data Read Rate",
                                    unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    unityMetricJsonPath = "sp.*.storage.filesystem.*.readBytesRate",
                                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    key = "${spDefinition.key}_average_internal_read_size",
                                    label = "${spDefinition.label} Average Internal Read Size",
                                    unit = ExUnoUnit.KIBIBYTES,
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.DETAILS,
                                    unityMetricJsonPath = "sp.*.storage.filesystem.*.readSizeAvg",
                                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID,
                                    description = "Average size of file system internal read I/O"),
                            UnityPerformanceMetricDefinition(
                                    key = "${spDefinition.key}_internal_read_rate",
                                    label = "${spDefinition.label} Internal Read Rate",
                                    unit = ExUnoUnit.REQUESTS_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    unityMetricJsonPath = "sp.*.storage.filesystem.*.readsRate",
                                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    key = "${spDefinition.key}_internal_data_write_rate",
                                    label = "${spDefinition.label} Internal Data Write Rate",
                                    unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    unityMetricJsonPath = "sp.*.storage.filesystem.*.writeBytesRate",
                                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    key = "${spDefinition.key}_average_internal_write_size",
                                    label = "${spDefinition.label} Average Internal Write Size",
                                    unit = ExUnoUnit.KIBIBYTES,
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.DETAILS,
                                    unityMetricJsonPath = "sp.*.storage.filesystem.*.writeSizeAvg",
                                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    key = "${spDefinition.key}_internal_write_rate",
                                    label = "${spDefinition.label} Internal Write Rate",
                                    unit = ExUnoUnit.REQUESTS_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    unityMetricJsonPath = "sp.*.storage.filesystem.*.writesRate",
                                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                            )
                    ))
                }
        //endregion for each storage processor
    },
    aggregateMetricDefinitions = listOf(
            AggregateMetricDefinitions.FREE_SPACE,
            AggregateMetricDefinitions.USED_SPACE_PERCENT
    ),
    apiResourceNames = setOf("filesystem")
)
