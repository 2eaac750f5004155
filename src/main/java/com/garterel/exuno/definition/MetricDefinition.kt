/*
 * Builds a metric definition through chained setters that change private fields and return the
 * same instance. It then turns a raw String, Number or Boolean into an ExUnoMetric that carries
 * those settings. All three toMetric overloads go through one converter, which picks the
 * conversion by data type and throws InvalidValueException when the value does not convert.
 * Because setters change the definition in place, metrics built earlier keep the class, type and
 * units of that moment; tags are copied into each metric.
 */
package com.garterel.exuno.definition

import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoDataType
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.health.IHealthIndicator
import com.garterel.exuno.result.ExUnoMetric
import com.garterel.exuno.result.IMetric
import java.math.BigDecimal

/** A metric definition built fluently: a STRING metric without units unless told otherwise. */
open class MetricDefinition(type: String, typeLabel: String) : IMetricDefinition {
    private val metricType = type
    private val metricTypeLabel = typeLabel
    /**
     * asKey and asProperty both write this one field and isKey/isProperty read it, so a definition
     * is at most one of key or property, and the last call wins.
     */
    private var metricClass = ExUnoMetricClass.METRIC
    private var metricDataType = ExUnoDataType.STRING
    private var metricUnits = ExUnoUnit.UNITLESS
    private var metricCategory = ExUnoCategory.UNCATEGORIZED
    /**
     * A set, so adding the same tag twice keeps a single entry.
     */
    private val metricTags = mutableSetOf<String>()
    private var referenceType = ExUnoRelationshipReferenceType.NONE
    private val metadata = mutableMapOf<String, String>()
    var description: String? = null
        private set
    var collectedWhen: String? = null
        private set
    var healthIndicator: IHealthIndicator? = null
        private set
    var isHidden = false
        private set
    var enumValues: Set<String> = emptySet()
        private set

    override fun getType() = metricType
    override fun getTypeLabel() = metricTypeLabel
    override fun isKey() = metricClass == ExUnoMetricClass.KEY
    override fun isProperty() = metricClass == ExUnoMetricClass.PROPERTY
    override fun getDataType() = metricDataType
    override fun getUnits() = metricUnits
    override fun getCategory() = metricCategory.name
    /**
     * Returns the same mutable set behind a read-only type, so later withTag calls show through a
     * set obtained earlier.
     */
    override fun getTags(): Set<String> = metricTags
    override fun getExternalRelationshipType() = referenceType
    override fun getMetadataMap(): Map<String, String> = metadata
    override fun getMetadata(key: String): String? = metadata[key]

    fun asKey(): MetricDefinition = apply { metricClass = ExUnoMetricClass.KEY }
    fun asProperty(): MetricDefinition = apply { metricClass = ExUnoMetricClass.PROPERTY }

    fun asString(): MetricDefinition = apply { metricDataType = ExUnoDataType.STRING }
    fun asInteger(): MetricDefinition = apply { metricDataType = ExUnoDataType.INTEGER }
    fun asFloat(): MetricDefinition = apply { metricDataType = ExUnoDataType.FLOAT }
    fun asBoolean(): MetricDefinition = apply { metricDataType = ExUnoDataType.BOOLEAN }
    /**
     * Only this call sets enumValues; switching afterwards to another data type leaves the
     * recorded values in place.
     */
    fun asEnum(values: Set<String>): MetricDefinition = apply { metricDataType = ExUnoDataType.ENUM; enumValues = values }

