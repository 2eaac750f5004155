package com.garterel.dellemc.unity.definitions.resources

import com.garterel.dellemc.unity.definitions.AggregateMetricDefinitions
import com.garterel.dellemc.unity.definitions.AggregateSourceDefinitions
import com.garterel.dellemc.unity.definitions.BYTES_TO_GIBIBYTES
import com.garterel.dellemc.unity.definitions.ID_DEFINITION
import com.garterel.dellemc.unity.definitions.UnityPropertyDefinition
import com.garterel.dellemc.unity.definitions.UnityResourceDefinition
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoUnit

val POOL_DEFINITION = run {

    val ID = "pool"
    val LABEL = "Pool"
    val REFERENCE_IDS = setOf("pool")

    UnityResourceDefinition(
        type = ID,
        typeLabel = LABEL,
        apiResourceNames = REFERENCE_IDS,
        propertyDefinitions = listOf(
            ID_DEFINITION,
            UnityPropertyDefinition(
                type = "description",
                typeLabel = "Description",
                jsonPath = listOf("description")
            ),
            UnityPropertyDefinition(
                type = "free_space",
                typeLabel = "Free Space",
                metricClass = ExUnoMetricClass.METRIC,
                unityDataType = UnityDataType.Float,
                units = ExUnoUnit.GIBIBYTES,
                description = "Unity defines this as space that is not used or pre-allocated.",
                category = ExUnoCategory.DISK,
                jsonPath = listOf("sizeFree"),
                conversion = BYTES_TO_GIBIBYTES
            ),
            UnityPropertyDefinition(
                type = "preallocated_space",
                typeLabel = "Preallocated",
                metricClass = ExUnoMetricClass.METRIC,
                unityDataType = UnityDataType.Float,
                units = ExUnoUnit.GIBIBYTES,
                category = ExUnoCategory.DISK,
                description = "Space reserved form the pool by storage resources, for future needs to make writes more efficient. The pool may be able to reclaim some of this if space is running low.",
                jsonPath = listOf("sizePreallocated"),
                conversion = BYTES_TO_GIBIBYTES
            ),
            AggregateSourceDefinitions.TOTAL_SPACE,
            AggregateSourceDefinitions.USED_SPACE,
            UnityPropertyDefinition(
                type = "data_reduction_space_saved",
                typeLabel = "Data Reduction Space Saved",
                metricClass = ExUnoMetricClass.METRIC,
                unityDataType = UnityDataType.Float,
                units = ExUnoUnit.GIBIBYTES,
                category = ExUnoCategory.CAPACITY,
                description = "Amount of space saved for the pool by data reduction (includes savings from compression, deduplication and advanced deduplication).",
                jsonPath = listOf("dataReductionSizeSaved"),
                conversion = BYTES_TO_GIBIBYTES,
                tags = setOf("KPI")
            ),
            UnityPropertyDefinition(
                type = "data_reduction_percent",
                typeLabel = "Data Reduction Percent",
                metricClass = ExUnoMetricClass.METRIC,
                unityDataType = UnityDataType.Float,
                units = ExUnoUnit.PERCENT,
                tags = setOf("KPI"),
                category = ExUnoCategory.CAPACITY,
                description = "Amount of space saved for the pool by data reduction (includes savings from compression, deduplication and advanced deduplication).",
                jsonPath = listOf("dataReductionPercent")
            )
        ),
        aggregateMetricDefinitions = listOf(
            AggregateMetricDefinitions.USED_SPACE_PERCENT
        )
    )
}
