/*
 * Checks a connection to a storage system by querying its system resource and recording login,
 * connectivity and system-collection test results on one shared result object. testConnection
 * opens a Session, gets an authenticated HTTP client and picks a branch by the configured system
 * type. Each branch requests an attribute set and reads an HTTP 422 reply as a sign that the
 * system is of the other type. In that case a wrong system-type setting produces a failed
 * collection result with a hint. passConnectivityAndLogin is the helper both branches call to
 * record login and connectivity as passed.
 */
package com.garterel.dellemc.unity

import com.garterel.dellemc.unity.definitions.COLLECT_SYSTEM
import com.garterel.dellemc.unity.definitions.CONNECTIVITY
import com.garterel.dellemc.unity.definitions.LOGIN
import com.garterel.dellemc.unity.definitions.SystemType
import com.garterel.exuno.result.ExUnoTestConnectionResult
import com.garterel.exuno.result.ITestConnectionResult
import com.garterel.vertxuno.HttpClient
import com.garterel.vertxuno.Session
import com.garterel.vertxuno.intercept
import com.garterel.vertxuno.measureTime
import com.vmware.reprlib.repr
import io.vertx.core.Future
import mu.KotlinLogging

/**
 * The [testConnection] function forks through the logic for verifying a connection
 * depending on what System Type collection should be targeting
 */
fun testConnection(connectionInfo: TypedConnectionInfo): ITestConnectionResult {

    // Shared by all the asynchronous callbacks below, which add test results to it; it is returned
    // as is after the session block.
    val testConnectionResult = ExUnoTestConnectionResult()

    logger.trace { "Verifying connection information" }

    logger.trace { "Starting Session" }
    // use closes the session when the block ends, even if the block throws.
    Session(
            debugLogs = false)
            .use { session ->
                session.run { vertx ->
                    logger.trace { "Creating HTTP Client" }
                    withAuthenticatedClient(connectionInfo, vertx) { client ->

                        when (connectionInfo.systemType) {
                            SystemType.PHYSICAL -> {
                                // Queries the virtual attribute set first: for a physical system
                                // this request is expected to fail with 422, so a success means
                                // the system type is set wrongly.
                                client.getEntries(SYSTEM_RESOURCE, SYSTEM_INFO_ATTRIBUTES_VIRTUAL).measureTime("Virtual System Info")
                                        .intercept {

                                            if (it.succeeded()) {
                                                // A successful reply proves login and connectivity,
                                                // so both pass before the collection test is marked
                                                // failed.
                                                testConnectionResult.passConnectivityAndLogin()

                                                //Virtual is suppose to fail for a physical system type
                                                testConnectionResult.addTestResult(
                                                        COLLECT_SYSTEM.toTestResult(
                                                                false,
                                                                "Could not collect from the system resource. ${SYSTEM_TYPE.repr()} should be set to ${SystemType.VIRTUAL.label.repr()}."
                                                        )
                                                )
                                            }

                                        }
                                        .recover { thr ->
                                            //If it isn't physical throw the failure to be handled below
                                            if (thr !is HttpClient.UnexpectedStatusCodeException || thr.response.statusCode() != 422) {
                                                // Any error other than a 422 status is passed on
                                                // unchanged; only 422 is taken as the normal answer
                                                // for a physical system.
                                                throw thr
                                            }

                                            // Turns the 422 into a success so the compose step
                                            // below still runs.
                                            Future.succeededFuture()
                                        }
                                        .compose {

                                            //Check to see if the physical system info was already found to be incorrect
                                            if (testConnectionResult.failed()) {
                                                // failed() is relied on to reflect the false
                                                // COLLECT_SYSTEM result added above; the physical
                                                // query is then skipped.
                                                return@compose Future.succeededFuture(it)
                                            }

                                            // Reached after a 422 on the virtual query; on a
                                            // physical system the physical attribute set should be
                                            // readable.
                                            client.getEntries(SYSTEM_RESOURCE, SYSTEM_INFO_ATTRIBUTES_PHYSICAL).measureTime("Physical System Info")
                                                    .intercept {

                                                        // Login and connectivity are recorded as passed
                                                        // before the success check, whatever the outcome of
                                                        // this request.
                                                        testConnectionResult.passConnectivityAndLogin()

                                                        if (it.succeeded()) {
                                                            testConnectionResult.addTestResult(
                                                                    COLLECT_SYSTEM.toTestResult(true)
                                                            )

                                                        }
                                                    }
                                        }
                            }
                            SystemType.VIRTUAL -> {
                                // For a virtual system only the virtual attribute set is
                                // requested; no second query follows.
                                client.getEntries(SYSTEM_RESOURCE, SYSTEM_INFO_ATTRIBUTES_VIRTUAL).measureTime("Virtual System Info")
                                        .intercept {

                                            testConnectionResult.passConnectivityAndLogin()

                                            if (it.succeeded()) {
                                                testConnectionResult.addTestResult(
                                                        COLLECT_SYSTEM.toTestResult(true)
                                                )
                                            }
                                        }
                                        .otherwise { thr ->
                                            //A 422 means the system is physical
                                            if (thr is HttpClient.UnexpectedStatusCodeException && thr.response.statusCode() == 422) {
                                                // A 422 is still a reply from the server, so login
                                                // and connectivity pass; the collection step is then
                                                // failed with a hint naming the physical type.
                                                testConnectionResult.passConnectivityAndLogin()

                                                COLLECT_SYSTEM.failExecution("Could not collect from the system resource. ${SYSTEM_TYPE.repr()} should be set to ${SystemType.PHYSICAL.type.repr()}.")
                                            }

                                            //Rethrow the other error to be handled
                                            throw thr
                                        }
                            }
                        }

                    }

                }
            }

    logger.trace { "Returning test connection result" }
    // Returns whatever results the callbacks have added by the time the session block finishes.
    return testConnectionResult
}

/**
 * Adds passing results for LOGIN and then CONNECTIVITY; the value returned by apply is not used.
 */
private fun ExUnoTestConnectionResult.passConnectivityAndLogin() {
    this.apply {
        listOf(LOGIN, CONNECTIVITY).forEach {
            addTestResult(
                    it.toTestResult(true)
            )
        }
    }
}

private val logger = KotlinLogging.logger {  }

/**
 * Path queried with both attribute sets; the branches tell the system types apart by the 422
 * status it returns.
 */
private const val SYSTEM_RESOURCE = "/api/types/system/instances"
