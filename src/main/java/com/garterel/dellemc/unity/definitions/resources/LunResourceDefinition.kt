/*
 * Defines how a LUN resource is read from Unity and reported. Property definitions map Unity JSON
 * field names to output properties, and the byte-sized capacity fields are converted to GiB by
 * BYTES_TO_GIBIBYTES. Performance metrics are built once for each storage processor, and each one
 * reads a wildcard `sp.*.storage.lun.*` path resolved by ID. FREE_SPACE and USED_SPACE_PERCENT are
 * aggregates over the shared TOTAL_SPACE and used-space sources. The used-space source and
 * allocated_space both read `sizeAllocated`, so changing that field name affects both, and also
 * any aggregate built on the used-space source.
 */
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

/**
 * The flatMap emits nine metric definitions for each StorageProcessor value, so two values would
 * give eighteen. Prefixing every key and label with that processor's key and label keeps the keys
 * distinct across processors; a processor keyed "x" gets "x_read_rate". Five of the nine (data
 * read, read, total request, data write and write rate) carry RATE_TO_DELTA_TAGS, and four of
 * those five also add "KPI". Response time is tagged only "KPI", and the average read size,
 * average write size and queue length metrics have no tags. All nine use ResolutionType.ID.
 */
val LUN_DEFINITION = UnityResourceDefinition(
    id = "lun",
    label = "Lun",

    propertyDefinitions = listOf(
        ID_DEFINITION,
        UnityPropertyDefinition(
            id = "description",
            label = "Description",
            unityPropertyNames = listOf("description")
        ),
        UnityPropertyDefinition(
            id = "worldwide_number",
            label = "Worldwide Number",
            externalRelationshipType = ExUnoRelationshipReferenceType.IDENTIFIER,
            unityPropertyNames = listOf("wwn")
        ),
        AggregateSourceDefinitions.TOTAL_SPACE,
        AggregateSourceDefinitions.makeUsedSpace(
            jsonPath = listOf("sizeAllocated")
        ),
        UnityPropertyDefinition(
            id = "allocated_space",
            label = "Allocated Space",
            description = "Size of space actually allocated in the pool for the storage resource.",
            metricClass = ExUnoMetricClass.METRIC,
            unityDataType = UnityDataType.Float,
            unit = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.CAPACITY,
            unityPropertyNames = listOf("sizeAllocated"),
            transformer = BYTES_TO_GIBIBYTES
        ),
        UnityPropertyDefinition(
            id = "data_reduction_space_saved",
            label = "Data Reduction Space Saved",
            description = "Amount of space saved by data reduction (includes savings from compression, deduplication " +
                    "and advanced deduplication).",
            metricClass = ExUnoMetricClass.METRIC,
            unityDataType = UnityDataType.Float,
            unit = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.CAPACITY,
            tags = setOf("KPI"),
            unityPropertyNames = listOf("dataReductionSizeSaved"),
            transformer = BYTES_TO_GIBIBYTES
        ),
        UnityPropertyDefinition(
            id = "data_reduction_percent",
            label = "Data Reduction Percent",
            description = "Percentage of the data that does not consume storage.",
            metricClass = ExUnoMetricClass.METRIC,
            unityDataType = UnityDataType.Float,
            unit = ExUnoUnit.PERCENT,
            category = ExUnoCategory.CAPACITY,
            tags = setOf("KPI"),
            unityPropertyNames = listOf("dataReductionPercent")
        )
    ),

    // One set of performance metrics per storage processor
    metricDefinitions = UnityPerformanceMetricDefinition.StorageProcessor.values().flatMap { sp ->
        listOf(
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_average_read_size",
                label = "${sp.label} Average Read Size",
                unit = ExUnoUnit.KIBIBYTES,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.storage.lun.*.avgReadSize",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_average_write_size",
                label = "${sp.label} Average Write Size",
                unit = ExUnoUnit.KIBIBYTES,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.storage.lun.*.avgWriteSize",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_average_queue_length",
                label = "${sp.label} Average Queue Length",
                unit = ExUnoUnit.UNITLESS,
                category = ExUnoCategory.DETAILS,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.storage.lun.*.queueLength",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),

            UnityPerformanceMetricDefinition(
                key = "${sp.key}_data_read_rate",
                label = "${sp.label} Data Read Rate",
                unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS + "KPI",
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.storage.lun.*.readBytesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_read_rate",
                label = "${sp.label} Read Rate",
                unit = ExUnoUnit.READS_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS + "KPI",
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.storage.lun.*.readsRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_response_time",
                label = "${sp.label} Response Time",
                unit = ExUnoUnit.MICROSECONDS,
                tags = setOf("KPI"),
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.storage.lun.*.responseTime",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_total_request_rate",
                label = "${sp.label} Total Request Rate",
                unit = ExUnoUnit.REQUESTS_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS,
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.storage.lun.*.totalCallsRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_data_write_rate",
                label = "${sp.label} Data Write Rate",
                unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS + "KPI",
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.storage.lun.*.writeBytesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
            ),
            UnityPerformanceMetricDefinition(
                key = "${sp.key}_write_rate",
                label = "${sp.label} Write Rate",
                unit = ExUnoUnit.WRITES_PER_SECOND,
                tags = RATE_TO_DELTA_TAGS + "KPI",
                category = ExUnoCategory.PERFORMANCE,
                storageProcessor = sp,
                unityMetricJsonPath = "sp.*.storage.lun.*.writesRate",
                resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
            )
        )
    },

    aggregateMetricDefinitions = listOf(
        AggregateMetricDefinitions.FREE_SPACE,
        AggregateMetricDefinitions.USED_SPACE_PERCENT
    ),

    apiResourceNames = setOf("lun")
)
