package com.garterel.dellemc.isilon

/**
 * Choices for handling custom collection of resources
 * [COLLECT] - Continue with custom collection
 * [OFF] - Do not continue with custom collection
 */
enum class COLLECTION_OPTIONS {
    /**
     * Declaration order sets ordinals, with COLLECT at 0 and OFF at 1.
     */
    COLLECT,
    OFF
}
