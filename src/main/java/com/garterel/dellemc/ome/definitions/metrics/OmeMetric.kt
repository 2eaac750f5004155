package com.garterel.dellemc.ome.definitions.metrics

import com.garterel.dellemc.ome.definitions.ErrorDefinitions
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.definition.MetricDefinition
import com.garterel.exuno.health.IHealthIndicator
import com.garterel.exuno.result.IMetric
import com.garterel.pendant.JsonException
import com.garterel.pendant.JsonObject
import com.garterel.pendant.JsonValue
import com.vmware.reprlib.Repr
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * An extension of the [MetricDefinition] to denote which metrics are derived from the OME data.
 *
 * @param[name] The type of the metric.
 * @param[displayName] The label for the metric.
 * @param[dataType] The type of the data that is being captured.
 * @param[captureValue] The way to capture the value from the [JsonObject] through a function or the [defaultCaptureValue] method.
 * @param[alternateJsonPath] This contains the location in the JSON object where the value will be found if
 *                           [jsonPath] fails once.
 * @param[jsonPath] This contains the location in the JSON object where the value will be found.
 *                  This path is read from top to bottom.
 * @param[externalRelationshipType] The type of relationship the metric has with another component from
 *                                  a different source.
 */
open class OmeMetric(
    name: String,
    displayName: String,
    metricClass: ExUnoMetricClass = ExUnoMetricClass.METRIC,
    unit: ExUnoUnit = ExUnoUnit.UNITLESS,
    tags: Set<String> = setOf(),
    description: String? = null,
    collectedWhen: String? = null,
    healthIndicator: IHealthIndicator? = null,
    hidden: Boolean = false,
    category: ExUnoCategory = ExUnoCategory.UNCATEGORIZED,
    @get:JvmName("getDataType_2") val dataType: OmeDataType = OmeDataType.STRING,
    val captureValue: ((JsonObject) -> JsonValue)? = null,
    val jsonPath: List<String>,
    val alternateJsonPath: List<String>? = null,
    externalRelationshipType: ExUnoRelationshipReferenceType = ExUnoRelationshipReferenceType.NONE
) : MetricDefinition(type = name, typeLabel = displayName) {

    init {
        when(metricClass) {
            ExUnoMetricClass.METRIC -> { /* Default - Can be skipped. */ }
            ExUnoMetricClass.KEY -> super.asKey()
            ExUnoMetricClass.PROPERTY -> super.asProperty()
        }
        // Both this `when` and the one in buildRequiredMetric cover every OmeDataType, so a new
        // type must be mapped in both.
        when(this.dataType) {
            OmeDataType.STRING -> super.asString()
            OmeDataType.INTEGER -> super.asInteger()
            OmeDataType.BOOLEAN -> super.asBoolean()
            OmeDataType.FLOAT -> super.asFloat()
            // Disk sizes are converted to a decimal GB value, so they are stored as float.
            OmeDataType.DISK_SIZE -> super.asFloat()
        }
        super.withUnits(unit)
        super.withTags(tags)
        description?.also { super.withDescription(it) }
        collectedWhen?.also { super.collectedWhen(it) }
        healthIndicator?.also { super.healthyWhen(it) }
        if(hidden) super.asHidden()
        super.withCategory(category)

        // Each relationship type maps to one external-reference call; NONE registers nothing.
        when (externalRelationshipType) {
            ExUnoRelationshipReferenceType.NONE -> { /* Metric is not an external definition. */ }
            ExUnoRelationshipReferenceType.IDENTIFIER -> super.asExternalIdentifier()
            ExUnoRelationshipReferenceType.REFERENCE_TO_PARENT -> super.asExternalReferenceToParent()
            ExUnoRelationshipReferenceType.REFERENCE_TO_CHILD -> super.asExternalReferenceToChild()
            ExUnoRelationshipReferenceType.REFERENCE_TO_COMPANION -> super.asExternalReferenceToCompanion()
        }
    }

    /**
     * The cast throws if withTag returns anything other than an OmeMetric.
     */
    fun asKPI(): OmeMetric = withTag("KPI") as OmeMetric

    fun defaultCaptureValue(jsonObject: JsonObject): JsonValue {
        try {
            // jsonPath is tried first; alternateJsonPath is tried only when jsonPath fails.
            return jsonObject.dig(jsonPath)
        } catch (e: JsonException) {
            return try {
                // Without an alternate path the original exception is rethrown. The catch below
                // then wraps it, so every failure leaves as an ExUnoException.
                alternateJsonPath?.let { jsonObject.dig(it) }
                    ?: throw e
            } catch (alternateException: JsonException) {
                throw ExUnoException("Failed to parse metric ${Repr.repr(type)} from JSON", alternateException)
            }
        }
    }

    @Throws(InvalidValueException::class)
    open fun buildRequiredMetric(jsonObject: JsonObject): IMetric = try {
        // When captureValue is set, it replaces the path lookup entirely, and jsonPath is not
        // read.
        val extractedValue = captureValue?.invoke(jsonObject)
            ?: defaultCaptureValue(jsonObject)

        when (dataType) {
            OmeDataType.DISK_SIZE -> toMetric(parseDiskSize(extractedValue.asString()))
            OmeDataType.STRING -> toMetric(extractedValue.asString())
            OmeDataType.INTEGER -> toMetric(extractedValue.asInteger())
            OmeDataType.FLOAT -> toMetric(extractedValue.asFloat())
            OmeDataType.BOOLEAN -> toMetric(extractedValue.asBoolean())
        }
    } catch (e: Exception) {
        // Every failure, including the ExUnoException from the path lookup, is recorded and
        // wrapped again with its cause.
        val message = "Failed to create metric ${Repr.repr(type)}"
        ErrorDefinitions.COLLECTION.record(e, message)
        throw ExUnoException(message, e)
    }

    fun parseDiskSize(diskSize: String): BigDecimal {
        /* Converts the storage value from the OME data into its GiB equivalent. */
        val scaleConversion: Map<String, BigDecimal> = mapOf(
            "bytes" to BigDecimal(9.313225746154785E-10),
            "KB" to BigDecimal(9.5367431640625E-7),
            "MB" to BigDecimal(9.765625E-4),
            "GB" to BigDecimal(1.0),
            "TB" to BigDecimal(1024.0),
            "PB" to BigDecimal(1048576.0),
            "EB" to BigDecimal(1073741824.0),
        )

        // Only the text before the first space is read as the number. "1,024.5 MB" gives 1024.5.
        val rawDiskSize = diskSize.substringBefore(" ").let {
            try {
                formatNumber(it)
            } catch (e: Exception) {
                val message = "Failed to create metric ${Repr.repr(type)}, failed to parse Number from String"
                ErrorDefinitions.COLLECTION.record(e, message)
                throw e
            }
        }

        // Without a space the number is taken as already in GB. With one, everything after it must
        // match a key exactly, so "gb" or "GB free" fails.
        if (diskSize.contains(" ")) {
            val scale = try {
                val units = diskSize.substringAfter(" ")
                scaleConversion[units] ?: throw ExUnoException("Unit ${Repr.repr(units)} not found in disk scale")
            } catch (e: Exception) {
                val message = "Unable to capture OME Disk unit in $diskSize: ${e.message}"
                ErrorDefinitions.COLLECTION.record(e, "${"Failed to create metric ${Repr.repr(type)}, "}$message")
                throw ExUnoException(message)
            }
            // For example, "2 TB" gives 1024 × 2 = 2048.
            return scale.multiply(rawDiskSize)
        }
        return rawDiskSize
    }

    /**
     * The US format accepts grouping commas. Parsing stops at the first character it cannot read,
     * so "12abc" gives 12, while an empty string throws.
     */
    fun formatNumber(number: String): BigDecimal = BigDecimal(NumberFormat.getInstance(Locale.US).parse(number).toString())
}
