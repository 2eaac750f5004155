/*
 * Gathers one snapshot of a Unity system and returns it as a collection result. Everything is
 * fetched first within one authenticated session. The responses are then processed in a fixed
 * order: the system resource (which must succeed), the version metric, optional resource types,
 * performance metrics, events, aggregate metrics, relationships and finally rollup metrics.
 * Failures of optional pieces are recorded through record() or logged, and collection continues.
 * Later steps look resources up by type in the result and read metrics added by earlier steps, so
 * the order of the processing calls matters.
 */
package com.garterel.dellemc.unity

import com.garterel.dellemc.unity.definitions.ALERTS_API_REQUEST_FAILED
import com.garterel.dellemc.unity.definitions.AGGREGATE_METRIC_COMPUTATION_FAILED
import com.garterel.dellemc.unity.definitions.PERFORMANCE_METRICS_RESOURCE_TYPE_PARSING_FAILED
import com.garterel.dellemc.unity.definitions.PERFORMANCE_METRIC_API_REQUEST_FAILED
import com.garterel.dellemc.unity.definitions.PERFORMANCE_METRIC_PARSING_FAILED
import com.garterel.dellemc.unity.definitions.PROPERTY_METRIC_MISSING
import com.garterel.dellemc.unity.definitions.PROPERTY_METRIC_PARSING_FAILED
import com.garterel.dellemc.unity.definitions.RELATIONSHIP_DATA_INVALID
import com.garterel.dellemc.unity.definitions.RESOURCE_DATA_INVALID
import com.garterel.dellemc.unity.definitions.RESOURCE_TYPE_API_REQUEST_FAILED
import com.garterel.dellemc.unity.definitions.RESOURCE_TYPE_PARSING_FAILED
import com.garterel.dellemc.unity.definitions.RollupType
import com.garterel.dellemc.unity.definitions.SINGLE_RESOURCE_REQUIRED
import com.garterel.dellemc.unity.definitions.SYSTEM_VERSION_API_REQUEST_FAILED
import com.garterel.dellemc.unity.definitions.SYSTEM_VERSION_PARSING_FAILED
import com.garterel.dellemc.unity.definitions.UnityResource
import com.garterel.dellemc.unity.definitions.UnityResourceDefinition
import com.garterel.dellemc.unity.definitions.RELATIONSHIP_DEFINITIONS
import com.garterel.dellemc.unity.definitions.RESOURCE_DEFINITIONS
import com.garterel.dellemc.unity.definitions.relationshipDefinitionsForChildResourceType
import com.garterel.dellemc.unity.definitions.record
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.dellemc.unity.definitions.resources.SYSTEM_DEFINITION
import com.garterel.dellemc.unity.definitions.resources.SOFTWARE_VERSION_METRIC_DEFINITION
import com.garterel.dellemc.unity.parsers.addEvents
import com.garterel.dellemc.unity.parsers.addPerformanceMetric
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.definition.IMetricDefinition
import com.garterel.exuno.result.GenericCollectionResult
import com.garterel.exuno.result.IError
import com.garterel.exuno.result.ICollectionResult
import com.garterel.exuno.result.IMetric
import com.garterel.exuno.result.IRelationship
import com.garterel.pendant.JsonException
import com.garterel.pendant.JsonObject
import com.garterel.pendant.MissingKeyException
import com.garterel.vertxuno.Session
import com.vmware.kotluno.Timer
import com.vmware.kotluno.logSuppressedException
import com.vmware.kotluno.repr
import com.vmware.reprlib.Repr
import mu.KotlinLogging

/**
 * Receives only debug output and suppressed-exception reports from the steps below. The errors
 * that reach the collection result are reported through record() calls instead.
 */
private val logger = KotlinLogging.logger(CollectLoggerName)

/**
 * Collects resources, metrics, relationships and events from the Unity system.
 *
 * @param connectionInfo The connection data used to reach the Unity system.
 *
 * @return An [ICollectionResult] containing results from collection.
 */
