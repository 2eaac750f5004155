/*
 * Declares the Unity pool resource definition in a run block. Unlike the disk definitions, it
 * carries property definitions plus one aggregate metric. Three byte-valued properties (free,
 * preallocated and data-reduction-saved space) are converted with BYTES_TO_GIBIBYTES. Two more
 * come from the shared AggregateSourceDefinitions total and used space entries. The data reduction
 * percent is read without a transformer, and USED_SPACE_PERCENT is attached as an aggregate metric
 * rather than as a property.
 */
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

/**
 * Passes no metricDefinitions, unlike the physical disk definition, so the pool gets no
 * per-processor performance metrics from here.
 */
val POOL_DEFINITION = run {

    val ID = "pool"
    val LABEL = "Pool"
    // The single API resource name "pool" matches the definition id.
    val API_RESOURCE_NAMES = setOf("pool")

    // TOTAL_SPACE and USED_SPACE are shared objects from AggregateSourceDefinitions, so edits to
    // them change this definition as well. The four entries built here with units set metricClass
    // to METRIC explicitly, while the description property does not. Both data reduction entries
    // carry the KPI tag and the CAPACITY category, while free and preallocated space sit under
    // DISK.
    UnityResourceDefinition(
        id = ID,
        label = LABEL,
        apiResourceNames = API_RESOURCE_NAMES,
        propertyDefinitions = listOf(
            ID_DEFINITION,
            UnityPropertyDefinition(
                id = "description",
                label = "Description",
                unityPropertyNames = listOf("description")
            ),
            UnityPropertyDefinition(
                id = "free_space",
                label = "Free Space",
                metricClass = ExUnoMetricClass.METRIC,
                unityDataType = UnityDataType.Float,
                unit = ExUnoUnit.GIBIBYTES,
                description = "Unity defines this as space that is not used or pre-allocated.",
                category = ExUnoCategory.DISK,
                unityPropertyNames = listOf("sizeFree"),
                transformer = BYTES_TO_GIBIBYTES
            ),
            UnityPropertyDefinition(
                id = "preallocated_space",
                label = "Preallocated",
                metricClass = ExUnoMetricClass.METRIC,
                unityDataType = UnityDataType.Float,
                unit = ExUnoUnit.GIBIBYTES,
                category = ExUnoCategory.DISK,
                description = "Space reserved form the pool by storage resources, for future needs to make writes more efficient. The pool may be able to reclaim some of this if space is running low.",
                unityPropertyNames = listOf("sizePreallocated"),
                transformer = BYTES_TO_GIBIBYTES
            ),
            AggregateSourceDefinitions.TOTAL_SPACE,
            AggregateSourceDefinitions.USED_SPACE,
            UnityPropertyDefinition(
                id = "data_reduction_space_saved",
                label = "Data Reduction Space Saved",
                metricClass = ExUnoMetricClass.METRIC,
                unityDataType = UnityDataType.Float,
                unit = ExUnoUnit.GIBIBYTES,
                category = ExUnoCategory.CAPACITY,
                description = "Amount of space saved for the pool by data reduction (includes savings from compression, deduplication and advanced deduplication).",
                unityPropertyNames = listOf("dataReductionSizeSaved"),
                transformer = BYTES_TO_GIBIBYTES,
                tags = setOf("KPI")
            ),
            UnityPropertyDefinition(
                id = "data_reduction_percent",
                label = "Data Reduction Percent",
                metricClass = ExUnoMetricClass.METRIC,
                unityDataType = UnityDataType.Float,
                unit = ExUnoUnit.PERCENT,
                tags = setOf("KPI"),
                category = ExUnoCategory.CAPACITY,
                description = "Amount of space saved for the pool by data reduction (includes savings from compression, deduplication and advanced deduplication).",
                unityPropertyNames = listOf("dataReductionPercent")
            )
        ),
        aggregateMetricDefinitions = listOf(
            AggregateMetricDefinitions.USED_SPACE_PERCENT
        )
    )
}
