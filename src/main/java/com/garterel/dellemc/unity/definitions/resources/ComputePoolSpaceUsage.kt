/*
 * Turns a resource's pool used-space and total-space metrics into a used-space percentage, and
 * throws ExUnoException when either metric is missing.
 */
package com.garterel.dellemc.unity.definitions.resources

import com.garterel.dellemc.unity.definitions.UnityResource
import com.garterel.exuno.common.ExUnoException
import com.garterel.numerouno.NumeroUno

import java.math.BigDecimal
import java.math.MathContext

/**
 * Computes the used space percent from the pool used and total space metrics.
 */
internal object ComputePoolSpaceUsage : (UnityResource) -> Number {
    override fun invoke(resource: UnityResource): Number {
        val usedSpaceBytes = resource.getMetricNumberValue("pool_used_space")
        val totalSpaceBytes = resource.getMetricNumberValue("pool_total_space")

        if (usedSpaceBytes == null || totalSpaceBytes == null) {
            throw ExUnoException("Metric(s) unavailable to compute space usage percent")
        }

        // Divides 100 by the total at DECIMAL128 precision before multiplying by the used value.
        // For used 250 and total 1000 this gives 0.1 × 250 = 25; a zero total makes divide throw
        // ArithmeticException.
        return NumeroUno.toBigDecimalExact(usedSpaceBytes) *
                BigDecimal.valueOf(100).divide(NumeroUno.toBigDecimalExact(totalSpaceBytes), MathContext.DECIMAL128)
    }
}