fun collect(connectionInfo: TypedConnectionInfo): ICollectionResult {
    // use closes the session when collect returns or throws. All network work has already finished
    // inside session.run, and the rest of the block only processes the fetched responses.
    Session(false).use { session ->
        // Fetch all monitoring data
        val responses = session.run { vertx ->
            withAuthenticatedClient(connectionInfo, vertx) { client ->
                fetchMonitoringData(client, connectionInfo)
            }
        }

        // Accumulates every resource, metric and relationship. Later steps read resources back
        // from it by type, so resources must be added before metrics are attached or relationships
        // created.
        val collectionResult = GenericCollectionResult<UnityResource, IRelationship, IError>()

        // Validate and parse system response
        val systemEntries = when (val response = responses.systemResources) {
            is Response.Success -> response.entries
            is Response.Failure -> throw ExUnoException("System resource collection must succeed", response.cause)
        }
        // Zero or several system entries abort the whole collection. Events are attached to this
        // one resource, and the system branch of createRelationships calls single() on the system
        // type.
        if (systemEntries.size != 1) {
            throw SingleResourceException("Unity should report exactly 1 ${Repr.repr(SYSTEM_DEFINITION.type)} resource, but " +
                    "reported ${Repr.repr(systemEntries.size, "resource")}")
        }

        // parseResourceOfType returns null on invalid content or resource data. For the system
        // resource that null becomes a hard failure, not a recorded error.
        val systemResource = Timer.measure("Processing ${Repr.repr(SYSTEM_DEFINITION.type)} response") {
            systemEntries[0].parseResourceOfType(SYSTEM_DEFINITION)
        } ?: throw ExUnoException("Parsing of system resource must succeed")

        collectionResult.addResource(systemResource)

        // Collect system version
        when (val response = responses.systemVersion) {
            is Response.Success -> parseUnityVersion(response.entries)?.let { metric ->
                systemResource.addMetric(metric)
            }
            is Response.Failure -> {
                // A failed version request is only logged and recorded. The system resource is
                // kept without a version metric.
                logger.debug("Failed to collect Unity version", response.cause)
                SYSTEM_VERSION_API_REQUEST_FAILED.record()
            }
        }

        // Process all collected resource types
        responses.optionalResources.forEach { (resourceDefinition, response) ->
            when (response) {
                is Response.Success -> {
                    // Entries are parsed one by one. An entry that fails is recorded inside
                    // parseResourceOfType and skipped, while the other entries of the type are
                    // still added.
                    Timer.measure("Processing ${Repr.repr(resourceDefinition.type)} response (${Repr.repr(response.entries, "entry")})") {
                        for (jsonObject in response.entries) {
                            val resource = jsonObject.parseResourceOfType(resourceDefinition)
                            if (resource != null) {
                                collectionResult.addResource(resource)
                            }
                        }
                    }
                }
                is Response.Failure -> {
                    // A failed request for one type is recorded and that type stays absent. Later
                    // steps then find an empty list for it and add nothing.
                    RESOURCE_TYPE_API_REQUEST_FAILED.record(resourceDefinition, response.cause)
                }
            }
        }

        // Add performance metrics to resources
        Timer.measure("Processing performance metrics responses") {
            // This step attaches metrics to resources already in the result, so it must follow the
            // resource loop. A type whose resource request failed receives an empty list.
            responses.performanceMetrics.forEach { (resourceDefinition, response) ->
                when (response) {
                    is Response.Success -> {
                        addPerformanceMetricsToResources(response.entries,
                                collectionResult.getGenericResourcesOfType(resourceDefinition.type),
                                resourceDefinition)
                    }
                    is Response.Failure -> {
                        PERFORMANCE_METRIC_API_REQUEST_FAILED.record(resourceDefinition, response.cause)
                    }
                }
            }
        }

        // Process events if they were collected
        val events = responses.events
        // A null value means events were not fetched at all. That case is only logged, unlike a
        // failed request, which is also recorded.
        if (events != null) {
            when (events) {
                is Response.Success -> {
                    val addressPrefix = if (connectionInfo.tlsConfig.tlsRequested) {
                        "https://"
                    } else {
                        "http://"
                    }
                    addEvents(events.entries, collectionResult, systemResource, connectionInfo.minimumEventSeverity, "$addressPrefix${connectionInfo.host}:${connectionInfo.port}")
                }
                is Response.Failure -> {
                    logger.debug("Failed to collect events", events.cause)
                    ALERTS_API_REQUEST_FAILED.record()
                }
            }
        } else {
            logger.debug("Events were not collected")
        }

        // Compute aggregate metrics
        collectionResult.computeAggregateMetrics()

        // Create relationships between resources
        collectionResult.createRelationships()

        // Compute rollup metrics
        collectionResult.computeRollupMetrics()

        // The result is returned from inside use, so the session closes only after aggregate
        // metrics, relationships and rollup metrics have been computed in that order.
        return collectionResult
    }
}

