/*
 * Collects OME servers and chassis as resources with their alert events, inventory, power and
 * temperature metrics, disk and power-device children, and the relationships between them. Alerts
 * are fetched first, then the devices of each type in parallel, and for each device the inventory,
 * power and temperature calls run together and are merged into one resource. Each request's
 * failure is recorded and replaced by an empty result, so one failed call only loses its own data.
 * After the asynchronous phase, servers are linked to their chassis by matching identifiers.
 */
package com.garterel.dellemc.ome

import com.garterel.dellemc.ome.definitions.ErrorDefinitions
import com.garterel.dellemc.ome.definitions.EventSeverity
import com.garterel.dellemc.ome.definitions.OmeResourceDefinition
import com.garterel.dellemc.ome.definitions.metrics.OmeMetric
import com.garterel.dellemc.ome.definitions.resources.CHASSIS_ID
import com.garterel.dellemc.ome.definitions.resources.chassis
import com.garterel.dellemc.ome.definitions.resources.disk
import com.garterel.dellemc.ome.definitions.resources.server
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.result.ExUnoCollectionResult
import com.garterel.exuno.result.ExUnoEvent
import com.garterel.exuno.result.ExUnoRelationship
import com.garterel.exuno.result.ExUnoResource
import com.garterel.exuno.result.ICollectionResult
import com.garterel.exuno.result.IMetric
import com.garterel.exuno.result.IResourceEvent
import com.garterel.pendant.JsonObject
import com.garterel.vertxuno.QueryParam
import com.garterel.vertxuno.Session
import com.garterel.vertxuno.measureTime
import com.vmware.kotluno.logSuppressedException
import com.vmware.reprlib.Repr
import io.vertx.core.CompositeFuture
import io.vertx.core.Future
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Date

/** OME device types of the devices collected */
private val DEVICE_TYPES = mapOf(server to 1000, chassis to 2000)

/** OME alert status of alerts not yet acknowledged */
private const val NOT_ACKNOWLEDGED = 2000

/**
 * Collects the servers and chassis of the OME server, their inventory, power and temperature, their disks and power
 * devices, the relationships between them and the alerts on them as events.
 */
fun collect(connectionInfo: TypedConnectionInfo): ICollectionResult {
    // Events are awaited before any device request because each device resource is built with its
    // events; the session yields one ResourcesFuture per device type.
    val collected = Session(false).use { session ->
        session.run { vertx ->
            withAuthenticatedClient(connectionInfo, vertx) { client ->
                collectEvents(client, connectionInfo).compose { events ->
                    all(DEVICE_TYPES.map { (definition, deviceType) -> collectDevices(client, connectionInfo, definition, deviceType, events) })
                }
            }
        }
    }

    // Device resources, their children and the device-to-child relationships of all types are
    // gathered into one result.
    val collectionResult = ExUnoCollectionResult(collected.flatMap { it.resources })
    collectionResult.addRelationships(collected.flatMap { it.relationships })

    // A chassis is the parent of the servers that name its service tag
    val chassisById = collectionResult.getResourcesOfType(chassis.type).associateBy { it.getMetricStringValue(chassis.identifierMetric.type) }
    // A server whose CHASSIS_ID matches no chassis identifier gets no parent; if two chassis share
    // an identifier, associateBy keeps the last one.
    collectionResult.getResourcesOfType(server.type).forEach { serverResource ->
        chassisById[serverResource.getMetricStringValue(CHASSIS_ID)]?.let { collectionResult.addRelationship(ExUnoRelationship(it, serverResource)) }
    }

    return collectionResult
}

/** The alerts of at least the configured severity (not acknowledged ones only, if so configured) by OME device Id */
private fun collectEvents(client: AuthenticatedClient, connectionInfo: TypedConnectionInfo): Future<FlexibleFuture.EventFuture> {
    // Without the option, alerts of every status are requested; with it, only StatusType 2000 is
    // kept.
    val params = if (connectionInfo.filterAcknowledgedEvents) listOf(QueryParam("\$filter", "StatusType eq $NOT_ACKNOWLEDGED")) else listOf()

    // Alerts are grouped into event lists by device Id; a failed alert request becomes an empty
    // map, so devices are still collected, just without events.
    return client.getPaginatedMembers(ApiPathLists.ALERTS, params).measureTime("Alerts")
        .map { alerts ->
            FlexibleFuture.EventFuture(
                alerts.mapNotNull { it.toEvent(connectionInfo.eventSeverity) }.groupBy({ it.first }, { it.second })
            )
        }
        .otherwise { cause ->
            ErrorDefinitions.COLLECTION.record(cause, "Failed to collect the alerts")
            FlexibleFuture.EventFuture(emptyMap())
        }
}

