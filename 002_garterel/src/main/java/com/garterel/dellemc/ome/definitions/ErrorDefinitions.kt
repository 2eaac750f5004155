package com.garterel.dellemc.ome.definitions

import com.garterel.exuno.common.ExUnoErrorCategory
import com.garterel.exuno.definition.errors.FatalErrorDefinition
import com.garterel.exuno.definition.errors.StaticMessageErrorDefinition
import mu.KLogger
import mu.KotlinLogging

/** The package-level [KLogger] for this package */
internal val logger = KotlinLogging.logger {  }

/**
 * Helper function for defining a fatal error
 *
 * @return The defined [FatalErrorDefinition]
 */
internal fun defineFatalError(
    type: String,
    typeLabel: String,
    description: String,
    category: ExUnoErrorCategory = ExUnoErrorCategory.COLLECTION_ISSUES,
    recommendation: String? = null
): FatalErrorDefinition
{
    return FatalErrorDefinition(
        type,
        typeLabel
    ).apply {
        withCategory(category)
        withDescription(description)
        if (recommendation != null) withRecommendation(recommendation)
    }
}

/**
 * Helper function for basic static message error definitions
 *
 * @return The defined [StaticMessageErrorDefinition]
 */
private fun defineStaticMessageError(
    type: String,
    typeLabel: String,
    message: String,
    category: ExUnoErrorCategory = ExUnoErrorCategory.COLLECTION_ISSUES,
    recommendation: String? = null,
    intermittent: Boolean = false,
    severity: NonFatalErrorSeverity = NonFatalErrorSeverity.STANDARD
): StaticMessageErrorDefinition
{
    return StaticMessageErrorDefinition(
        type,
        typeLabel,
        message
    ).apply {
        withCategory(category)
        withDescription(message)
        if (recommendation != null) withRecommendation(recommendation)
        if (intermittent) asIntermittent()
        when (severity) {
            NonFatalErrorSeverity.STANDARD -> asStandard()
            NonFatalErrorSeverity.CRITICAL -> asCritical()
        }
    }
}