/**
 * Parse a resource of a specific definition type
 */
private fun JsonObject.parseResourceOfType(resourceDefinition: UnityResourceDefinition): UnityResource? {
    // Get all the relationship definitions for this resource type
    val relationshipDefinitions = relationshipDefinitionsForChildResourceType(resourceDefinition.type)

    // Get the "content" object for parsing
    val content = try {
        // Every entry must wrap its fields in a "content" object. If that object is absent or is
        // not an object, the whole entry is recorded as a parsing failure and dropped.
        dig("content").asJsonObject()
    } catch (e: JsonException) {
        RESOURCE_TYPE_PARSING_FAILED.record(resourceDefinition, e)
        return null
    }

    // Parse all of the metrics from the "content" object
    val metrics = content.digMetricsFromObject(resourceDefinition)

    // Create the resource object
    val resource = try {
        // The name is optional. A missing or non-string name only falls back to the unnamed
        // constructor. Only an ExUnoException from toResource discards the resource.
        try {
            val name = content.dig(resourceDefinition.namePath).asString()
            resourceDefinition.toResource(name, metrics)
        } catch (e: JsonException) {
            // The name failure is logged as suppressed and is not recorded as an error.
            logSuppressedException("Couldn't get name for resource.", e)
            resourceDefinition.toResource(metrics)
        }
    } catch (e:ExUnoException) {
        // Invalid resource data drops the resource. Its metrics have already been parsed and are
        // discarded with it.
        RESOURCE_DATA_INVALID.record(resourceDefinition, e)
        return null
    }

    // Add all relationships
    relationshipDefinitions.forEach { relationshipDefinition ->
        relationshipDefinition.propertyPaths.forEach { propertyPath ->
            try {
                // Relationship ids are stored on this child resource under the parent type.
                // createRelationships later matches them against parent resources.
                when (relationshipDefinition.relationshipAttributeType) {
                    RelationshipAttributeType.STRING -> {
                        // STRING: the whole property path points to one id string.
                        resource.addRelationship(relationshipDefinition.parentType, content.dig(propertyPath).asString())
                    }
                    RelationshipAttributeType.STRING_LIST -> {
                        // STRING_LIST: all path elements except the last lead to an array of
                        // objects, and the last element is the key read in each object. For
                        // example, ["pools","id"] reads content.pools[*].id. An element that fails
                        // stops the rest of that array, but ids already read stay added.
                        content.dig(propertyPath.dropLast(1)).asJsonArray().forEach { jsonElement ->
                            val id = jsonElement.asJsonObject().dig(propertyPath.last()).asString()
                            resource.addRelationship(relationshipDefinition.parentType, id)
                        }
                    }
                    else -> {
                        // Other attribute types add no relationship
                    }
                }
            } catch (e: JsonException) {
                // A bad property path is recorded and skipped. The remaining paths are still
                // tried, and the resource is still returned.
                RELATIONSHIP_DATA_INVALID.record("${resource.repr().capitalize()} with property path ${propertyPath.joinToString(".")}", e)
            }
        }
    }

    return resource
}

/**
 * Parses metrics from JSON response based on property metric definitions
 */
