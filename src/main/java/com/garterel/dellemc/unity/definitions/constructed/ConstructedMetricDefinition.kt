/*
 * Builds a metric definition from named, defaulted constructor arguments, so callers set every
 * attribute in one expression. The init block turns each argument into the matching superclass
 * call: metric class, data type, units and tags, then the optional description, collection
 * condition and health indicator, then the hidden flag, category and external relationship role.
 */
package com.garterel.dellemc.unity.definitions.constructed

import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.definition.MetricDefinition
import com.garterel.exuno.health.IHealthIndicator

open class ConstructedMetricDefinition(
        type: String,
        typeLabel: String,
        metricClass: ExUnoMetricClass = ExUnoMetricClass.METRIC,
        dataType: UnityDataType = UnityDataType.String,
        units: ExUnoUnit = ExUnoUnit.UNITLESS,
        tags: Set<String> = setOf(),
        description: String? = null,
        collectedWhen: String? = null,
        healthIndicator: IHealthIndicator? = null,
        hidden: Boolean = false,
        category: ExUnoCategory = ExUnoCategory.UNCATEGORIZED,
        externalRelationshipType: ExUnoRelationshipReferenceType = ExUnoRelationshipReferenceType.NONE
) : MetricDefinition(type, typeLabel) {
    init {
        // Only property and key have calls; the default metric class, and any other, leaves the
        // superclass setting unchanged.
        when(metricClass) {
            ExUnoMetricClass.PROPERTY -> super.asProperty()
            ExUnoMetricClass.KEY -> super.asKey()
            else -> {

            }
        }

        // This match covers every subtype of the sealed type, so no else branch is needed. An enum
        // registers only the mapping's label values: {0 to "Off", 1 to "On"} gives the set {Off,
        // On}.
        when(dataType) {
            is UnityDataType.String -> super.asString()
            is UnityDataType.Integer -> super.asInteger()
            is UnityDataType.Float -> super.asFloat()
            is UnityDataType.IntEnum -> super.asEnum(dataType.mapping.values.toSet())
        }

        super.withUnits(units)
        super.withTags(tags)

        if(description != null) {
            super.withDescription(description)
        }

        if(collectedWhen != null) {
            super.collectedWhen(collectedWhen)
        }

        if(healthIndicator != null) {
            super.healthyWhen(healthIndicator)
        }

        if(hidden) {
            super.asHidden()
        }

        super.withCategory(category)

        // NONE, and any other reference type, makes no call.
        when (externalRelationshipType) {
            ExUnoRelationshipReferenceType.IDENTIFIER -> super.asExternalIdentifier()
            ExUnoRelationshipReferenceType.REFERENCE_TO_PARENT -> super.asExternalReferenceToParent()
            ExUnoRelationshipReferenceType.REFERENCE_TO_CHILD -> super.asExternalReferenceToChild()
            ExUnoRelationshipReferenceType.REFERENCE_TO_COMPANION -> super.asExternalReferenceToCompanion()
            else -> {

            }
        }
    }
}
