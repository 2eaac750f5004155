/*
 * Renders one Unity query condition as "name operator value" text; the two-argument constructor
 * defaults to EQ, and each Value subtype formats itself.
 */
package com.garterel.dellemc.unity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * A condition of a Unity query, written in the Unity filter syntax (e.g. `path EQ "sp.*.cpu.summary.utilization"`).
 */
class Filter(val name: String, val comparator: Comparator, val value: Value) {

    constructor(name: String, value: Value) : this(name, Comparator.EQUAL, value)

    enum class Comparator(val operator: String) {
        EQUAL("EQ"),
        GREATER_THAN_OR_EQUAL("GE")
    }

    sealed class Value {
        class String(val value: kotlin.String) : Value() {
            override fun toString() = "\"$value\""
        }

        class Integer(val value: Int) : Value() {
            override fun toString() = value.toString()
        }

        class Timestamp(val value: Date) : Value() {
            /**
             * Timestamps are quoted and formatted in UTC with milliseconds and a literal Z,
             * whatever the JVM's time zone.
             */
            override fun toString() = "\"" + SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(value) + "\""
        }
    }

    /**
     * For example, Filter("id", Value.Integer(5)) renders as id EQ 5, while string values come out
     * quoted.
     */
    override fun toString() = "$name ${comparator.operator} $value"
}
