/*
 * Declares two capacity KPI metrics derived from the total and used space sources. Each compute
 * lambda reads source values by the source definition's type with getValue, which throws
 * NoSuchElementException if a key is missing. It converts those values with toBigDecimalExact and
 * returns a BigDecimal.
 */
package com.garterel.dellemc.unity.definitions

import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.numerouno.toBigDecimalExact
import java.math.BigDecimal
import java.math.MathContext

/**
 * Builds the shared description prefix, so each metric's description shows its formula in terms of
 * the source labels.
 */
private fun calculatedUsing(formula: String): String = "Calculated using formula: $formula"

object AggregateMetricDefinitions {
    /**
     * Total minus used, for example 500 minus 120 gives 380 GiB; the result goes negative if used
     * exceeds total.
     */
    val FREE_SPACE =
        AggregateMetricDefinition(
            type = "free_space",
            typeLabel = "Free Space",
            units = ExUnoUnit.GIBIBYTES,
            tags = setOf("KPI"),
            description = calculatedUsing("${AggregateSourceDefinitions.TOTAL_SPACE.typeLabel} - ${AggregateSourceDefinitions.USED_SPACE.typeLabel}"),
            category = ExUnoCategory.CAPACITY,
            sourceMetricDefinitions = setOf(AggregateSourceDefinitions.TOTAL_SPACE, AggregateSourceDefinitions.USED_SPACE),
            compute = { sourceMetrics ->
                val totalSpace = sourceMetrics.getValue(AggregateSourceDefinitions.TOTAL_SPACE.type).toBigDecimalExact()
                val usedSpace = sourceMetrics.getValue(AggregateSourceDefinitions.USED_SPACE.type).toBigDecimalExact()
                totalSpace.subtract(usedSpace)
            }
    )

    /**
     * Used times 100, divided by total, rounded to DECIMAL128 (34 significant digits). For
     * example, 120 times 100 divided by 500 gives 24. Multiplying before dividing avoids rounding
     * the ratio first, and a total of zero makes divide throw ArithmeticException.
     */
    val USED_SPACE_PERCENT =
        AggregateMetricDefinition(
            type = "space_usage",
            typeLabel = "Space Usage",
            units = ExUnoUnit.PERCENT,
            tags = setOf("KPI"),
            description = calculatedUsing("${AggregateSourceDefinitions.USED_SPACE.typeLabel} ÷ ${AggregateSourceDefinitions.TOTAL_SPACE.typeLabel}"),
            category = ExUnoCategory.CAPACITY,
            sourceMetricDefinitions = setOf(AggregateSourceDefinitions.USED_SPACE, AggregateSourceDefinitions.TOTAL_SPACE),
            compute = { sourceMetrics ->
                val usedSpace = sourceMetrics.getValue(AggregateSourceDefinitions.USED_SPACE.type).toBigDecimalExact()
                val percent = usedSpace.multiply(BigDecimal.valueOf(100))
                percent.divide(sourceMetrics.getValue(AggregateSourceDefinitions.TOTAL_SPACE.type).toBigDecimalExact(), MathContext.DECIMAL128)
            }
    )
}