/** The device Id and event of an alert, or null if it is below [minimumSeverity] or cannot be read */
private fun JsonObject.toEvent(minimumSeverity: EventSeverity): Pair<String, IResourceEvent>? = try {
    // An unlisted SeverityType throws, which the catch below turns into a recorded error and a
    // skipped alert.
    val severityType = dig("SeverityType").asInteger().toInt()
    val severity = EventSeverity.fromApiValue(severityType) ?: throw ExUnoException("Unknown alert SeverityType $severityType")
    // For example, with a WARNING minimum (8), a NORMAL alert (4) is dropped and a CRITICAL one
    // (16) is kept.
    if (severity.apiValue < minimumSeverity.apiValue) {
        null
    } else {
        // The key is the device Id as an integer string, the same form collectDevice uses to look
        // up events. An empty RecommendedAction becomes null, and the space in TimeStamp is
        // replaced by T so it parses as an ISO local date-time, read as UTC.
        dig("AlertDeviceId").asInteger().toString() to ExUnoEvent(
            type = "alert_${severity.type}",
            severity = severity.exUno,
            message = dig("Message").asString(),
            recommendation = dig("RecommendedAction").asString().ifEmpty { null },
            timestamp = Date.from(LocalDateTime.parse(dig("TimeStamp").asString().replace(' ', 'T')).toInstant(ZoneOffset.UTC))
        )
    }
} catch (e: Exception) {
    ErrorDefinitions.COLLECTION.record(e, "Failed to read an alert: ${e.message}")
    null
}

/** The devices of [deviceType] as resources of [definition], with their child resources */
private fun collectDevices(
    client: AuthenticatedClient,
    connectionInfo: TypedConnectionInfo,
    definition: OmeResourceDefinition,
    deviceType: Int,
    events: FlexibleFuture.EventFuture
): Future<FlexibleFuture.ResourcesFuture> {
    // Every device of the type is collected concurrently; all() would fail on the first failed
    // device, so each device future gets its own fallback.
    return client.getPaginatedMembers(ApiPathLists.DEVICES, listOf(QueryParam("\$filter", "Type eq $deviceType")))
        .measureTime("Devices of type $deviceType")
        .compose { devices ->
            all(devices.map { device ->
                try {
                    // collectDevice can throw before returning a future, for example when Id or
                    // DeviceServiceTag cannot be read; wrapping this as a failed future routes it
                    // to the same fallback.
                    collectDevice(client, connectionInfo, definition, device, events)
                } catch (e: Exception) {
                    Future.failedFuture(e)
                }.otherwise { cause ->
                    ErrorDefinitions.COLLECTION.record(cause, "Failed to collect a ${definition.type}: ${cause.message}")
                    // A failed device contributes no resources and no relationships.
                    FlexibleFuture.ResourcesFuture(emptyList())
                }
            })
        }
        .map { FlexibleFuture.ResourcesFuture(it.flatMap { device -> device.resources }, it.flatMap { device -> device.relationships }) }
        .otherwise { cause ->
            ErrorDefinitions.COLLECTION.record(cause, "Failed to collect the ${definition.type} devices")
            // Reached when the device list request fails; the other device type is not affected.
            FlexibleFuture.ResourcesFuture(emptyList())
        }
}

/** One device with its inventory, power and temperature metrics and child resources */
private fun collectDevice(
    client: AuthenticatedClient,
    connectionInfo: TypedConnectionInfo,
    definition: OmeResourceDefinition,
    device: JsonObject,
    events: FlexibleFuture.EventFuture
): Future<FlexibleFuture.ResourcesFuture> {
    // Stringified the same way as the alert keys, so events.eventMap finds this device's events.
    val deviceId = device.dig("Id").asInteger().toString()
    val identifier = definition.identifierMetric.toMetric(device.dig("DeviceServiceTag").asString())

    // The inventory, power and temperature requests start at once and run concurrently; a failed
    // inventory still yields the device, with empty inventory data.
    val inventory = client.getPaginatedMembers(ApiPathLists.device(deviceId, "InventoryDetails"))
        .map { processInventory(connectionInfo, definition, it, identifier.stringValue) }
        .otherwise { cause ->
            ErrorDefinitions.COLLECTION.record(cause, "Failed to collect the inventory of device $deviceId")
            FlexibleFuture.ProcessedFuture(emptyList(), emptyList())
        }
    val power = collectMetrics(client, deviceId, "Power", definition.powerMetrics, connectionInfo.deactivatePowerApiCall)
    val temperature = collectMetrics(client, deviceId, "Temperature", definition.temperatureMetrics, connectionInfo.deactivateTemperatureApiCall)

    // Each of the three futures has its own fallback, so this normally succeeds; an exception
    // while building the resource fails it, and collectDevices handles that.
    return CompositeFuture.all(inventory, power, temperature).map {
        val processed = inventory.result()
        // Metrics come in this order: identifier, base API metrics, inventory-derived metrics,
        // power, then temperature.
        val resource = definition.toResourceWithOptionalName(
            metrics = listOf(identifier) + definition.baseApiMetrics.buildMetrics(device) + processed.metrics + power.result() + temperature.result(),
            events = events.eventMap[deviceId] ?: emptyList(),
            name = device.nameAt(definition.namePath)
        )
        // The device comes first, followed by its children, each linked to the device by a
        // parent-to-child relationship.
        FlexibleFuture.ResourcesFuture(listOf(resource) + processed.resources, processed.resources.map { ExUnoRelationship(resource, it) })
    }
}