    fun withUnits(units: ExUnoUnit): MetricDefinition = apply { metricUnits = units }
    /**
     * Adds to the existing tags rather than replacing them.
     */
    fun withTags(tags: Set<String>): MetricDefinition = apply { metricTags.addAll(tags) }
    fun withTag(tag: String): MetricDefinition = apply { metricTags.add(tag) }
    fun withDescription(description: String): MetricDefinition = apply { this.description = description }
    fun withCategory(category: ExUnoCategory): MetricDefinition = apply { metricCategory = category }
    fun collectedWhen(condition: String): MetricDefinition = apply { collectedWhen = condition }
    fun healthyWhen(indicator: IHealthIndicator): MetricDefinition = apply { healthIndicator = indicator }
    fun asHidden(): MetricDefinition = apply { isHidden = true }
    /**
     * Reusing a key replaces its earlier value.
     */
    fun withMetadata(key: String, value: String): MetricDefinition = apply { metadata[key] = value }

    fun asExternalIdentifier(): MetricDefinition = apply { referenceType = ExUnoRelationshipReferenceType.IDENTIFIER }
    fun asExternalReferenceToParent(): MetricDefinition = apply { referenceType = ExUnoRelationshipReferenceType.REFERENCE_TO_PARENT }
    fun asExternalReferenceToChild(): MetricDefinition = apply { referenceType = ExUnoRelationshipReferenceType.REFERENCE_TO_CHILD }
    fun asExternalReferenceToCompanion(): MetricDefinition = apply { referenceType = ExUnoRelationshipReferenceType.REFERENCE_TO_COMPANION }

    override fun toMetric(value: String): IMetric = metric(value)
    override fun toMetric(value: Number): IMetric = metric(value)
    override fun toMetric(value: Boolean): IMetric = metric(value)

    /** Converts [value] to the data type: text to a number or boolean, whole numbers to integers. */
    private fun metric(value: Any): IMetric {
        val converted: Any? = when (metricDataType) {
            // ENUM values are converted like STRING, by toString.
            ExUnoDataType.STRING, ExUnoDataType.ENUM -> value.toString()
            // A Boolean passes as is. A String is trimmed and lowercased, so " TRUE " gives true,
            // while "yes" gives null and then the exception. A Number also gives null.
            ExUnoDataType.BOOLEAN -> value as? Boolean ?: (value as? String)?.trim()?.lowercase()?.toBooleanStrictOrNull()
            // "3.5" and 3.5f both convert; NaN and infinity get null from decimal and so fail.
            ExUnoDataType.FLOAT -> decimal(value)?.toDouble()
            // longValueExact throws on a nonzero fraction or a value outside Long, and runCatching
            // turns that into null: "42" and 42.0 give 42L, while "42.5" and 1e20 fail.
            ExUnoDataType.INTEGER -> decimal(value)?.let { d -> runCatching { d.longValueExact() }.getOrNull() }
        }
        // The elvis throws when conversion produced null, so converted is non-null from here on.
        converted ?: throw InvalidValueException("Value '$value' is not of type $metricDataType for metric '$metricType'")
        // The metric takes the class, type, units, category and reference type as they are at this
        // call, plus its own copy of the tags.
        return ExUnoMetric(metricType, metricTypeLabel, converted, metricClass, metricDataType, metricUnits, metricCategory, metricTags.toSet(), referenceType)
    }

    /**
     * A Double goes through BigDecimal.valueOf, which uses its shortest text, so 0.1 stays 0.1.
     * Other Numbers such as Int, Long or BigInteger are parsed from their text. Strings are
     * trimmed, and unparsable text gives null.
     */
    private fun decimal(value: Any): BigDecimal? = when (value) {
        is BigDecimal -> value
        is Double -> if (value.isFinite()) BigDecimal.valueOf(value) else null
        is Float -> if (value.isFinite()) BigDecimal.valueOf(value.toDouble()) else null
        is Number -> BigDecimal(value.toString())
        is String -> value.trim().toBigDecimalOrNull()
        else -> null
    }

    /**
     * Gives, e.g., "cpu (CPU usage, METRIC, FLOAT, %)"; for UNITLESS the units part is left out.
     */
    override fun toString() = "$metricType ($metricTypeLabel, $metricClass, $metricDataType" +
        (if (metricUnits == ExUnoUnit.UNITLESS) "" else ", ${metricUnits.label}") + ")"
}
