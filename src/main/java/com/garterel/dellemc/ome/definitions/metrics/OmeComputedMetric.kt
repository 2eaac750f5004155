/*
 * Reduces one metric across the entries of an OME inventory response. compute pulls the
 * "InventoryInfo" array, getValues reads each entry at jsonPath and turns it into a BigDecimal,
 * either through getValue by jsonType or as a remapped integer status, and computeMetric folds
 * those numbers by computeType into one IMetric. The AVG, MAX, MIN and SUM helpers assume a
 * non-empty collection, which computeMetric checks before it calls them. JSON failures are
 * recorded under ErrorDefinitions.COLLECTION before they are thrown.
 */
package com.garterel.dellemc.ome.definitions.metrics

import com.garterel.dellemc.ome.definitions.ErrorDefinitions
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.health.IHealthIndicator
import com.garterel.exuno.result.IMetric
import com.garterel.pendant.JsonArray
import com.garterel.pendant.JsonException
import com.garterel.pendant.JsonObject
import com.garterel.pendant.JsonValue
import com.vmware.reprlib.Repr
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * @property jsonType the expected type a json value is captured at
 * @property computeType The type of computation for a computed OME Metric
 */
open class OmeComputedMetric (
        name: String,
        displayName: String,
        metricClass: ExUnoMetricClass = ExUnoMetricClass.METRIC,
        unit: ExUnoUnit = ExUnoUnit.UNITLESS,
        tags: Set<String> = setOf(),
        canonicalDescription: String? = null,
        collectedWhen: String? = null,
        healthIndicator: IHealthIndicator? = null,
        hidden: Boolean = false,
        category: ExUnoCategory = ExUnoCategory.DETAILS,

        dataType: OmeDataType = OmeDataType.FLOAT,
        captureValue: ((JsonObject) -> JsonValue)? = null,
        apiMetricNames: List<String> = listOf(),
        alternateJsonPath: List<String>? = null,
        externalRelationshipType: ExUnoRelationshipReferenceType = ExUnoRelationshipReferenceType.NONE,

        val jsonType: JsonType = JsonType.FLOAT,
        val computeType: ComputeType = ComputeType.AVG
): OmeMetric (
        name = name,
        displayName = displayName,
        metricClass = metricClass,
        unit = unit,
        tags = tags,
        description = canonicalDescription,
        collectedWhen = collectedWhen,
        healthIndicator = healthIndicator,
        hidden = hidden,
        category = category,
        dataType = dataType,
        captureValue = captureValue,
        jsonPath = apiMetricNames,
        alternateJsonPath = alternateJsonPath,
        externalRelationshipType = externalRelationshipType
){

    /**
     * Compute the metric depending on the the defined computedType
     */
    @Throws(ExUnoException::class, JsonException::class)
    open fun compute(jsonObject: JsonObject): IMetric {

        // Declared outside the try so that the value assigned inside it can be used once the try
        // ends.
        var inventoryList: JsonArray
        try{
            inventoryList = jsonObject.dig("InventoryInfo").asJsonArray()
        }catch(e: JsonException){
            // The failure is recorded and then rethrown unchanged, so the caller still gets the
            // JsonException.
            ErrorDefinitions.COLLECTION.record(e,"Failed to compute ${Repr.repr(type)} because cast inventoryList object as expected to array failed")

            throw e
        }
        val values = getValues(inventoryList)

        return computeMetric(values)
    }

    @Throws(ExUnoException::class)
    open fun getValue(jsonValue: JsonValue): BigDecimal{

        return try {
            // Each branch ends in an expression, so the when is the value returned by the try.
            when(this.jsonType){
                JsonType.STRING -> {
                    val strVal = jsonValue.asString()

                    formatNumber(strVal)
                }
                JsonType.FLOAT -> {
                    val floatVal = jsonValue.asFloat()

                    // Goes through a Double, so the BigDecimal holds the binary value of that
                    // double at full precision.
                    BigDecimal(floatVal.toDouble())
                }
                JsonType.INTEGER -> {
                    val intVal = jsonValue.asInteger()

                    BigDecimal(intVal.toLong())
                }
                JsonType.OME_DISK_SIZE -> {
                    val diskSizeVal = jsonValue.asString()

                    parseDiskSize(diskSizeVal)
                }
            }
        }catch(e: Exception){
            ErrorDefinitions.COLLECTION.record(e,"Failed to compute metric ${Repr.repr(type)} unable to capture value ${e.message?.let { Repr.repr(it) }}")

            throw ExUnoException("Failed to retrieve json value for ${Repr.repr(type)}")
        }
    }

    @Throws(ExUnoException::class)
    fun getValues(array: JsonArray): Collection<BigDecimal>{

        // The result keeps the order of the array. The first element that fails stops the whole
        // map.
        return array.map {  value ->
            try {
                // Each element must be an object. A scalar or an array in the list throws a
                // JsonException, which is caught below.
                val inventoryObj = value.asJsonObject()

                val invValue = inventoryObj.dig(jsonPath)

                // In STATUS mode jsonType is ignored and the value is always read as an integer.
                if (this@OmeComputedMetric.computeType == ComputeType.STATUS) {
                    var status = invValue.asInteger().toInt()

                    // A status of 5000 is counted as 0
                    if(status == NOSTATUS)
                        status = REMAPPED_NOSTATUS

                    BigDecimal(status)
                } else
                    getValue(invValue) // records its own failure

            }catch(e: JsonException){
                ErrorDefinitions.COLLECTION.record(e, "Failed to compute metric ${Repr.repr(type)} unable to capture value ${e.message?.let { Repr.repr(it) }}")

                throw e
            }
        }
    }

    @Throws(ExUnoException::class)
    fun computeMetric(values: Collection<BigDecimal>): IMetric{
        // This check guards computeMax and computeMin, which call first() and would throw
        // NoSuchElementException on an empty collection.
        if(values.isEmpty())
            throw ExUnoException("Unable to compute metric ${Repr.repr(type)}, no values found")

        return when(this.computeType){
            ComputeType.AVG -> toMetric(computeAvg(values))
            ComputeType.MAX -> toMetric(computeMax(values))
            ComputeType.MIN -> toMetric(computeMin(values))
            ComputeType.SUM -> toMetric(computeSum(values))
            ComputeType.STATUS ->  toMetric(convertStatus(computeStatus(values).toInt(), type))
            // CUSTOM has no built-in computation, so this method always throws for it.
            ComputeType.CUSTOM -> throw ExUnoException("Compute type not found")
        }
    }

    fun computeStatus(values: Collection<BigDecimal>): BigDecimal {
        // Adding -1 makes -1 the lowest possible result. For example, values [2, 0] give 2, while
        // values that are all below -1 give -1.
        val status = values + BigDecimal(-1)

        return computeMax(status)
    }


    fun computeAvg(values: Collection<BigDecimal>): BigDecimal{

        val sum = computeSum(values)

        // The result is rounded to 3 decimal places, half up. For example, [1, 2, 2] gives 5/3 =
        // 1.667.
        return sum.divide(BigDecimal(values.size), 3, RoundingMode.HALF_UP)
    }

    fun computeMax(values: Collection<BigDecimal>): BigDecimal{
        var max = values.first()

        values.forEach{
            // The comparison uses compareTo, which ignores scale, so an equal value such as 2.00
            // after 2.0 does not replace the first one kept.
            if(max < it){
                max = it
            }
        }

        return max
    }

    fun computeMin(values: Collection<BigDecimal>): BigDecimal{
        var min = values.first()

        values.forEach{
            if(min > it){
                min = it
            }
        }

        return min
    }

    fun computeSum(values: Collection<BigDecimal>): BigDecimal{
        // Because the sum starts at zero, an empty collection gives 0 here instead of throwing.
        var sum: BigDecimal = BigDecimal(0)

        values.forEach {
            sum += it
        }

        return sum
    }
}
