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
    type = "file_system",
    typeLabel = "File System",
    propertyDefinitions = listOf(
            //Base properties
            ID_DEFINITION,
            UnityPropertyDefinition(
                    type = "description",
                    typeLabel = "Description",
                    jsonPath = listOf("description")
            ),
            AggregateSourceDefinitions.TOTAL_SPACE,
            AggregateSourceDefinitions.USED_SPACE,
            UnityPropertyDefinition(
                    type = "allocated_space",
                    typeLabel = "Allocated Space",
                    metricClass = ExUnoMetricClass.METRIC,
                    unityDataType = UnityDataType.Float,
                    units     = ExUnoUnit.GIBIBYTES,
                    conversion = BYTES_TO_GIBIBYTES,
                    jsonPath = listOf("sizeAllocated"),
                    category = ExUnoCategory.CAPACITY,
                    description = "Size of space actually allocated in the pool for the storage resource."
            ),
            UnityPropertyDefinition(
                    type = "data_reduction_space_saved",
                    typeLabel = "Data Reduction Space Saved",
                    metricClass = ExUnoMetricClass.METRIC,
                    unityDataType = UnityDataType.Float,
                    units     = ExUnoUnit.GIBIBYTES,
                    conversion = BYTES_TO_GIBIBYTES,
                    jsonPath = listOf("dataReductionSizeSaved"),
                    tags = setOf("KPI"),
                    category = ExUnoCategory.CAPACITY,
                    description = "Amount of space saved by data reduction (includes savings from compression, " +
                              "deduplication and advanced deduplication)."
            ),
            UnityPropertyDefinition(
                    type = "data_reduction_percent",
                    typeLabel = "Data Reduction Percent",
                    metricClass = ExUnoMetricClass.METRIC,
                    unityDataType = UnityDataType.Float,
                    units     = ExUnoUnit.PERCENT,
                    jsonPath = listOf("dataReductionPercent"),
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
                                    type = "${spDefinition.key}_client_data_read_rate",
                                    typeLabel = "${spDefinition.label} Client Data Read Rate",
                                    units = ExUnoUnit.KIBIBYTES_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    statPath = "sp.*.storage.filesystem.*.clientReadBytesRate",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    type = "${spDefinition.key}_average_client_read_size",
                                    typeLabel = "${spDefinition.label} Average Client Read Size",
                                    units = ExUnoUnit.KIBIBYTES,
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.DETAILS,
                                    statPath = "sp.*.storage.filesystem.*.clientReadSizeAvg",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    type = "${spDefinition.key}_average_client_read_time",
                                    typeLabel = "${spDefinition.label} Average Client Read Time",
                                    units = ExUnoUnit.MICROSECONDS,
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    statPath = "sp.*.storage.filesystem.*.clientReadTimeAvg",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    type = "${spDefinition.key}_client_read_rate",
                                    typeLabel = "${spDefinition.label} Client Read Rate",
                                    units = ExUnoUnit.REQUESTS_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    statPath = "sp.*.storage.filesystem.*.clientReadsRate",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    type = "${spDefinition.key}_client_data_write_rate",
                                    typeLabel = "${spDefinition.label} Client Data Write Rate",
                                    units = ExUnoUnit.KIBIBYTES_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    statPath = "sp.*.storage.filesystem.*.clientWriteBytesRate",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    type = "${spDefinition.key}_average_client_write_size",
                                    typeLabel = "${spDefinition.label} Average Client Write Size",
                                    units = ExUnoUnit.KIBIBYTES,
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.DETAILS,
                                    statPath = "sp.*.storage.filesystem.*.clientWriteSizeAvg",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    type = "${spDefinition.key}_average_client_write_time",
                                    typeLabel = "${spDefinition.label} Average Client Write Time",
                                    units = ExUnoUnit.MICROSECONDS,
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    statPath = "sp.*.storage.filesystem.*.clientWriteTimeAvg",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    type = "${spDefinition.key}_client_write_rate",
                                    typeLabel = "${spDefinition.label} Client Write Rate",
                                    units = ExUnoUnit.REQUESTS_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.DETAILS,
                                    statPath = "sp.*.storage.filesystem.*.clientWritesRate",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            //Internal  Operations
                            UnityPerformanceMetricDefinition(
                                    type = "${spDefinition.key}_internal_data_read_rate",
                                    typeLabel = "${spDefinition.label} Internal Data Read Rate",
                                    units = ExUnoUnit.KIBIBYTES_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    statPath = "sp.*.storage.filesystem.*.readBytesRate",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    type = "${spDefinition.key}_average_internal_read_size",
                                    typeLabel = "${spDefinition.label} Average Internal Read Size",
                                    units = ExUnoUnit.KIBIBYTES,
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.DETAILS,
                                    statPath = "sp.*.storage.filesystem.*.readSizeAvg",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID,
                                    description = "Average size of file system internal read I/O"),
                            UnityPerformanceMetricDefinition(
                                    type = "${spDefinition.key}_internal_read_rate",
                                    typeLabel = "${spDefinition.label} Internal Read Rate",
                                    units = ExUnoUnit.REQUESTS_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    statPath = "sp.*.storage.filesystem.*.readsRate",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    type = "${spDefinition.key}_internal_data_write_rate",
                                    typeLabel = "${spDefinition.label} Internal Data Write Rate",
                                    units = ExUnoUnit.KIBIBYTES_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    statPath = "sp.*.storage.filesystem.*.writeBytesRate",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    type = "${spDefinition.key}_average_internal_write_size",
                                    typeLabel = "${spDefinition.label} Average Internal Write Size",
                                    units = ExUnoUnit.KIBIBYTES,
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.DETAILS,
                                    statPath = "sp.*.storage.filesystem.*.writeSizeAvg",
                                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                            ),
                            UnityPerformanceMetricDefinition(
                                    type = "${spDefinition.key}_internal_write_rate",
                                    typeLabel = "${spDefinition.label} Internal Write Rate",
                                    units = ExUnoUnit.REQUESTS_PER_SECOND,
                                    tags = RATE_TO_DELTA_TAGS + "KPI",
                                    storageProcessor = spDefinition,
                                    category = ExUnoCategory.PERFORMANCE,
                                    statPath = "sp.*.storage.filesystem.*.writesRate",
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
    apiResourceNames = setOf("filesystem")
)
