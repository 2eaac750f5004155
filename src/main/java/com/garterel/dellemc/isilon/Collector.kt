/*
 * Gathers one collection result from a cluster. It keeps only the requested resource definitions
 * and builds a mutable set of endpoints: resource paths, the cluster stats path and, optionally,
 * an events query. Inside one client session, the per-node stats chain and the general GET
 * requests both start before their results are merged. The responses become resources, then events
 * are attached to them. The finished result then gets relationships, calculated metrics, node
 * names extended with their parent's name, and cluster single-metric endpoints. The endpoint set
 * built here is passed to the cluster post-processor at the end.
 */
package com.garterel.dellemc.isilon

import com.garterel.dellemc.isilon.client.Client
import com.garterel.dellemc.isilon.client.CompositeFuture
import com.garterel.dellemc.isilon.client.Endpoint
import com.garterel.dellemc.isilon.client.makeClient
import com.garterel.dellemc.isilon.definitions.ClusterDefinition
import com.garterel.dellemc.isilon.definitions.NodeDefinition
import com.garterel.dellemc.isilon.processors.CalculatedMetricProcessor
import com.garterel.dellemc.isilon.processors.ClusterPostProcessor
import com.garterel.dellemc.isilon.processors.ClusterRelationshipProcessor
import com.garterel.dellemc.isilon.processors.EventProcessor
import com.garterel.dellemc.isilon.processors.HdfsRelationshipProcessor
import com.garterel.dellemc.isilon.processors.NetworkInterfaceRelationshipProcessor
import com.garterel.dellemc.isilon.processors.NfsRelationshipProcessor
import com.garterel.dellemc.isilon.processors.ProcessorHelper
import com.garterel.dellemc.isilon.processors.RelationshipProcessor
import com.garterel.dellemc.isilon.processors.ResourceProcessor
import com.garterel.dellemc.isilon.processors.SmbRelationshipProcessor
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.logging.ExUnoLogger
import com.garterel.exuno.result.ExUnoCollectionResult
import com.garterel.exuno.result.ICollectionResult

import io.vertx.core.Future