private fun JsonObject.digMetricsFromObject(resourceDefinition: UnityResourceDefinition): List<IMetric> {
    // mapNotNull drops metrics that are missing, unparseable or blank strings, and each definition
    // is handled on its own. An ExUnoException from an unsupported conversion origin type is not
    // caught here, because only JSON exceptions are. It therefore leaves this function.
    return resourceDefinition.propertyDefinitions.mapNotNull { metricDefinition ->
        try {
            // Conversion
            metricDefinition.conversion?.let { conversion ->
                val valueToConvert = when (conversion.conversionOriginDataType) {
                    is UnityDataType.Integer -> dig(metricDefinition.jsonPath).asInteger()
                    is UnityDataType.Float -> dig(metricDefinition.jsonPath).asFloat()
                    else -> throw ExUnoException("Metric definition ${Repr.repr(metricDefinition.type)} for resource type " +
                            "${Repr.repr(resourceDefinition.type)} contains a conversion, but the " +
                            "conversionOriginDataType is not supported! Only Integer and Float are allowed.")
                }
                // With a conversion, the raw value is read using the conversion's origin type and
                // passed through conversionFunction. The when after the elvis handles the
                // no-conversion case by unityDataType.
                metricDefinition.toMetric(conversion.conversionFunction(valueToConvert))
            } ?: when (val dataType = metricDefinition.unityDataType) {
                // No conversion
                is UnityDataType.String -> {
                    val value = dig(metricDefinition.jsonPath).asString()
                    // A blank string is treated as absent: no metric is produced and no error is
                    // recorded.
                    if (value.isBlank()) null else metricDefinition.toMetric(value)
                }
                is UnityDataType.Integer -> metricDefinition.toMetric(dig(metricDefinition.jsonPath).asInteger())
                is UnityDataType.Float -> metricDefinition.toMetric(dig(metricDefinition.jsonPath).asFloat())
                is UnityDataType.IntEnum -> {
                    metricDefinition.toMetric(
                        dig(metricDefinition.jsonPath).asInteger().let {
                            // An integer enum code is replaced by its mapped label. An unmapped
                            // code is kept as its decimal string, so 7 with no mapping entry
                            // yields "7".
                            dataType.mapping.getOrDefault(it.toInt(), it.toString())
                        }
                    )
                }
            }
        } catch (e: MissingKeyException) {
            // An absent key is recorded as a missing metric. Other JSON errors are recorded as
            // parsing failures. Either way, that one metric is skipped.
            PROPERTY_METRIC_MISSING.record(metricDefinition, resourceDefinition, e)
            null
        } catch (e: JsonException) {
            PROPERTY_METRIC_PARSING_FAILED.record(metricDefinition, resourceDefinition, e)
            null
        }
    }
}

/**
 * Parse Unity software version
 */
private fun parseUnityVersion(entries: List<JsonObject>): IMetric? {
    // Timer.measure returns the lambda's value, so each return@measure null makes the whole
    // function return null.
    return Timer.measure("Processing basicSystemInfo response") {
        // An empty response counts as a version parsing failure.
        if (entries.isEmpty()) {
            logger.debug(NoVersionEntriesMessage)
            SYSTEM_VERSION_PARSING_FAILED.record()
            return@measure null
        }
        // Extra entries are only logged. The version is always read from the first entry.
        if (entries.size > 1) {
            logger.debug {"Found ${entries.size} API entries in basicSystemInfo response; expected only a single entry. Parsing " +
                    "Unity version from first entry." }
        }
        try {
            // The version is read from content.softwareVersion. A missing or non-string value is
            // logged, recorded and yields null.
            entries[0].dig("content", "softwareVersion").asString()
        } catch (e: JsonException) {
            logger.debug("Could not parse Unity system version", e)
            SYSTEM_VERSION_PARSING_FAILED.record()
            return@measure null
        }.also {
            logger.debug { "Parsed Unity version from basicSystemInfo response as ${Repr.repr(it)}" }
        }.let {
            // The parsed version string becomes the system resource's software version metric.
            SOFTWARE_VERSION_METRIC_DEFINITION.toMetric(it)
        }
    }
}

/**
 * Add performance metrics to resources
 */
