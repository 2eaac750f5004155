package com.garterel.dellemc.unity.definitions.resources

import com.garterel.dellemc.unity.RATE_TO_DELTA_TAGS
import com.garterel.dellemc.unity.definitions.AggregateMetricDefinitions
import com.garterel.dellemc.unity.definitions.AggregateSourceDefinitions
import com.garterel.dellemc.unity.definitions.UnityPerformanceMetricDefinition
import com.garterel.dellemc.unity.definitions.UnityPropertyDefinition
import com.garterel.dellemc.unity.definitions.BYTES_TO_GIBIBYTES
import com.garterel.dellemc.unity.definitions.UnityResourceDefinition
import com.garterel.dellemc.unity.definitions.ID_DEFINITION
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit

val LUN_DEFINITION = UnityResourceDefinition(
    type = "lun",
    typeLabel = "Lun",

    propertyDefinitions = listOf(
        ID_DEFINITION,
        UnityPropertyDefinition(
            type = "description",
            typeLabel = "Description",
            jsonPath = listOf("description")
        ),
        UnityPropertyDefinition(
            type = "worldwide_number",
            typeLabel = "Worldwide Number",
            externalRelationshipType = ExUnoRelationshipReferenceType.IDENTIFIER,
            jsonPath = listOf("wwn")
        ),
        AggregateSourceDefinitions.TOTAL_SPACE,
        AggregateSourceDefinitions.makeUsedSpace(
            jsonPath = listOf("sizeAllocated")
        ),
        UnityPropertyDefinition(
            type = "allocated_space",
            typeLabel = "Allocated Space",
            description = "Size of space actually allocated in the pool for the storage resource.",
            metricClass = ExUnoMetricClass.METRIC,
            unityDataType = UnityDataType.Float,
            units = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.CAPACITY,
            jsonPath = listOf("sizeAllocated"),
            conversion = BYTES_TO_GIBIBYTES
        ),
        UnityPropertyDefinition(
            type = "data_reduction_space_saved",
            typeLabel = "Data Reduction Space Saved",
            description = "Amount of space saved by data reduction (includes savings from compression, deduplication " +
                    "and advanced deduplication).",
            metricClass = ExUnoMetricClass.METRIC,
            unityDataType = UnityDataType.Float,
            units = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.CAPACITY,
            tags = setOf("KPI"),
            jsonPath = listOf("dataReductionSizeSaved"),
            conversion = BYTES_TO_GIBIBYTES
        ),
        UnityPropertyDefinition(
            type = "data_reduction_percent",
            typeLabel = "Data Reduction Percent",
            description = "Percentage of the data that does not consume storage.",
            metricClass = ExUnoMetricClass.METRIC,
            unityDataType = UnityDataType.Float,
            units = ExUnoUnit.PERCENT,
            category = ExUnoCategory.CAPACITY,
            tags = setOf("KPI"),
            jsonPath = listOf("dataReductionPercent")
        )
    ),

    // One set of performance metrics per storage processor
    metricDefinitions = UnityPerformanceMetricDefinition.StorageProcessor.values().flatMap { sp ->
        listOf(
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_average_read_size",
                typeLabel = "${sp.label} Average Read Size",
                units = ExUnoUnit.KIBIBYTES,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                statPath = "sp.*.storage.lun.*.avgReadSize",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_average_write_size",
                typeLabel = "${sp.label} Average Write Size",
                units = ExUnoUnit.KIBIBYTES,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                statPath = "sp.*.storage.lun.*.avgWriteSize",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_average_queue_length",
                typeLabel = "${sp.label} Average Queue Length",
                units = ExUnoUnit.PER_SECOND,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                statPath = "sp.*.storage.lun.*.queueLength",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),

            UnityPerformanceMetricDefinition(
                type = "${sp.key}_data_read_rate",
                typeLabel = "${sp.label} Data Read Rate",
                units = ExUnoUnit.KIBIBYTES_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS + "KPI",
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.storage.lun.*.readBytesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_read_rate",
                typeLabel = "${sp.label} Read Rate",
                units = ExUnoUnit.READS_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS + "KPI",
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.storage.lun.*.readsRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_response_time",
                typeLabel = "${sp.label} Response Time",
                units = ExUnoUnit.MICROSECONDS,
                tags = setOf("KPI"),
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.storage.lun.*.responseTime",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_total_request_rate",
                typeLabel = "${sp.label} Total Request Rate",
                units = ExUnoUnit.REQUESTS_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.storage.lun.*.totalCallsRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_data_write_rate",
                typeLabel = "${sp.label} Data Write Rate",
                units = ExUnoUnit.KIBIBYTES_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS + "KPI",
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.storage.lun.*.writeBytesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),
            UnityPerformanceMetricDefinition(
                type = "${sp.key}_write_rate",
                typeLabel = "${sp.label} Write Rate",
                units = ExUnoUnit.WRITES_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS + "KPI",
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                statPath = "sp.*.storage.lun.*.writesRate",
                resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
            )
        )
    },

    aggregateMetricDefinitions = listOf(
        AggregateMetricDefinitions.FREE_SPACE,
        AggregateMetricDefinitions.USED_SPACE_PERCENT
    ),

    apiResourceNames = setOf("lun")
)
