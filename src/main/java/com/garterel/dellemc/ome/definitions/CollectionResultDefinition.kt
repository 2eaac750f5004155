/*
 * Builds one collection result definition that registers the server, server power device, chassis,
 * chassis power device and disk resources, together with the OME error definitions and the
 * combined server and chassis relationship definitions.
 */
package com.garterel.dellemc.ome.definitions

import com.garterel.dellemc.ome.definitions.resources.CHASSIS_RELATIONSHIP_DEFINITIONS
import com.garterel.dellemc.ome.definitions.resources.SERVER_RELATIONSHIP_DEFINITIONS
import com.garterel.dellemc.ome.definitions.resources.chassis
import com.garterel.dellemc.ome.definitions.resources.chassisPowerDevice
import com.garterel.dellemc.ome.definitions.resources.disk
import com.garterel.dellemc.ome.definitions.resources.server
import com.garterel.dellemc.ome.definitions.resources.serverPowerDevice
import com.garterel.exuno.definition.CollectionResultDefinition

val COLLECTION_RESULT_DEFINITION = CollectionResultDefinition().apply {
    with(server)
    with(serverPowerDevice)
    with(chassis)
    with(chassisPowerDevice)
    with(disk)
    // Registers the four errors in ErrorDefinitions.ALL: login, connectivity, logout and
    // collection.
    withErrorDefinitions(ErrorDefinitions.ALL)
    withRelationshipDefinitions(SERVER_RELATIONSHIP_DEFINITIONS + CHASSIS_RELATIONSHIP_DEFINITIONS)
}
