/*
 * Describes a metric computed by combining one source metric across Unity resources. Display and
 * type settings pass straight to ConstructedMetricDefinition, while this class also keeps the
 * source metric, the source resource type and the RollupType.
 */
package com.garterel.dellemc.unity.definitions

import com.garterel.dellemc.unity.definitions.constructed.ConstructedMetricDefinition
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.health.IHealthIndicator

/**
 * key and label become the parent's type and typeLabel; only unit, field, unityResourceKey and
 * rollupType have no defaults.
 */
class RollupMetricDefinition(
    key: String,
    label: String,
    metricClass: ExUnoMetricClass = ExUnoMetricClass.METRIC,
    unityDataType: UnityDataType = UnityDataType.Float,
    unit: ExUnoUnit,
    tags: Set<String> = setOf(),
    description: String? = null,
    healthIndicator: IHealthIndicator? = null,
    hidden: Boolean = false,
    category: ExUnoCategory = ExUnoCategory.UNCATEGORIZED,
    field: String,
    unityResourceKey: String,
    val rollupType: RollupType) : ConstructedMetricDefinition(
    type = key,
    typeLabel = label,
    metricClass = metricClass,
    dataType = unityDataType,
    units = unit,
    tags = tags,
    description = description,
    healthIndicator = healthIndicator,
    hidden = hidden,
    category = category
) {
    /**
     * Exposes field and unityResourceKey under these names, since neither is passed to the parent.
     */
    val sourceMetricType = field
    val sourceResourceType = unityResourceKey
}
