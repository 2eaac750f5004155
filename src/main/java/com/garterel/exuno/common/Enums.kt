/*
 * Fixed sets of values shared by the definition and result types. Each unit carries the short
 * label shown after a value. Metric class marks a value as a plain metric, a key or a property.
 * The remaining enums name relationship reference kinds, error categories and error severities.
 */
package com.garterel.exuno.common

/**
 * MetricDefinition.toString prints this label after the data type, and leaves the units part out
 * for UNITLESS.
 */
enum class ExUnoUnit(val label: String) {
    BLOCKS("blocks"), BYTES("B"), BYTES_PER_SECOND("B/s"), CELSIUS("°C"), CONNECTIONS("connections"),
    GIBIBYTES("GiB"), HERTZ("Hz"), KBS_PER_SECOND("KB/s"), KIBIBYTES("KiB"), KIBIBYTES_PER_SECOND("KiB/s"),
    MEBIBYTES("MiB"), MICROSECONDS("µs"), OPS_PER_SECOND("ops/s"), PERCENT("%"), PER_SECOND("/s"),
    READS_PER_SECOND("reads/s"), REQUESTS_PER_SECOND("requests/s"), THREADS("threads"), UNITLESS(""),
    VOLTS("V"), WATTS("W"), WRITES_PER_SECOND("writes/s")
}

enum class ExUnoMetricClass { METRIC, KEY, PROPERTY }

enum class ExUnoRelationshipReferenceType { NONE, IDENTIFIER, REFERENCE_TO_PARENT, REFERENCE_TO_CHILD, REFERENCE_TO_COMPANION }

enum class ExUnoErrorCategory { AUTHENTICATION, CONFIGURATION, CONNECTIVITY, COLLECTION_ISSUES }

enum class ExUnoErrorSeverity { STANDARD, CRITICAL, FATAL }

/** The type of a metric's value. */
enum class ExUnoDataType(val isCounter: Boolean = false) { STRING, INTEGER, FLOAT, BOOLEAN, ENUM }
