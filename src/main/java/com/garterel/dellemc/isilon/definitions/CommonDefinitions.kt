/*
 * Supplies factories for metric definitions shared across resource types, each keyed by the name
 * of a COMMON_METRIC_KEYS constant. Every call constructs a new MetricDefinition, so each caller
 * gets its own instance and chains its own JSON_KEY, ENDPOINT and other metadata onto it.
 */
package com.garterel.dellemc.isilon.definitions

import com.garterel.dellemc.isilon.COMMON_METRIC_KEYS
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.definition.MetricDefinition

object CommonDefinitions {
    /**
     * Only this factory marks its metric asKey, and it sets no category. The resource definitions
     * call it first and then add their own field name and endpoint.
     */
    fun createIdMetricDefinition(): MetricDefinition {
        return MetricDefinition(COMMON_METRIC_KEYS.ID.name, "ID")
                .asKey()
                .asString()
                .withUnits(ExUnoUnit.UNITLESS)
                .withDescription("The ID of the resource.")
    }

    /**
     * Sets neither asKey nor asProperty. NetworkInterfaceDefinition chains asProperty and an
     * interface-specific description onto the result.
     */
    fun createNameMetricDefinition(): MetricDefinition {
        return MetricDefinition(COMMON_METRIC_KEYS.NAME.name, "Name")
                .asString()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("The name of the resource.")
    }

    fun createLnnMetricDefinition(): MetricDefinition {
        return MetricDefinition(COMMON_METRIC_KEYS.LNN.name, "Logical Node Number")
                .asString()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("The Logical Node Number associated with the resource.")
    }

    fun createGuidMetricDefinition(): MetricDefinition {
        return MetricDefinition(COMMON_METRIC_KEYS.GUID.name, "GUID")
                .asString()
                .withUnits(ExUnoUnit.UNITLESS)
                .withCategory(ExUnoCategory.DETAILS)
                .withDescription("The GUID of the resource.")
    }
}
