package com.garterel.exuno.definition

import com.garterel.exuno.common.ExUnoErrorCategory
import com.garterel.exuno.common.ExUnoErrorSeverity

/** One type of error a collector can report. */
interface IErrorDefinition {
    val type: String
    val typeLabel: String
    val category: ExUnoErrorCategory
    val severity: ExUnoErrorSeverity
    /**
     * Only description and recommendation may be null.
     */
    val description: String?
    val recommendation: String?
}
