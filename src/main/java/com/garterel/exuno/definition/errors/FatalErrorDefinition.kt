package com.garterel.exuno.definition.errors

import com.garterel.exuno.common.ExUnoErrorSeverity
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.result.ExUnoTestResult
import com.garterel.exuno.result.ITestResult

/** An error that ends the job. */
open class FatalErrorDefinition(type: String, typeLabel: String) : ErrorDefinition(type, typeLabel) {
    /**
     * Fixed at FATAL, unlike the nonfatal definitions; its connection test results are always
     * critical, and its exception message starts with typeLabel.
     */
    override val severity = ExUnoErrorSeverity.FATAL

    /** Ends the job with [message]. */
    fun failExecution(message: String): Nothing = throw FatalErrorException(this, message)

    /** The outcome of the check this error stands for, in a connection test. */
    fun toTestResult(passed: Boolean, message: String? = null): ITestResult = ExUnoTestResult(type, typeLabel, passed, message, critical = true)
}

/** Thrown by [FatalErrorDefinition.failExecution]. */
class FatalErrorException(val definition: FatalErrorDefinition, message: String) : ExUnoException("${definition.typeLabel}: $message")
