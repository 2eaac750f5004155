package com.garterel.dellemc.ome.definitions.metrics

/**
 * The ExUno type a metric's value is reported as. [DISK_SIZE] is an OME disk-size string ("558.38 GB") reported in GiB.
 */
enum class OmeDataType {
    STRING,
    INTEGER,
    FLOAT,
    BOOLEAN,
    /**
     * DISK_SIZE is registered as a float definition; see OmeMetric's init.
     */
    DISK_SIZE
}
