/*
 * A category is an open set of named groups. Equality and hashing go by name alone, so a category
 * built at runtime as ExUnoCategory("CPU") equals the predefined CPU constant.
 */
package com.garterel.exuno.common

/** The group a metric is shown under. */
class ExUnoCategory(val name: String) {
    override fun equals(other: Any?) = other is ExUnoCategory && other.name == name
    override fun hashCode() = name.hashCode()
    override fun toString() = name

    companion object {
        @JvmField val CAPACITY = ExUnoCategory("Capacity")
        @JvmField val CPU = ExUnoCategory("CPU")
        @JvmField val DETAILS = ExUnoCategory("Details")
        @JvmField val DISK = ExUnoCategory("Disk")
        @JvmField val MEMORY = ExUnoCategory("Memory")
        @JvmField val NETWORK = ExUnoCategory("Network")
        @JvmField val PERFORMANCE = ExUnoCategory("Performance")
        @JvmField val POWER = ExUnoCategory("Power")
        @JvmField val STATUS = ExUnoCategory("Status")
        @JvmField val UNCATEGORIZED = ExUnoCategory("Uncategorized")
    }
}
