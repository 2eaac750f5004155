package com.garterel.exuno.common

/** One occurrence recorded against an error definition. */
class ExUnoErrorData(val text: String?, val throwable: Throwable? = null) {
    /**
     * Nulls are dropped: text alone, throwable alone, or "text: throwable".
     */
    override fun toString() = listOfNotNull(text, throwable?.toString()).joinToString(": ")
}
