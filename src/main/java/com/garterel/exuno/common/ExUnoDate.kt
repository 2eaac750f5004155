package com.garterel.exuno.common

import java.util.Date

object ExUnoDate {
    /** A time named relative to now. */
    enum class Time(private val millisAgo: Long) {
        FIVE_MINUTES_AGO(5 * 60 * 1000L);

        /**
         * Computed at each call: FIVE_MINUTES_AGO is now minus 300,000 ms.
         */
        fun resolve() = Date(System.currentTimeMillis() - millisAgo)
    }
}
