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
    type = "id",
    jsonPath = listOf("SerialNumber"),
    dataType = OmeDataType.STRING,
    metricClass = ExUnoMetricClass.KEY,
    typeLabel = "ID"
)

private val PARENT_IDENTIFIER = OmeProperty(
    type = "server_id",
    dataType = OmeDataType.STRING,
    metricClass = ExUnoMetricClass.KEY,
    typeLabel = "Server ID"
)

private val METRICS: Iterable<OmeMetric> = listOf(
    OmeProperty(
        type = "device_id",
        jsonPath = listOf("Id"),
        dataType = OmeDataType.INTEGER,
        typeLabel = "Device ID",
        description = "The OME ID of the disk.",
        alternateJsonPath = listOf("DeviceId")
    ),
    OmeProperty(
        type = "location",
        jsonPath = listOf("DiskNumber"),
        dataType = OmeDataType.STRING,
        typeLabel = "Location",
        description = "The location of the disk."
    ),
    OmeProperty(
        type = "vendor_name",
        jsonPath = listOf("VendorName"),
        dataType = OmeDataType.STRING,
        typeLabel = "Vendor Name",
        description = "The vendor of the disk."
    ),
    OmeMetric(
        type = "status",
        category = ExUnoCategory.STATUS,
        jsonPath = listOf("StatusString"),
        dataType = OmeDataType.STRING,
        typeLabel = "Status",
        description = "The operational status of the disk (for example, \"OK\")."
    ).asKPI(),
    OmeProperty(
        type = "model_number",
        jsonPath = listOf("ModelNumber"),
        dataType = OmeDataType.STRING,
        typeLabel = "Model Number",
        description = "The model of the disk."
    ),
    OmeProperty(
        type = "serial_number",
        jsonPath = listOf("SerialNumber"),
        dataType = OmeDataType.STRING,
        typeLabel = "Serial Number",
        description = "The serial number of the disk.",
        externalRelationshipType = ExUnoRelationshipReferenceType.IDENTIFIER
    ),
    OmeProperty(
        type = "sas_address",
        jsonPath = listOf("SasAddress"),
        dataType = OmeDataType.STRING,
        typeLabel = "SAS Address",
        description = "The Serial Attached SCSI address of the disk."
    ),
    OmeMetric(
        type = "predictive_failure_state",
        category = ExUnoCategory.DETAILS,
        jsonPath = listOf("PredictiveFailureState"),
        dataType = OmeDataType.STRING,
        typeLabel = "Predictive Failure State",
        description = "The predictive failure state of the disk."
    ),
    OmeProperty(
        type = "channel",
        jsonPath = listOf("Channel"),
        dataType = OmeDataType.INTEGER,
        typeLabel = "Channel",
        description = "The channel of the disk."
    ),
    OmeMetric(
        type = "size",
        category = ExUnoCategory.CAPACITY,
        jsonPath = listOf("Size"),
        dataType = OmeDataType.DISK_SIZE,
        units = ExUnoUnit.GIBIBYTES,
        typeLabel = "Size",
        description = "The storage size of the disk."
    ),
    OmeMetric(
        type = "free_space",
        category = ExUnoCategory.CAPACITY,
        jsonPath = listOf("FreeSpace"),
        dataType = OmeDataType.DISK_SIZE,
        units = ExUnoUnit.GIBIBYTES,
        typeLabel = "Free Space",
        description = "The unclaimed space on the disk."
    ),
    OmeMetric(
        type = "used_space",
        category = ExUnoCategory.CAPACITY,
        jsonPath = listOf("UsedSpace"),
        dataType = OmeDataType.DISK_SIZE,
        units = ExUnoUnit.GIBIBYTES,
        typeLabel = "Used Space",
        description = "The used space of the disk."
    ),
    OmeProperty(
        type = "bus_type",
        jsonPath = listOf("BusType"),
        dataType = OmeDataType.STRING,
        typeLabel = "Bus Type",
        description = "The bus type of the disk."
    ),
    OmeProperty(
        type = "slot_number",
        jsonPath = listOf("SlotNumber"),
        dataType = OmeDataType.INTEGER,
        typeLabel = "Slot Number",
        description = "The slot number of the disk."
    ),
    OmeProperty(
        type = "media_type",
        jsonPath = listOf("MediaType"),
        dataType = OmeDataType.STRING,
        typeLabel = "Media Type",
        description = "The media type of the disk (for example, \"Solid State Drive\")."
    ),
    OmeProperty(
        type = "remaining_read_write_endurance",
        jsonPath = listOf("RemainingReadWriteEndurance"),
        dataType = OmeDataType.STRING,
        typeLabel = "Remaining Read Write Endurance",
        description = "The available read and write endurance of the disk."
    ),
    OmeMetric(
        type = "raid_status",
        category = ExUnoCategory.STATUS,
        jsonPath = listOf("RaidStatus"),
        dataType = OmeDataType.STRING,
        typeLabel = "Raid Status",
        description = "The raid status of the disk."
    ).asKPI(),
    OmeProperty(
        type = "security_state",
        jsonPath = listOf("SecurityState"),
        typeLabel = "Security State",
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
