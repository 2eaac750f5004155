package com.garterel.dellemc.ome.definitions.metrics

/**
 * The type a json value is expected to be
 */
enum class JsonType {
    /**
     * Each metric value is read as one of these four kinds.
     */
    STRING,
    FLOAT,
    INTEGER,
    OME_DISK_SIZE
}
