/*
 * Describes the disk resource to OmeResourceDefinition: its inventory type "serverArrayDisks", its
 * key, the path of its display name and its parent key, plus the fields read from each disk's
 * JSON. The key comes from SerialNumber, the display name from DiskNumber, and the server_id key
 * ties each disk to a server. These pieces and the METRICS list are fixed values, built once and
 * passed together into the single internal value disk.
 */
package com.garterel.dellemc.ome.definitions.resources

import com.garterel.dellemc.ome.definitions.OmeResourceDefinition
import com.garterel.dellemc.ome.definitions.metrics.OmeDataType
import com.garterel.dellemc.ome.definitions.metrics.OmeMetric
import com.garterel.dellemc.ome.definitions.metrics.OmeProperty
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit

/**
 * The key reads SerialNumber, the same field that the serial_number property reads, so two disks
 * that report one serial number get the same id.
 */
private val IDENTIFIER_METRIC = OmeProperty(
    name = "id",
    jsonPath = listOf("SerialNumber"),
    dataType = OmeDataType.STRING,
    metricClass = ExUnoMetricClass.KEY,
    displayName = "ID"
)

/**
 * No jsonPath is given, so unlike every other entry in this file, the server_id value is not
 * mapped from a field of the disk's own JSON here. It reaches OmeResourceDefinition only as
 * parentIdentifier.
 */
private val PARENT_IDENTIFIER = OmeProperty(
    name = "server_id",
    dataType = OmeDataType.STRING,
    metricClass = ExUnoMetricClass.KEY,
    displayName = "Server ID"
)

/**
 * Each entry maps one top-level JSON field. OmeProperty entries hold descriptive values, while
 * OmeMetric entries also carry a category, and status and raid_status are marked through asKPI().
 * device_id lists both Id and DeviceId as paths. Size, free_space and used_space share the
 * DISK_SIZE type and the GIBIBYTES unit. security_state sets no dataType, so it takes whatever
 * default OmeProperty has. Only serial_number is tagged with an external IDENTIFIER relationship.
 */
private val METRICS: Iterable<OmeMetric> = listOf(
    OmeProperty(
        name = "device_id",
        jsonPath = listOf("Id"),
        dataType = OmeDataType.INTEGER,
        displayName = "Device ID",
        description = "The OME ID of the disk.",
        alternateJsonPath = listOf("DeviceId")
    ),
    OmeProperty(
        name = "location",
        jsonPath = listOf("DiskNumber"),
        dataType = OmeDataType.STRING,
        displayName = "Location",
        description = "The location of the disk."
    ),
    OmeProperty(
        name = "vendor_name",
        jsonPath = listOf("VendorName"),
        dataType = OmeDataType.STRING,
        displayName = "Vendor Name",
        description = "The vendor of the disk."
    ),
    OmeMetric(
        name = "status",
        category = ExUnoCategory.STATUS,
        jsonPath = listOf("StatusString"),
        dataType = OmeDataType.STRING,
        displayName = "Status",
        description = "The operational status of the disk (for example, \"OK\")."
    ).asKPI(),
    OmeProperty(
        name = "model_number",
        jsonPath = listOf("ModelNumber"),
        dataType = OmeDataType.STRING,
        displayName = "Model Number",
        description = "The model of the disk."
    ),
    OmeProperty(
        name = "serial_number",
        jsonPath = listOf("SerialNumber"),
        dataType = OmeDataType.STRING,
        displayName = "Serial Number",
        description = "The serial number of the disk.",
        externalRelationshipType = ExUnoRelationshipReferenceType.IDENTIFIER
    ),
    OmeProperty(
        name = "sas_address",
        jsonPath = listOf("SasAddress"),
        dataType = OmeDataType.STRING,
        displayName = "SAS Address",
        description = "The Serial Attached SCSI address of the disk."
    ),
    OmeMetric(
        name = "predictive_failure_state",
        category = ExUnoCategory.DETAILS,
        jsonPath = listOf("PredictiveFailureState"),
        dataType = OmeDataType.STRING,
        displayName = "Predictive Failure State",
        description = "The predictive failure state of the disk."
    ),
    OmeProperty(
        name = "channel",
        jsonPath = listOf("Channel"),
        dataType = OmeDataType.INTEGER,
        displayName = "Channel",
        description = "The channel of the disk."
    ),
    OmeMetric(
        name = "size",
        category = ExUnoCategory.CAPACITY,
        jsonPath = listOf("Size"),
        dataType = OmeDataType.DISK_SIZE,
        unit = ExUnoUnit.GIBIBYTES,
        displayName = "Size",
        description = "The storage size of the disk."
    ),
    OmeMetric(
        name = "free_space",
        category = ExUnoCategory.CAPACITY,
        jsonPath = listOf("FreeSpace"),
        dataType = OmeDataType.DISK_SIZE,
        unit = ExUnoUnit.GIBIBYTES,
        displayName = "Free Space",
        description = "The unclaimed space on the disk."
    ),
    OmeMetric(
        name = "used_space",
        category = ExUnoCategory.CAPACITY,
        jsonPath = listOf("UsedSpace"),
        dataType = OmeDataType.DISK_SIZE,
        unit = ExUnoUnit.GIBIBYTES,
        displayName = "Used Space",
        description = "The used space of the disk."
    ),
    OmeProperty(
        name = "bus_type",
        jsonPath = listOf("BusType"),
        dataType = OmeDataType.STRING,
        displayName = "Bus Type",
        description = "The bus type of the disk."
    ),
    OmeProperty(
        name = "slot_number",
        jsonPath = listOf("SlotNumber"),
        dataType = OmeDataType.INTEGER,
        displayName = "Slot Number",
        description = "The slot number of the disk."
    ),
    OmeProperty(
        name = "media_type",
        jsonPath = listOf("MediaType"),
        dataType = OmeDataType.STRING,
        displayName = "Media Type",
        description = "The media type of the disk (for example, \"Solid State Drive\")."
    ),
    OmeProperty(
        name = "remaining_read_write_endurance",
        jsonPath = listOf("RemainingReadWriteEndurance"),
        dataType = OmeDataType.STRING,
        displayName = "Remaining Read Write Endurance",
        description = "The available read and write endurance of the disk."
    ),
    OmeMetric(
        name = "raid_status",
        category = ExUnoCategory.STATUS,
        jsonPath = listOf("RaidStatus"),
        dataType = OmeDataType.STRING,
        displayName = "Raid Status",
        description = "The raid status of the disk."
    ).asKPI(),
    OmeProperty(
        name = "security_state",
        jsonPath = listOf("SecurityState"),
        displayName = "Security State",
        description = "The security state of the disk (for example, \"Encryption Capable\")."
    )
)

//SDK RESOURCE

internal val disk = OmeResourceDefinition(
    type = "disk",
    typeLabel = "Disk",
    namePath = listOf("DiskNumber"),

    identifierMetric = IDENTIFIER_METRIC,
    baseApiMetrics = METRICS,
    parentIdentifier = PARENT_IDENTIFIER,

    inventoryType = "serverArrayDisks"
)
