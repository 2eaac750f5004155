/*
 * Wraps a fatal error definition so that its category and description are set once, at
 * construction, with the category defaulting to collection issues.
 */
package com.garterel.dellemc.unity.definitions.constructed

import com.garterel.exuno.common.ExUnoErrorCategory
import com.garterel.exuno.definition.errors.FatalErrorDefinition

open class ConstructedFatalErrorDefinition(
        id: String,
        name: String,
        category: ExUnoErrorCategory = ExUnoErrorCategory.COLLECTION_ISSUES,
        description: String
) : FatalErrorDefinition(id, name) {
    init {
        super.withCategory(category).withDescription(description)
    }
}
