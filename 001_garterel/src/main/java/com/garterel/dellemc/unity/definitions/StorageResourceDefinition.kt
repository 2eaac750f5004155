package com.garterel.dellemc.unity.definitions

import com.garterel.dellemc.unity.Filter
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoUnit

class StorageResourceDefinition(
            type: String,
    typeLabel: String,
    resourceType: StorageResourceTypeEnum) : UnityResourceDefinition(

    type = type,
    typeLabel = typeLabel,
    propertyDefinitions = listOf(
        ID_DEFINITION,
        UnityPropertyDefinition(
            typeLabel = "Description",
            type = "description",
            category = ExUnoCategory.DETAILS,
            jsonPath = listOf("description")
        ),
        AggregateSourceDefinitions.TOTAL_SPACE,
        AggregateSourceDefinitions.USED_SPACE,
        UnityPropertyDefinition(
            type = "allocated_space",
            typeLabel = "Allocated Space",
            metricClass = ExUnoMetricClass.METRIC,
            unityDataType = UnityDataType.Float,
            units = ExUnoUnit.GIBIBYTES,
            description = "Size of space actually allocated in the pool for the storage resource.",
            category = ExUnoCategory.CAPACITY,
            jsonPath = listOf("sizeAllocated"),
            conversion = BYTES_TO_GIBIBYTES
        ),
        UnityPropertyDefinition(
            type = "data_reduction_space_saved",
            typeLabel = "Data Reduction Space Saved",
            metricClass = ExUnoMetricClass.METRIC,
            unityDataType = UnityDataType.Float,
            units = ExUnoUnit.GIBIBYTES,
            description = "Amount of space saved by data reduction (includes savings from compression, deduplication and advanced deduplication).",
            category = ExUnoCategory.CAPACITY,
            jsonPath = listOf("dataReductionSizeSaved"),
            conversion = BYTES_TO_GIBIBYTES
        ),
        UnityPropertyDefinition(
            type = "data_reduction_percent",
            typeLabel = "Data Reduction Percent",
            metricClass = ExUnoMetricClass.METRIC,
            unityDataType = UnityDataType.Float,
            units = ExUnoUnit.PERCENT,
            description = "Percentage of the data that does not consume storage.",
            category = ExUnoCategory.CAPACITY,
            jsonPath = listOf("dataReductionPercent")
        )
    ),
    aggregateMetricDefinitions = listOf(
        AggregateMetricDefinitions.FREE_SPACE,
        AggregateMetricDefinitions.USED_SPACE_PERCENT
    ),
    apiResourceNames = setOf("storageResource"),
    filters = listOf(
        Filter(
            "type",
            Filter.Value.Integer(resourceType.value)
        )
    )
) {
    enum class StorageResourceTypeEnum(val value : Int) {
        FILESYSTEM(1),
        CONSISTENCY_GROUP(2),
        VMWARE_FS(3),
        VMWARE_ISCSI(4),
        LUN(8),
        VVOL_FILE(9),
        VVOL_BLOCK(10)
    }
}
