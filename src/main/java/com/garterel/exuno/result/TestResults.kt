package com.garterel.exuno.result

/** The outcome of one check of a connection test or of a settings validation. */
interface ITestResult {
    val type: String
    val name: String
    val passed: Boolean
    val message: String?
    val critical: Boolean
}

data class ExUnoTestResult(
    override val type: String,
    override val name: String,
    override val passed: Boolean,
    override val message: String? = null,
    override val critical: Boolean = false
) : ITestResult {
    /**
     * E.g. "[FAIL] Login (critical): timeout"; a null message adds nothing.
     */
    override fun toString() = "[${if (passed) "PASS" else "FAIL"}] $name${if (critical) " (critical)" else ""}" +
        (message?.let { ": $it" } ?: "")
}

/** The outcome of a connection test or of a settings validation. */
interface ITestConnectionResult {
    val testResults: List<ITestResult>

    /** True once any check failed. */
    fun failed(): Boolean
}

open class ExUnoTestConnectionResult() : ITestConnectionResult {
    private val results = mutableListOf<ITestResult>()

    constructor(result: ITestConnectionResult) : this() {
        results.addAll(result.testResults)
    }

    /**
     * Returns the backing list itself, so results added later show through it.
     */
    override val testResults: List<ITestResult>
        get() = results

    fun addTestResult(result: ITestResult) {
        results.add(result)
    }

    /**
     * ITestResult is read-only, so the result is copied with critical set to true.
     */
    fun addCriticalResult(result: ITestResult) =
        addTestResult(ExUnoTestResult(result.type, result.name, result.passed, result.message, critical = true))

    /**
     * Critical and non-critical failures count alike; with no results this is false.
     */
    override fun failed() = testResults.any { !it.passed }

    override fun toString() = (testResults.map { it.toString() } + (if (failed()) "FAILED" else "PASSED")).joinToString("\n")
}
