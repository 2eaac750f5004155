/*
 * Defines a Unity resource for one kind of storage resource, read from the API resource
 * storageResource and narrowed by a "type" filter set to the chosen StorageResourceTypeEnum value.
 * Every instance shares the same properties: ID, description, total and used space, allocated
 * space, data reduction space saved and data reduction percent. Allocated space and space saved
 * are converted from bytes to gibibytes, while the percent is read as it comes. Free space and
 * used space percent are added as aggregate metrics.
 */
package com.garterel.dellemc.unity.definitions

import com.garterel.dellemc.unity.Filter
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoUnit

/**
 * id and label name this definition, while resourceType only supplies the integer for the type
 * filter.
 */
class StorageResourceDefinition(
            id: String,
    label: String,
    resourceType: StorageResourceTypeEnum) : UnityResourceDefinition(

    id = id,
    label = label,
    propertyDefinitions = listOf(
        ID_DEFINITION,
        UnityPropertyDefinition(
            label = "Description",
            id = "description",
            category = ExUnoCategory.DETAILS,
            unityPropertyNames = listOf("description")
        ),
        AggregateSourceDefinitions.TOTAL_SPACE,
        AggregateSourceDefinitions.USED_SPACE,
        UnityPropertyDefinition(
            id = "allocated_space",
            label = "Allocated Space",
            metricClass = ExUnoMetricClass.METRIC,
            unityDataType = UnityDataType.Float,
            unit = ExUnoUnit.GIBIBYTES,
            description = "Size of space actually allocated in the pool for the storage resource.",
            category = ExUnoCategory.CAPACITY,
            unityPropertyNames = listOf("sizeAllocated"),
            transformer = BYTES_TO_GIBIBYTES
        ),
        UnityPropertyDefinition(
            id = "data_reduction_space_saved",
            label = "Data Reduction Space Saved",
            metricClass = ExUnoMetricClass.METRIC,
            unityDataType = UnityDataType.Float,
            unit = ExUnoUnit.GIBIBYTES,
            description = "Amount of space saved by data reduction (includes savings from compression, deduplication and advanced deduplication).",
            category = ExUnoCategory.CAPACITY,
            unityPropertyNames = listOf("dataReductionSizeSaved"),
            transformer = BYTES_TO_GIBIBYTES
        ),
        UnityPropertyDefinition(
            id = "data_reduction_percent",
            label = "Data Reduction Percent",
            metricClass = ExUnoMetricClass.METRIC,
            unityDataType = UnityDataType.Float,
            unit = ExUnoUnit.PERCENT,
            description = "Percentage of the data that does not consume storage.",
            category = ExUnoCategory.CAPACITY,
            unityPropertyNames = listOf("dataReductionPercent")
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
    // value is the integer sent in the type filter, so LUN keeps only storage resources whose type
    // is 8; the values 5 to 7 have no entry.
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
