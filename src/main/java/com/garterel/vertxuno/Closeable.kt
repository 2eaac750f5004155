package com.garterel.vertxuno

/** A resource that is closed without checked exceptions; usable with [use]. */
interface Closeable : AutoCloseable {
    /**
     * Redeclared without the throws Exception of AutoCloseable, so Java callers need not catch
     * checked exceptions.
     */
    override fun close()
}
