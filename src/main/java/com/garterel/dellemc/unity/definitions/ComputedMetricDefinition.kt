/*
 * Defines a metric computed from a single UnityResource rather than from other metric definitions.
 * The compute function is an extension lambda called with the resource as receiver, so its body
 * reads the resource's members directly. Unlike the aggregate variant, it takes no source set,
 * passes no collectedWhen text, and performs no validation at construction.
 */
package com.garterel.dellemc.unity.definitions

import com.garterel.dellemc.unity.definitions.constructed.ConstructedMetricDefinition
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.health.IHealthIndicator

class ComputedMetricDefinition(type: String,
                              typeLabel: String,
                              metricClass: ExUnoMetricClass = ExUnoMetricClass.METRIC,
                              unityDataType: UnityDataType = UnityDataType.Float,
                              units: ExUnoUnit,
                              tags: Set<String> = setOf(),
                              description: String? = null,
                              healthIndicator: IHealthIndicator? = null,
                              hidden: Boolean = false,
                              category: ExUnoCategory = ExUnoCategory.UNCATEGORIZED,
                              val compute: UnityResource.() -> Number)
    : ConstructedMetricDefinition(
    type = type,
    typeLabel = typeLabel,
    metricClass = metricClass,
    dataType = unityDataType,
    units = units,
    tags = tags,
    description = description,
    healthIndicator = healthIndicator,
    hidden = hidden,
    category = category)
