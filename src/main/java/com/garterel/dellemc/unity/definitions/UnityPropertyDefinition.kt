/*
 * Describes one property metric by extending ConstructedMetricDefinition with the property names
 * stored as jsonPath, an optional ValueConversion and the system type it applies to. Every
 * constructor argument except id, label and unityPropertyNames has a default, and all but the last
 * three are forwarded to the superclass unchanged.
 */
package com.garterel.dellemc.unity.definitions

import com.garterel.dellemc.unity.definitions.constructed.ConstructedMetricDefinition
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.health.IHealthIndicator
import com.garterel.numerouno.toBigDecimalExact
import java.math.BigDecimal
import java.math.MathContext

/**
 * unityDataType is both exposed here and passed to the superclass, so the two always hold the same
 * value.
 */
class UnityPropertyDefinition(id: String,
                              label: String,
                              metricClass: ExUnoMetricClass = ExUnoMetricClass.PROPERTY,
                              val unityDataType: UnityDataType = UnityDataType.String,
                              unit: ExUnoUnit = ExUnoUnit.UNITLESS,
                              tags: Set<String> = setOf(),
                              description: String? = null,
                              collectedWhen: String? = null,
                              healthIndicator: IHealthIndicator? = null,
                              hidden: Boolean = false,
                              category: ExUnoCategory = ExUnoCategory.DETAILS,
                              externalRelationshipType: ExUnoRelationshipReferenceType = ExUnoRelationshipReferenceType.NONE,
                              unityPropertyNames: List<String>,
                              transformer: ValueConversion? = null,
                              val applicableSystemType: ApplicableSystemType = ApplicableSystemType.BOTH
                     ) : ConstructedMetricDefinition(id, label, metricClass, unityDataType, unit, tags, description, collectedWhen, healthIndicator, hidden, category, externalRelationshipType) {
    /**
     * This is the unityPropertyNames list renamed, not a parsed path.
     */
    val jsonPath = unityPropertyNames
    /**
     * This is null unless a transformer was given.
     */
    val conversion = transformer
}

/**
 * Divides by 1024*1024*1024 = 1073741824, which fits in Int, rounding to 34 significant digits.
 * For example, a raw 2147483648 gives 2 and 536870912 gives 0.5.
 */
val BYTES_TO_GIBIBYTES = ValueConversion(UnityDataType.Integer) { rawValue -> rawValue.toBigDecimalExact().divide(BigDecimal.valueOf(1024*1024*1024), MathContext.DECIMAL128) }