/** The [metrics] read from the device's [call] (Power or Temperature), none if [deactivated] */
private fun collectMetrics(
    client: AuthenticatedClient,
    deviceId: String,
    call: String,
    metrics: Iterable<OmeMetric>,
    deactivated: Boolean
): Future<List<IMetric>> {
    // No request is sent when the call is deactivated or when the definition has no metrics for
    // it.
    if (deactivated || metrics.none()) return Future.succeededFuture(emptyList())

    return client.getJsonObject(ApiPathLists.device(deviceId, call))
        .map { metrics.buildMetrics(it) }
        .otherwise { cause ->
            ErrorDefinitions.COLLECTION.record(cause, "Failed to collect the ${call.lowercase()} of device $deviceId")
            emptyList()
        }
}

/** The computed and inventory metrics and the child resources (as configured) of a device from its inventory */
private fun processInventory(
    connectionInfo: TypedConnectionInfo,
    definition: OmeResourceDefinition,
    inventory: List<JsonObject>,
    parentId: String
): FlexibleFuture.ProcessedFuture {
    // If several entries share an InventoryType, only the last one is kept.
    val inventoryByType = inventory.associateBy { it.dig("InventoryType").asString() }

    // A computed metric that throws is logged and skipped; the other metrics of the same inventory
    // type remain.
    val computedMetrics = definition.computedMetrics.flatMap { (inventoryType, metrics) ->
        val inventoryObject = inventoryByType[inventoryType] ?: return@flatMap emptyList()
        metrics.mapNotNull { metric ->
            try {
                metric.compute(inventoryObject)
            } catch (e: Exception) {
                logSuppressedException(e) { "Metric ${Repr.repr(metric.type)} skipped" }
                null
            }
        }
    }
    // Only the first InventoryInfo entry of each type feeds the plain inventory metrics; a missing
    // type or an empty array gives none.
    val inventoryMetrics = definition.inventoryMetrics.flatMap { (inventoryType, metrics) ->
        inventoryByType[inventoryType]?.dig("InventoryInfo")?.asJsonArray()?.firstOrNull()
            ?.let { metrics.buildMetrics(it.asJsonObject()) } ?: emptyList()
    }

    // The disk definition is gated by collectDisks and every other child definition by
    // collectPowerDevices; each InventoryInfo entry of the child's type becomes one child.
    val childResources = definition.inventoryResources
        .filter { if (it == disk) connectionInfo.collectDisks else connectionInfo.collectPowerDevices }
        .flatMap { child ->
            inventoryByType[child.inventoryType]?.dig("InventoryInfo")?.asJsonArray()
                ?.mapNotNull { child.toChildResource(it.asJsonObject(), parentId) } ?: emptyList()
        }

    return FlexibleFuture.ProcessedFuture(computedMetrics + inventoryMetrics, childResources)
}

/** A child resource (disk, power device) from its inventory entry, or null if it has no identifier */
private fun OmeResourceDefinition.toChildResource(entry: JsonObject, parentId: String): ExUnoResource? = try {
    // The child's identifier is required, and when the definition has a parent identifier, it
    // carries the device identifier passed in as parentId.
    val keys = listOf(identifierMetric.buildRequiredMetric(entry)) + listOfNotNull(parentIdentifier?.toMetric(parentId))
    toResourceWithOptionalName(keys + baseApiMetrics.buildMetrics(entry), name = entry.nameAt(namePath))
} catch (e: ExUnoException) {
    // Only ExUnoException is caught here; the failed entry is recorded and skipped.
    ErrorDefinitions.COLLECTION.record(e, "Failed to collect a $type of ${Repr.repr(parentId)}: ${e.message}")
    null
}

/** The metrics that can be read from [jsonObject]; the others are left out (the metric records why) */
private fun Iterable<OmeMetric>.buildMetrics(jsonObject: JsonObject): List<IMetric> = mapNotNull { metric ->
    try {
        // A metric that is missing from the JSON or cannot be read is logged and left out instead
        // of failing the whole object.
        metric.buildRequiredMetric(jsonObject)
    } catch (e: Exception) {
        logSuppressedException(e) { "Metric ${Repr.repr(metric.type)} skipped" }
        null
    }
}

/** The string at [namePath], or null if there is none */
private fun JsonObject.nameAt(namePath: List<String>): String? = try {
    // Any failure, such as a missing path or a non-string value, gives null, so the resource is
    // created without a given name.
    dig(namePath).asString()
} catch (e: Exception) {
    null
}

/** Completes with the results of all [futures] once all succeeded */
private fun <T> all(futures: List<Future<T>>): Future<List<T>> = CompositeFuture.all(futures).map { it.list<T>() }
