/*
 * Builds a list-message error definition entirely from constructor arguments. The init block
 * applies category, description, severity, the optional recommendation, prefix, suffix, a newline
 * delimiter and the intermittent flag.
 */
package com.garterel.dellemc.unity.definitions.constructed

import com.garterel.exuno.common.ExUnoErrorCategory
import com.garterel.exuno.common.ExUnoErrorSeverity
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.definition.errors.ListMessageErrorDefinition

class ConstructedListErrorDefinition(
        id: String,
        name: String,
        category: ExUnoErrorCategory = ExUnoErrorCategory.COLLECTION_ISSUES,
        description: String,
        recommendation: String? = null,
        messagePrefix: String,
        messageSuffix: String? = null,
        intermittent: Boolean = false,
        severity: ExUnoErrorSeverity = ExUnoErrorSeverity.STANDARD
) : ListMessageErrorDefinition(id, name) {
    init {
        super.withCategory(category).withDescription(description)

        // Only standard and critical map to builder calls; any other severity throws during
        // construction, so the object is never created.
        when(severity) {
            ExUnoErrorSeverity.STANDARD -> asStandard()
            ExUnoErrorSeverity.CRITICAL -> asCritical()
            else -> throw ExUnoException("Other severities are not supported by ListMessageErrorDefinition.")
        }

        if(recommendation != null) {
            withRecommendation(recommendation)
        }

        // A prefix of "Errors" becomes "Errors:" followed by a blank line, and the newline
        // delimiter below puts each list item on its own line.
        withPrefix(messagePrefix + ":\n\n")

        if(messageSuffix != null) {
            withPostfix("\n\n" + messageSuffix)
        }

        withDelimiter("\n")

        if(intermittent) {
            asIntermittent()
        }
    }
}
