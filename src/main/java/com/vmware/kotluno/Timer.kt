package com.vmware.kotluno

import mu.KotlinLogging

/** Logs how long a piece of work takes. */
object Timer {
    @PublishedApi
    internal val logger = KotlinLogging.logger {}

    /** Runs [block], logs its elapsed time under [description] and returns its value. */
    inline fun <T> measure(description: String, block: () -> T): T {
        val start = System.nanoTime()
        try {
            return block()
        } finally {
            logger.debug { "$description took ${(System.nanoTime() - start) / 1_000_000} ms" }
        }
    }
}
