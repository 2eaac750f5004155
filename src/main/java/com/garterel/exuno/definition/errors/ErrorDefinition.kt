/*
 * Base for error definitions: the category, description and recommendation a collector reports,
 * set by chained calls, with the category defaulting to COLLECTION_ISSUES. Severity stays
 * abstract, and each subclass fixes its own; FatalErrorDefinition, for instance, fixes FATAL.
 */
package com.garterel.exuno.definition.errors

import com.garterel.exuno.common.ExUnoErrorCategory
import com.garterel.exuno.common.ExUnoErrorSeverity
import com.garterel.exuno.definition.IErrorDefinition

/** The common part of the error definitions: what they say about the error. */
abstract class ErrorDefinition(override val type: String, override val typeLabel: String) : IErrorDefinition {
    override var category = ExUnoErrorCategory.COLLECTION_ISSUES
        /**
         * Protected setters let subclasses assign these fields directly, as well as through the
         * chained calls.
         */
        protected set
    override var description: String? = null
        protected set
    override var recommendation: String? = null
        protected set

    fun withCategory(category: ExUnoErrorCategory): ErrorDefinition = apply { this.category = category }

    fun withDescription(description: String): ErrorDefinition = apply { this.description = description }

    fun withRecommendation(recommendation: String): ErrorDefinition = apply { this.recommendation = recommendation }

    /**
     * Gives, e.g., "auth (Login failed, FATAL, AUTHENTICATION): details"; without a description
     * the colon part is left out.
     */
    override fun toString() = "$type ($typeLabel, $severity, $category)" + (description?.let { ": $it" } ?: "")
}
