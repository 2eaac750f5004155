package com.garterel.exuno.definition.errors

import com.garterel.exuno.common.ExUnoErrorData
import com.garterel.exuno.common.ExUnoErrorSeverity

/** An error that the job records and goes on; the collection result reports it with one message. */
open class NonfatalErrorDefinition(type: String, typeLabel: String) : ErrorDefinition(type, typeLabel) {
    /**
     * Starts as STANDARD; asStandard and asCritical are the only ways to change it.
     */
    override var severity = ExUnoErrorSeverity.STANDARD
        protected set
    /**
     * Only ever set to true; nothing turns it back off.
     */
    var isIntermittent = false
        private set

    fun asIntermittent(): NonfatalErrorDefinition = apply { isIntermittent = true }

    fun asStandard(): NonfatalErrorDefinition = apply { severity = ExUnoErrorSeverity.STANDARD }

    fun asCritical(): NonfatalErrorDefinition = apply { severity = ExUnoErrorSeverity.CRITICAL }

    /**
     * Occurrences are grouped under this definition in RecordedErrors until the next collection
     * result takes them.
     */
    fun record(errorData: ExUnoErrorData) = RecordedErrors.record(this, errorData)

    fun record(cause: Throwable, text: String) = record(ExUnoErrorData(text, cause))

    /** The message reported for all the occurrences recorded. */
    open fun buildMessage(errorData: Collection<ExUnoErrorData>): String = errorData.joinToString("\n")
}

/** An error reported with a fixed message. */
open class StaticMessageErrorDefinition(type: String, typeLabel: String, val message: String) : NonfatalErrorDefinition(type, typeLabel) {
    /**
     * Records an occurrence without text; the fixed message is reported once however many times
     * this is called.
     */
    fun record() = record(ExUnoErrorData(null))

    override fun buildMessage(errorData: Collection<ExUnoErrorData>) = message
}

/** An error reported as a list of the items recorded. */
open class ListMessageErrorDefinition(type: String, typeLabel: String) : NonfatalErrorDefinition(type, typeLabel) {
    /**
     * With the defaults, items a and b give "a, b".
     */
    private var prefix = ""
    private var postfix = ""
    private var delimiter = ", "

    fun withPrefix(prefix: String): ListMessageErrorDefinition = apply { this.prefix = prefix }

    fun withPostfix(postfix: String): ListMessageErrorDefinition = apply { this.postfix = postfix }

    fun withDelimiter(delimiter: String): ListMessageErrorDefinition = apply { this.delimiter = delimiter }

    fun record(item: String) = record(ExUnoErrorData(item))

    /**
     * Occurrences without text are left out; e.g. prefix "Missing: " with items a and b gives
     * "Missing: a, b".
     */
    override fun buildMessage(errorData: Collection<ExUnoErrorData>) =
        prefix + errorData.mapNotNull { it.text }.joinToString(delimiter) + postfix
}
