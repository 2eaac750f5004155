// Stand-in: plays the monitoring host that starts a collector plug-in. It is not part of the product.
// Usage: <unity|ome|isilon> <describe|validate|test|collect> [key=value ...]
// It creates the part's DataCollector by class name, fills each unset or blank setting with its default from
// describeConnectionInfo(), runs the job and prints the result; a job that throws prints the failure and exits 1.
package stubs.host

import com.garterel.exuno.ISelfDescribingDataCollector
import com.garterel.exuno.request.ConnectionInfo
import kotlin.system.exitProcess

private val COLLECTORS = mapOf(
    "unity" to "com.garterel.dellemc.unity.DataCollector",
    "ome" to "com.garterel.dellemc.ome.DataCollector",
    "isilon" to "com.garterel.dellemc.isilon.DataCollector"
)
private val JOBS = listOf("describe", "validate", "test", "collect")

fun main(args: Array<String>) {
    if (args.size < 2 || args[0] !in COLLECTORS || args[1] !in JOBS || args.drop(2).any { '=' !in it }) {
        System.err.println("usage: <${COLLECTORS.keys.joinToString("|")}> <${JOBS.joinToString("|")}> [key=value ...]")
        exitProcess(2)
    }
    val collector = Class.forName(COLLECTORS.getValue(args[0])).getDeclaredConstructor().newInstance() as ISelfDescribingDataCollector
    val settings = args.drop(2).associate { it.substringBefore('=') to it.substringAfter('=') }
    try {
        val connectionInfo = collector.describeConnectionInfo().withDefaults(ConnectionInfo(settings))
        println(
            when (args[1]) {
                "describe" -> describe(collector)
                "validate" -> collector.validateConnectionInfo(connectionInfo)
                "test" -> collector.testConnection(connectionInfo)
                else -> collector.collect(connectionInfo)
            }
        )
    } catch (e: Throwable) {
        System.err.println("${args[1]} failed: $e")
        e.printStackTrace()
        exitProcess(1)
    }
    exitProcess(0)
}

private fun describe(collector: ISelfDescribingDataCollector) = listOf(
    "${collector.getCollectorLabel()} (${collector.getCollectorType()} ${collector.getCollectorVersion()})",
    collector.getCollectorDescription(),
    collector.getEndpointDescription(),
    "Settings:\n${collector.describeConnectionInfo().toString().prependIndent("    ")}",
    "Test connection results:\n" + try {
        collector.describeTestConnectionResult().toString().prependIndent("    ")
    } catch (e: UnsupportedOperationException) {
        "    (not described)"
    },
    "Collection result:\n${collector.describeCollectionResult().toString().prependIndent("    ")}"
).joinToString("\n")
