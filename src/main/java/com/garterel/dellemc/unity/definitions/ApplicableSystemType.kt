/*
 * Marks which system types a definition applies to: BOTH matches either SystemType, and each other
 * value matches only its own.
 */
package com.garterel.dellemc.unity.definitions

enum class ApplicableSystemType {
    VIRTUAL,

    PHYSICAL,

    BOTH
    ;

    fun typeIsApplicable(systemType: SystemType) =
        when (systemType) {
            SystemType.PHYSICAL -> this == PHYSICAL || this == BOTH
            SystemType.VIRTUAL -> this == VIRTUAL || this == BOTH
        }
}
