package com.garterel.dellemc.ome.definitions.metrics

/**
 * Compute system used to calculate a metric that is based off of the value of other metrics.
 *
 * For example a resource may have multiple CPU's each with their own metric of CPU Utilization.
 * A compute can be used to calculate an overall CPU Utilization by taking the average of each of those metrics
 */
enum class ComputeType {
    /**
     * Each constant names how the source metrics' values are combined, as in the example above.
     */
    AVG,
    MAX,
    MIN,
    SUM,
    STATUS,
    CUSTOM
}
