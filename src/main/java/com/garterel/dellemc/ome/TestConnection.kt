/*
 * Tests an OME connection through the same authenticated-client path as collection. Once the
 * client exists, connectivity and login both pass, and a one-entry device query decides the third
 * result. A fatal error instead ends the test with a failed result for its own definition.
 */
package com.garterel.dellemc.ome

import com.garterel.dellemc.ome.definitions.ErrorDefinitions
import com.garterel.exuno.definition.TestResultDefinition
import com.garterel.exuno.definition.errors.FatalErrorException
import com.garterel.exuno.result.ExUnoTestConnectionResult
import com.garterel.exuno.result.ITestConnectionResult
import com.garterel.vertxuno.QueryParam
import com.garterel.vertxuno.Session
import com.garterel.vertxuno.measureTime

/** The check that a device query works once logged in */
private val DEVICE_QUERY = TestResultDefinition(ErrorDefinitions.COLLECTION.type, ErrorDefinitions.COLLECTION.typeLabel)

/**
 * Logs in to the OME server and queries its devices: reports connectivity, login and the device query.
 */
fun testConnection(connectionInfo: TypedConnectionInfo): ITestConnectionResult {
    val testConnectionResult = ExUnoTestConnectionResult()

    try {
        Session(false).use { session ->
            session.run { vertx ->
                withAuthenticatedClient(connectionInfo, vertx) { client ->
                    testConnectionResult.addTestResult(ErrorDefinitions.CONNECTIVITY.toTestResult(true))
                    testConnectionResult.addTestResult(ErrorDefinitions.LOGIN.toTestResult(true))

                    // $top=1 keeps the query small; a failure here marks only the device-query
                    // result as failed and does not end the test run.
                    client.getJsonObject(ApiPathLists.DEVICES, listOf(QueryParam("\$top", "1"))).measureTime("Device query")
                        .map { testConnectionResult.addTestResult(DEVICE_QUERY.toTestResult(true)) }
                        .otherwise { cause ->
                            testConnectionResult.addTestResult(DEVICE_QUERY.toTestResult(false, "Querying the devices failed: ${cause.message}"))
                        }
                }
            }
        }
    } catch (e: FatalErrorException) {
        logger.debug(e) { "Connection test failed" }
        // A login that is refused means the server was reached
        if (e.definition == ErrorDefinitions.LOGIN)
            testConnectionResult.addTestResult(ErrorDefinitions.CONNECTIVITY.toTestResult(true))
        // For errors other than a refused login, only the failing definition's result is added, so
        // connectivity is left unreported.
        testConnectionResult.addTestResult(e.definition.toTestResult(false, e.message))
    }

    return testConnectionResult
}
