package com.garterel.dellemc.isilon

/**
 * Calculated types to apply to calculated metrics
 */
enum class CALCULATED_TYPES {
    /**
     * This is the only constant, so an exhaustive when needs just this branch.
     */
    PERCENT
}
