package com.garterel.dellemc.ome.definitions.metrics

import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.health.IHealthIndicator
import com.garterel.pendant.JsonObject
import com.garterel.pendant.JsonValue

/**
 * An extension of the [OmeMetric] to denote which properties are derived from the OME data.
 */
class OmeProperty(
    name: String,
    displayName: String,
    metricClass: ExUnoMetricClass = ExUnoMetricClass.PROPERTY,
    units: ExUnoUnit = ExUnoUnit.UNITLESS,
    tags: Set<String> = setOf(),
    description: String? = null,
    collectedWhen: String? = null,
    healthIndicator: IHealthIndicator? = null,
    hidden: Boolean = false,
    category: ExUnoCategory = ExUnoCategory.DETAILS,
    dataType: OmeDataType = OmeDataType.STRING,
    captureValue: ((JsonObject) -> JsonValue)? = null,
    jsonPath: List<String> = emptyList(),
    alternateJsonPath: List<String>? = null,
    externalRelationshipType: ExUnoRelationshipReferenceType = ExUnoRelationshipReferenceType.NONE
) : OmeMetric(name, displayName, metricClass, units, tags, description, collectedWhen, healthIndicator, hidden, category, dataType, captureValue, jsonPath, alternateJsonPath, externalRelationshipType)
