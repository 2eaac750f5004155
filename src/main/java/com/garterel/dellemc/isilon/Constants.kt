/*
 * Holds the shared values for talking to an Isilon cluster's REST API: test and resource type
 * names with their display labels, endpoint paths, accepted status codes and JSON headers.
 * RESOURCE_LABELS is keyed by the same type strings that RESOURCE_TYPES lists, so a new type needs
 * an entry in both. The helpers at the end build the login body, map node identifiers to the
 * cluster id "0", and unwrap a CompositeFuture's results into its first success or all of its
 * successes.
 */
package com.garterel.dellemc.isilon

import com.garterel.dellemc.isilon.client.CompositeFuture
import com.garterel.exuno.common.ExUnoException
import com.garterel.vertxuno.Header
import io.vertx.core.json.JsonArray
import io.vertx.core.json.JsonObject

//Constants specific to Dell EMC Isilon
val LOGIN_TEST_TYPE: String = "login_test"
val LOGIN_TEST_NAME: String = "Login Test"
val COLLECTION_TEST_TYPE: String = "collection_test"
val COLLECTION_TEST_NAME: String = "Collection Test"

val CLUSTER_CONFIG_ENDPOINT: String = "/platform/3/cluster/config"
val LOGIN_ENDPOINT: String = "/session/1/session"
val LOGOUT_ENDPOINT: String = "/session/1/session"

val HTTP_HEADERS = listOf(
        Header("Accept", "application/json"),
        Header("Content-Type", "application/json")
)

/**
 * Each kind of call has its own success set. Login counts as successful only on 201 and logout
 * only on 204. Ordinary requests accept 200 or 207.
 */
val LOGOUT_SUCCESSFUL_STATUS_CODES = setOf(204)
val LOGIN_SUCCESSFUL_STATUS_CODES = setOf(201)
val SUCCESSFUL_REQUEST_STATUS_CODES = setOf(200, 207)

//ADD A NEW RESOURCE TYPE AND LABEL TO THE LISTS BELOW
val CLUSTER_RESOURCE_TYPE: String = "cluster"
val CLUSTER_RESOURCE_LABEL: String = "Cluster"

val NODE_RESOURCE_TYPE: String = "node"
val NODE_RESOURCE_LABEL: String = "Node"

val ACCESS_ZONE_RESOURCE_TYPE: String = "access_zone"
val ACCESS_ZONE_RESOURCE_LABEL: String = "Access Zone"

val NFS_RESOURCE_TYPE: String = "nfs"
val NFS_RESOURCE_LABEL: String = "NFS"

val SMB_RESOURCE_TYPE: String = "smb"
val SMB_RESOURCE_LABEL: String = "SMB"

val HDFS_RESOURCE_TYPE: String = "hdfs"
val HDFS_RESOURCE_LABEL: String = "Hadoop FS"

val STORAGE_POOL_RESOURCE_TYPE: String = "storage_pool"
val STORAGE_POOL_RESOURCE_LABEL: String = "Storage Pool"

val CLOUD_POOL_RESOURCE_TYPE: String = "cloud_pool"
val CLOUD_POOL_RESOURCE_LABEL: String = "Cloud Pool"

val QUOTA_RESOURCE_TYPE: String = "quota"
val QUOTA_RESOURCE_LABEL: String = "Quota"

val NETWORK_INTERFACE_RESOURCE_TYPE: String = "network_interface"
val NETWORK_INTERFACE_RESOURCE_LABEL: String = "Network Interface"

val RESOURCE_TYPES = listOf(
        CLUSTER_RESOURCE_TYPE,
        NODE_RESOURCE_TYPE,
        ACCESS_ZONE_RESOURCE_TYPE,
        NFS_RESOURCE_TYPE,
        SMB_RESOURCE_TYPE,
        HDFS_RESOURCE_TYPE,
        STORAGE_POOL_RESOURCE_TYPE,
        CLOUD_POOL_RESOURCE_TYPE,
        QUOTA_RESOURCE_TYPE,
        NETWORK_INTERFACE_RESOURCE_TYPE)

/**
 * Each entry here also appears in RESOURCE_TYPES.
 */
val NODE_STAT_RESOURCE_TYPES = listOf(
        NODE_RESOURCE_TYPE,
        NETWORK_INTERFACE_RESOURCE_TYPE
)