private fun addPerformanceMetricsToResources(entries: List<JsonObject>, resources: List<UnityResource>, resourceDefinition: UnityResourceDefinition) {
    logger.debug { "Found ${Repr.repr(entries, "entry")} for ${Repr.repr(resourceDefinition.type)} performance metrics" }
    // An empty response means there are no values to attach, and no error is recorded.
    if (entries.isEmpty()) {
        return
    }

    // Get performance type path
    val path = try {
        // The path in the first entry is taken to identify the performance category of every entry
        // in this response.
        entries.first().dig("content", "path").asString()
    } catch (e: JsonException) {
        PERFORMANCE_METRICS_RESOURCE_TYPE_PARSING_FAILED.record(resourceDefinition, e)
        return
    }

    // List of IMetricDefinitions with matching performancePath
    val metricDefinitions = resourceDefinition.getPerformanceMetricByPath(path)

    // Each definition whose performance path matches is applied separately, and a failure is
    // recorded for that definition only. If no definition matches, nothing is added.
    metricDefinitions.forEach { metricDefinition ->
        try {
            addPerformanceMetric(entries, resourceDefinition, metricDefinition, resources)
        } catch (e: JsonException) {
            PERFORMANCE_METRIC_PARSING_FAILED.record(metricDefinition, resourceDefinition, e)
        } catch (e: SingleResourceException) {
            // A SingleResourceException from addPerformanceMetric is recorded and the other
            // definitions continue.
            SINGLE_RESOURCE_REQUIRED.record(metricDefinition, resourceDefinition, e)
        }
    }
}

/**
 * Create relationships between resources based on their relationship definitions
 */
private fun GenericCollectionResult<UnityResource, IRelationship, IError>.createRelationships() =
    Timer.measure("Creating relationships") {
        // Each definition links resources of type one, the parent, to resources of type two, the
        // child.
        RELATIONSHIP_DEFINITIONS.forEach { relationship ->
            val type1 = relationship.resourceOneType
            val resources1 = getGenericResourcesOfType(type1)

            val type2 = relationship.resourceTwoType
            val resources2 = getGenericResourcesOfType(type2)

            // When type one is the system type, every type-two resource is linked to the single
            // system resource without checking stored ids. single() relies on collect having added
            // exactly one system resource.
            if (type1 == SYSTEM_DEFINITION.type) {
                resources2.forEach { resource ->
                    addRelationship(relationship.toRelationship(resources1.single(), resource))
                }
            } else {
                // Otherwise every pair is compared, which takes n×m checks. For example, 3 pools
                // and 40 LUNs give 120 checks.
                resources1.forEach { resource1 ->
                    resources2.forEach { resource2 ->
                        if (resource2.getRelationship(resource1.type)?.contains(resource1.id) == true) {
                            // A pair is linked only if, during parsing, resource2 recorded
                            // resource1's id under resource1's type.
                            addRelationship(relationship.toRelationship(resource1, resource2))
                        }
                    }
                }
            }
        }
    }

/**
 * Compute aggregate metrics for resources based on their aggregate metric definitions
 */
private fun GenericCollectionResult<UnityResource, IRelationship, IError>.computeAggregateMetrics() =
    Timer.measure("Computing aggregate metrics") {
        for (resourceDefinition in RESOURCE_DEFINITIONS) {
            val aggregateMetrics = resourceDefinition.aggregateMetricDefinitions
            // Resource types without aggregate definitions are skipped before their resources are
            // fetched.
            if (aggregateMetrics.none()) continue
            for (resource in getGenericResourcesOfType(resourceDefinition.type)) {
                for (aggregateMetricDefinition in aggregateMetrics) {
                    val sourceMetrics = mutableMapOf<String, Number>()
                    val missingMetrics = mutableListOf<IMetricDefinition>()
                    aggregateMetricDefinition.sourceMetricDefinitions.forEach {
                        val sourceMetricType = it.type!!
                        // Only metrics with a numeric value count. An absent or non-numeric source
                        // metric counts as missing.
                        val value = resource.getMetric(sourceMetricType)?.numberValue
                        if (value == null) {
                            missingMetrics += it
                        } else {
                            sourceMetrics[sourceMetricType] = value
                        }
                    }
                    // Computation is all-or-nothing. If a definition needs A and B but only A is
                    // present, the failure is recorded and no metric is added.
                    if (missingMetrics.any()) {
                        logger.debug { "Could not compute aggregate metric ${Repr.repr(aggregateMetricDefinition.type)} due to " +
                                "missing source metrics ${Repr.repr(missingMetrics.map { it.type })}" }
                        AGGREGATE_METRIC_COMPUTATION_FAILED.record(aggregateMetricDefinition, resource)
                        continue
                    }
                    // Any exception from compute is recorded. The remaining aggregates and
                    // resources still proceed.
                    try {
                        resource.addMetric(aggregateMetricDefinition.toMetric(aggregateMetricDefinition.compute(sourceMetrics)))
                    } catch (e: Exception) {
                        AGGREGATE_METRIC_COMPUTATION_FAILED.record(aggregateMetricDefinition, resource, e)
                    }
                }
            }
        }
    }

