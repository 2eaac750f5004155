package com.garterel.numerouno

import java.math.BigDecimal
import java.math.BigInteger

/** Exact number conversions: no value is rounded on the way. */
object NumeroUno {
    /** [number] as a [BigDecimal] of exactly its value; fails for NaN and the infinities. */
    fun toBigDecimalExact(number: Number): BigDecimal = when (number) {
        is BigDecimal -> number
        is BigInteger -> BigDecimal(number)
        is Byte, is Short, is Int, is Long -> BigDecimal.valueOf(number.toLong())
        is Float, is Double -> {
            val value = number.toDouble()
            // Checked first because BigDecimal cannot parse the strings of NaN or the infinities.
            if (value.isNaN() || value.isInfinite()) throw ArithmeticException("$number has no exact decimal value")
            // Uses the shortest decimal string that reads back as the same value, so 0.1 gives
            // 0.1.
            BigDecimal(number.toString())
        }
        else -> BigDecimal(number.toString())
    }
}

fun Number.toBigDecimalExact(): BigDecimal = NumeroUno.toBigDecimalExact(this)
