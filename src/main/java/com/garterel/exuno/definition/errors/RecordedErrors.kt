package com.garterel.exuno.definition.errors

import com.garterel.exuno.common.ExUnoErrorData
import com.garterel.exuno.result.ExUnoError
import com.garterel.exuno.result.IError

/** The errors recorded since the last collection result took them (jobs record from any thread). */
object RecordedErrors {
    /**
     * Insertion order, so take() reports errors in the order their definitions first recorded.
     */
    private val recorded = LinkedHashMap<NonfatalErrorDefinition, MutableList<ExUnoErrorData>>()

    @Synchronized
    fun record(definition: NonfatalErrorDefinition, errorData: ExUnoErrorData) {
        recorded.getOrPut(definition) { mutableListOf() }.add(errorData)
    }

    /** One error per definition with recordings, and forgets them. */
    @Synchronized
    fun take(): List<IError> = recorded.map { (definition, data) -> ExUnoError(definition, definition.buildMessage(data)) }
        .also { recorded.clear() }
}