/**
 * Compute rollup metrics for resources based on their rollup metric definitions
 */
private fun GenericCollectionResult<UnityResource, IRelationship, IError>.computeRollupMetrics() =
    Timer.measure("Computing rollup metrics") {
        RESOURCE_DEFINITIONS.forEach { resourceDefinition ->
            val rollupMetricDefinitions = resourceDefinition.rollupMetricDefinitions
            if (rollupMetricDefinitions.none()) {
                // This skips the entire lambda, including the aggregate rollups below. Aggregate
                // rollups therefore run only for types that also have plain rollup definitions.
                return@forEach
            }

            val destinationResources = getGenericResourcesOfType(resourceDefinition.type)
            destinationResources.forEach { destinationResource ->
                rollupMetricDefinitions.forEach rollupMetrics@{ rollupMetricDefinition ->
                    val sourceMetricType = rollupMetricDefinition.sourceMetricType
                    val sourceResourceType = rollupMetricDefinition.sourceResourceType

                    // Values are taken from every resource of the source type, with no filter by
                    // relationship. Every destination resource of this type therefore receives the
                    // same computed value.
                    getGenericResourcesOfType(sourceResourceType)
                            .map { it.getMetricNumberValue(sourceMetricType) }
                            .partition { it != null }.let { (values, nulls) ->
                                if (nulls.isNotEmpty()) {
                                    // If any source resource lacks the metric, this rollup is
                                    // skipped for this destination only.
                                    logger.debug("Aborting ${rollupMetricDefinition.rollupType} rollup metric computation " +
                                            "for ${destinationResource.type} \"${destinationResource.name}\". " +
                                            "${nulls.size} of ${values.size + nulls.size} $sourceMetricType metrics for " +
                                            "$sourceResourceType resources was not present.")
                                    return@rollupMetrics
                                }

                                // Every non-null value is widened to Double, so integer and float
                                // metrics can be combined.
                                values.map { it!!.toDouble() }
                            }.let { optionalValues ->
                                when (rollupMetricDefinition.rollupType) {
                                    // For source values 2 and 4, MAX gives 4.0, AVG 3.0 and SUM
                                    // 6.0. An empty list gives null here, so no metric is added.
                                    RollupType.MAX -> optionalValues.maxOrNull()
                                    // An empty list averages to NaN, which the NaN check below
                                    // discards.
                                    RollupType.AVG -> optionalValues.average()
                                    // An empty list sums to 0.0, and that value is added as a
                                    // metric.
                                    RollupType.SUM -> optionalValues.sum()
                                }
                            }?.let { computedValue ->
                                when {
                                    // NaN results add no metric.
                                    computedValue.isNaN() -> {}
                                    else -> destinationResource.addMetric(rollupMetricDefinition.toMetric(computedValue))
                                }
                            }
                }
            }
            // Runs after all plain rollups of this type, so compute can read those metrics. Per
            // resource, a failure is logged as suppressed and that resource is skipped.
            resourceDefinition.aggregateRollupMetricDefinitions.forEach { computedDefinition ->
                getGenericResourcesOfType(resourceDefinition.type).forEach {
                    try {
                        it.addMetric(computedDefinition.toMetric(computedDefinition.compute(it)))
                    } catch (e:Exception) {
                        logSuppressedException("Rollup metric computation failed", e)
                    }
                }
            }
        }
    }
