/*
 * Builds a static-message error definition from constructor arguments. The fixed message goes to
 * the superclass, and the init block applies category, description, severity, the optional
 * recommendation and the intermittent flag.
 */
package com.garterel.dellemc.unity.definitions.constructed

import com.garterel.exuno.common.ExUnoErrorCategory
import com.garterel.exuno.common.ExUnoErrorSeverity
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.definition.errors.StaticMessageErrorDefinition

class ConstructedMessageErrorDefinition(
        id: String,
        name: String,
        category: ExUnoErrorCategory = ExUnoErrorCategory.COLLECTION_ISSUES,
        description: String,
        recommendation: String? = null,
        message: String,
        intermittent: Boolean = false,
        severity: ExUnoErrorSeverity = ExUnoErrorSeverity.STANDARD
) : StaticMessageErrorDefinition(id, name, message) {
    init {
        withCategory(category)

        withDescription(description)

        // Severities other than standard and critical throw, so construction fails.
        when(severity) {
            ExUnoErrorSeverity.STANDARD -> asStandard()
            ExUnoErrorSeverity.CRITICAL -> asCritical()
            else -> throw ExUnoException("Other severities are not supported by StaticMessageErrorDefinition.")
        }

        // The recommendation is set only when given; null leaves it unset.
        if(recommendation != null) {
            withRecommendation(recommendation)
        }

        withDescription(description)

        if(intermittent) {
            asIntermittent()
        }
    }
}
