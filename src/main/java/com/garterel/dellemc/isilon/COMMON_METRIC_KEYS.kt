package com.garterel.dellemc.isilon

/**
 * Common Keys that are associated with the attributes of multiple resources and from schemas
 * [ID] - The ID of the resource
 * [NAME] - The identifiable name for the resource
 * [LNN] - The (logical) Node number associated with the resource
 * [GUID] - The Global Unique IDentifier associated with the resource
 */
enum class COMMON_METRIC_KEYS {
    /**
     * toString gives the lowercase key, so string templates produce "id" while name still returns
     * "ID".
     */
    ID {
        override fun toString() = "id"
    },
    NAME {
        override fun toString() = "name"
    },
    LNN {
        override fun toString() = "lnn"
    },
    GUID {
        override fun toString() = "guid"
    };
}
