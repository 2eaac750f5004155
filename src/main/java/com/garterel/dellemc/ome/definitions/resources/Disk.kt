package com.garterel.dellemc.ome.definitions.resources

import com.garterel.dellemc.ome.definitions.OmeResourceDefinition
import com.garterel.dellemc.ome.definitions.metrics.OmeDataType
import com.garterel.dellemc.ome.definitions.metrics.OmeMetric
import com.garterel.dellemc.ome.definitions.metrics.OmeProperty
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit

private val IDENTIFIER_METRIC = OmeProperty(
    name = "id",
    nicknames = listOf("SerialNumber"),
    type = OmeDataType.STRING,
    metricClass = ExUnoMetricClass.KEY,
    displayName = "ID"
)

private val PARENT_IDENTIFIER = OmeProperty(
    name = "server_id",
    type = OmeDataType.STRING,
    metricClass = ExUnoMetricClass.KEY,
    displayName = "Server ID"
)

private val METRICS: Iterable<OmeMetric> = listOf(
    OmeProperty(
        name = "device_id",
        nicknames = listOf("Id"),
        type = OmeDataType.INTEGER,
        displayName = "Device ID",
        description = "The OME ID of the disk.",
        alternateJsonPath = listOf("DeviceId")
    ),
    OmeProperty(
        name = "location",
        nicknames = listOf("DiskNumber"),
        type = OmeDataType.STRING,
        displayName = "Location",
        description = "The location of the disk."
    ),
    OmeProperty(
        name = "vendor_name",
        nicknames = listOf("VendorName"),
        type = OmeDataType.STRING,
        displayName = "Vendor Name",
        description = "The vendor of the disk."
    ),
    OmeMetric(
        name = "status",
        category = ExUnoCategory.STATUS,
        nicknames = listOf("StatusString"),
        type = OmeDataType.STRING,
        displayName = "Status",
        description = "The operational status of the disk (for example, \"OK\")."
    ).asKPI(),
    OmeProperty(
        name = "model_number",
        nicknames = listOf("ModelNumber"),
        type = OmeDataType.STRING,
        displayName = "Model Number",
        description = "The model of the disk."
    ),
    OmeProperty(
        name = "serial_number",
        nicknames = listOf("SerialNumber"),
        type = OmeDataType.STRING,
        displayName = "Serial Number",
        description = "The serial number of the disk.",
        relationshipRole = ExUnoRelationshipReferenceType.IDENTIFIER
    ),
    OmeProperty(
        name = "sas_address",
        nicknames = listOf("SasAddress"),
        type = OmeDataType.STRING,
        displayName = "SAS Address",
        description = "The Serial Attached SCSI address of the disk."
    ),
    OmeMetric(
        name = "predictive_failure_state",
        category = ExUnoCategory.DETAILS,
        nicknames = listOf("PredictiveFailureState"),
        type = OmeDataType.STRING,
        displayName = "Predictive Failure State",
        description = "The predictive failure state of the disk."
    ),
    OmeProperty(
        name = "channel",
        nicknames = listOf("Channel"),
        type = OmeDataType.INTEGER,
        displayName = "Channel",
        description = "The channel of the disk."
    ),
    OmeMetric(
        name = "size",
        category = ExUnoCategory.CAPACITY,
        nicknames = listOf("Size"),
        type = OmeDataType.DISK_SIZE,
        unit = ExUnoUnit.GIBIBYTES,
        displayName = "Size",
        description = "The storage size of the disk."
    ),
    OmeMetric(
        name = "free_space",
        category = ExUnoCategory.CAPACITY,
        nicknames = listOf("FreeSpace"),
        type = OmeDataType.DISK_SIZE,
        unit = ExUnoUnit.GIBIBYTES,
        displayName = "Free Space",
        description = "The unclaimed space on the disk."
    ),
    OmeMetric(
        name = "used_space",
        category = ExUnoCategory.CAPACITY,
        nicknames = listOf("UsedSpace"),
        type = OmeDataType.DISK_SIZE,
        unit = ExUnoUnit.GIBIBYTES,
        displayName = "Used Space",
        description = "The used space of the disk."
    ),
    OmeProperty(
        name = "bus_type",
        nicknames = listOf("BusType"),
        type = OmeDataType.STRING,
        displayName = "Bus Type",
        description = "The bus type of the disk."
    ),
    OmeProperty(
        name = "slot_number",
        nicknames = listOf("SlotNumber"),
        type = OmeDataType.INTEGER,
        displayName = "Slot Number",
        description = "The slot number of the disk."
    ),
    OmeProperty(
        name = "media_type",
        nicknames = listOf("MediaType"),
        type = OmeDataType.STRING,
        displayName = "Media Type",
        description = "The media type of the disk (for example, \"Solid State Drive\")."
    ),
    OmeProperty(
        name = "remaining_read_write_endurance",
        nicknames = listOf("RemainingReadWriteEndurance"),
        type = OmeDataType.STRING,
        displayName = "Remaining Read Write Endurance",
        description = "The available read and write endurance of the disk."
    ),
    OmeMetric(
        name = "raid_status",
        category = ExUnoCategory.STATUS,
        nicknames = listOf("RaidStatus"),
        type = OmeDataType.STRING,
        displayName = "Raid Status",
        description = "The raid status of the disk."
    ).asKPI(),
    OmeProperty(
        name = "security_state",
        nicknames = listOf("SecurityState"),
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