class Collector {
    companion object {
        @Throws(ExUnoException::class)
        fun collect(connectionInfo: TypedConnectionInfo): ICollectionResult {
            // An empty resourceTypesToCollect leaves no definitions, so no resource endpoints are
            // requested.
            val resourceDefinitions = DataCollector
                .RESOURCE_DEFINITIONS
                .filter { connectionInfo.resourceTypesToCollect.contains(it.type) }
            // A definition counts as event-bearing whenever the HAS_EVENTS metadata key has any
            // non-null value.
            val eventResources = resourceDefinitions
                .filter { it.metadataMap[RESOURCE_METADATA_KEYS.HAS_EVENTS.name] != null }
            val relationshipProcessors = listOf<RelationshipProcessor>(
                ClusterRelationshipProcessor(),
                SmbRelationshipProcessor(),
                NfsRelationshipProcessor(),
                HdfsRelationshipProcessor(),
                NetworkInterfaceRelationshipProcessor()
            )
            // The set is mutable so the cluster stats and events endpoints can be added below.
            val endpoints = ResourceProcessor.collectEndpointPaths(resourceDefinitions)
                .map { Endpoint(connectionInfo.host, it) }
                .toMutableSet()

            // The cluster stats path is requested only when the cluster definition was selected.
            if (resourceDefinitions.contains(ClusterDefinition.DEFINITION)) {
                endpoints += Endpoint(connectionInfo.host, ResourceProcessor.collectStatsPath(listOf(ClusterDefinition.DEFINITION)))
            }

            // The events request needs both the flag and at least one event-bearing definition. It
            // asks for unresolved events, newest first by time_noticed, capped at maxEvents; for
            // example, maxEvents 50 gives limit=50.
            if (connectionInfo.collectEvents) {
                if (eventResources.isNotEmpty()) {
                    endpoints += Endpoint(
                        connectionInfo.host,
                        "$EVENTS_ENDPOINT?sort=time_noticed&limit=${connectionInfo.maxEvents}&resolved=false&dir=DESC"
                    )
                }
            }

            // Both futures are created before joinResults is called, so node stats and general
            // requests run side by side in one client session.
            val responses = makeClient(connectionInfo)
                .runClient { client ->
                    val statsResults = collectNodeStats(connectionInfo.host, client, resourceDefinitions)
                    val normalResults = client.sendGetRequests(endpoints)
                    joinResults(statsResults, normalResults)
                }.toList()

            // Resources must exist before event processing, because events are attached to these
            // resources.
            val resources = ResourceProcessor.processResults(responses, resourceDefinitions)

            // Only responses whose path contains the events endpoint are handled here; a null HTTP
            // response passes a null body.
            responses
                .filter { (endpoint, _) -> endpoint.path.contains(EVENTS_ENDPOINT) }
                .forEach { (_, httpResp) ->
                    EventProcessor.processResults(
                        httpResp?.bodyAsJsonObject(),
                        eventResources,
                        resources,
                        connectionInfo.eventSeverity
                    )
                }

            // The order matters: relationships are added first, then calculated metrics, then node
            // renaming. The set handed to the cluster post-processor never holds the per-node
            // stats endpoints.
            return ExUnoCollectionResult(resources).apply {
                addRelationships(relationshipProcessors.flatMap { it.processRelationships(this) })
                CalculatedMetricProcessor.calculateMetrics(this, resourceDefinitions)
                ProcessorHelper.addParentNameToEndOfResourceName(this, listOf(NodeDefinition.DEFINITION))

                ClusterPostProcessor.addSingleMetricEndpointsToCluster(this, endpoints)
            }
        }

        /**
         * Completes the futures when all are complete and joins all of the successful/failed endpoints
         */
        fun joinResults(
            statsResults: Future<CompositeFuture.Results<Endpoint>>,
            normalResults: Future<CompositeFuture.Results<Endpoint>>
        ): Future<CompositeFuture.Results<Endpoint>> {
            // Successes and failures from both groups are concatenated. For example, 3 stats
            // successes plus 10 general successes and 1 failure give 13 successes and 1 failure.
            return CompositeFuture.anyJoin(listOf(statsResults, normalResults)).map { rList ->
                val success = rList.flatMap(CompositeFuture.Results<Endpoint>::successes)
                val fail = rList.flatMap(CompositeFuture.Results<Endpoint>::failures)

                CompositeFuture.Results(success, fail)
            }
        }

        /**
         * Looks up the nodes' external IPs, then logs in to each node to collect its node-specific stats
         */
        fun collectNodeStats(
            host: String,
            client: Client,
            resourceDefinitions: List<IResourceDefinition>
        ): Future<CompositeFuture.Results<Endpoint>> {
            val nodeStatsResourceDefinitions = resourceDefinitions
                .filter { it.type in NODE_STAT_RESOURCE_TYPES }

            if (nodeStatsResourceDefinitions.isEmpty()) {
                ExUnoLogger.debug("No Resources with node-specific stats are being collected, skipping node-specific stats.")
                // An already-succeeded empty result lets joinResults treat this branch like any
                // other.
                return Future.succeededFuture(CompositeFuture.Results(emptyList(), emptyList()))
            }

            return client
                .sendGetRequests(setOf(Endpoint(host, EXTERNAL_IP_ENDPOINT)))
                .map {
                    // Only the first successful IP response is read. Each entry of its JSON array
                    // becomes one node endpoint, and a missing success or body yields no node
                    // requests.
                    it.successes.firstOrNull()?.let { e: Endpoint -> e.result?.bodyAsJsonArray() }
                        ?.map { ip: Any ->
                            perNodeStatsEndpoint(ip.toString(), nodeStatsResourceDefinitions)
                        } ?: emptyList()
                }.compose {
                    // For each IP the client logs in, sends the GET, then logs out while passing
                    // the GET results through. A failed login or GET skips the logout for that
                    // node.
                    it.map { nsEndpoint ->
                        client.login(nsEndpoint.host)
                            .compose { client.sendGetRequests(listOf(nsEndpoint)) }
                            .compose { perIpResults ->
                                client.logout(nsEndpoint.host).map { perIpResults }
                            }
                            .map { returnFirstSuccess(it) }
                    }.let { CompositeFuture.collect(it) }
                }
        }

        fun perNodeStatsEndpoint(host: String, definitions: List<IResourceDefinition>): Endpoint =
            Endpoint(host, nodeStatsEndpointPath(definitions))

        /**
         * Every node gets the same path, built from all node-stat definitions together.
         */
        fun nodeStatsEndpointPath(definitions: List<IResourceDefinition>): String =
            ResourceProcessor.collectStatsPath(definitions)
    }
}