val RESOURCE_LABELS = mapOf(
        CLUSTER_RESOURCE_TYPE to CLUSTER_RESOURCE_LABEL,
        NODE_RESOURCE_TYPE to NODE_RESOURCE_LABEL,
        ACCESS_ZONE_RESOURCE_TYPE to ACCESS_ZONE_RESOURCE_LABEL,
        NFS_RESOURCE_TYPE to NFS_RESOURCE_LABEL,
        SMB_RESOURCE_TYPE to SMB_RESOURCE_LABEL,
        HDFS_RESOURCE_TYPE to HDFS_RESOURCE_LABEL,
        STORAGE_POOL_RESOURCE_TYPE to STORAGE_POOL_RESOURCE_LABEL,
        CLOUD_POOL_RESOURCE_TYPE to CLOUD_POOL_RESOURCE_LABEL,
        QUOTA_RESOURCE_TYPE to QUOTA_RESOURCE_LABEL,
        NETWORK_INTERFACE_RESOURCE_TYPE to NETWORK_INTERFACE_RESOURCE_LABEL

)

val STATS_ENDPOINT: String = "/platform/1/statistics/current?show_nodes=true&substr=true"

val EXTERNAL_IP_ENDPOINT: String = "/platform/2/cluster/external-ips"

val EVENTS_ENDPOINT: String = "/platform/3/event/eventgroup-occurrences"

// Maps each endpoint to the name of the array element in its response
val ENDPOINT_ARRAY_ELEMENT: Map<String, String> = mapOf(
        "/platform/3/statistics/summary/system?nodes=all" to "system",
        "/platform/5/cluster/nodes" to "nodes",
        "/platform/3/storagepool/storagepools" to "storagepools",
        "/platform/4/protocols/hdfs/racks" to "racks",
        "/platform/4/protocols/nfs/exports" to "exports",
        "/platform/4/protocols/smb/shares" to "shares",
        "/platform/1/quota/quotas" to "quotas",
        "/platform/3/zones" to "zones",
        "/platform/4/network/interfaces" to "interfaces",
        "/platform/3/cloud/pools" to "pools"
)

/**
 * The id "0" marks the cluster as a whole. lnnConversion returns it, and isClusterNodeId accepts
 * it alongside "all".
 */
val CLUSTER_LNN_ID: String = "0"

/**
 * Builds a body such as {"username": u, "password": p, "services": ["platform"]}, with "platform"
 * as the only service requested.
 */
fun LOGIN_PAYLOAD(username: String, password: String): JsonObject
    = JsonObject(mapOf(
        "username" to username,
        "password" to password,
        "services" to JsonArray(listOf("platform"))
))

/**
 * Returns "0" for any non-null value when the endpoint is the cluster config path. Otherwise it
 * returns "0" only when the value's text is "all" in any case, so "ALL" also gives "0". A null
 * value or any other value gives null, so ordinary node numbers are never passed through.
 */
fun lnnConversion(jsonValue: Any?, endpoint: String): String? {
    if(jsonValue == null) return null
    return when {
        endpoint == CLUSTER_CONFIG_ENDPOINT -> CLUSTER_LNN_ID
        jsonValue.toString().lowercase() == "all" -> CLUSTER_LNN_ID
        else -> null
    }
}

fun isClusterNodeId(jsonValue: Any?): Boolean {
    val possibleIds = listOf("all", CLUSTER_LNN_ID)
    // Compares the lowercased text of the value with "all" and "0". A null value becomes the text
    // "null" through toString, so it yields false instead of throwing.
    return when (possibleIds.contains(jsonValue.toString().lowercase())) {
        true -> true
        false -> false
    }
}

fun <T: Any> returnFirstSuccess(results: CompositeFuture.Results<out T>) : T {

    // The first failure is thrown only when nothing succeeded. With at least one success, all
    // failures are ignored and the first success wins.
    if(results.successes.none() && results.failures.isNotEmpty()) throw results.failures.first()
    // Reached only when there are neither successes nor failures.
    if (results.successes.isEmpty()) throw ExUnoException("Results are empty!")
    return results.successes.first()
}

/**
 * Makes the same two checks as returnFirstSuccess but returns every success. A partly failed batch
 * therefore yields just the successful values, and its failures are dropped.
 */
@Throws(ExUnoException::class)
fun <T: Any> returnAllSuccesses(results: CompositeFuture.Results<out T>) : List<T> {

    if(results.successes.none() && results.failures.isNotEmpty()) throw results.failures.first()
    if (results.successes.isEmpty()) throw ExUnoException("Results are empty!")
    return results.successes
}
