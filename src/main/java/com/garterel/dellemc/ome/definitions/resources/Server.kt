package com.garterel.dellemc.ome.definitions.resources

import com.garterel.dellemc.ome.definitions.OmeResourceDefinition
import com.garterel.dellemc.ome.definitions.metrics.ComputeType
import com.garterel.dellemc.ome.definitions.metrics.JsonType
import com.garterel.dellemc.ome.definitions.metrics.OmeComputedMetric
import com.garterel.dellemc.ome.definitions.metrics.OmeComputedVirtualDisk
import com.garterel.dellemc.ome.definitions.metrics.OmeDataType
import com.garterel.dellemc.ome.definitions.metrics.OmeMacAddresses
import com.garterel.dellemc.ome.definitions.metrics.OmeMetric
import com.garterel.dellemc.ome.definitions.metrics.OmePowerState
import com.garterel.dellemc.ome.definitions.metrics.OmeProperty
import com.garterel.dellemc.ome.definitions.metrics.OmeStatus
import com.garterel.dellemc.ome.definitions.metrics.OmeSubsystemStatus
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.definition.RelationshipDefinition

/**
 * Name of the metric holding the chassis that contains a server.
 */
val CHASSIS_ID = "chassis_id"

/**
 * Inventory resources that have a relationship with a server.
 */
private val INVENTORY_RESOURCES: Iterable<OmeResourceDefinition> = listOf(
    disk,
    serverPowerDevice
)

/**
 * Intrinsic identifier of a server.
 */
private val IDENTIFIER_METRIC = OmeProperty(
    name = "id",
    displayName = "ID",
    metricClass = ExUnoMetricClass.KEY
)

/**
 * Metrics to be collected for a server.
 */
private val BASE_API_METRICS: Iterable<OmeMetric> = listOf(
    OmeProperty(
        name = "model",
        displayName = "Model",
        jsonPath = listOf("Model"),
        description = "The model name of the server."
    ),
    OmeStatus(
        name = "status",
        displayName = "Status",
        omePaths = listOf("Status"),
        category = ExUnoCategory.STATUS,
        description = "The overall status of the server."
    ).asKPI(),
    OmeProperty(
        name = CHASSIS_ID,
        displayName = "Chassis ID",
        jsonPath = listOf("ChassisServiceTag"),
        description = "The chassis containing the server."
    ),
    OmeProperty(
        name = "service_tag",
        displayName = "Service Tag",
        jsonPath = listOf("DeviceServiceTag"),
        description = "The server service tag used for support.",
        externalRelationshipType = ExUnoRelationshipReferenceType.IDENTIFIER
    ),
    OmePowerState(
        type = "power_state",
        typeLabel = "Power State",
        jsonPath = listOf("PowerState"),
        description = "The current power state of the server.",
        category = ExUnoCategory.STATUS
    ).asKPI(),
    OmeProperty(
        name = "slot_number",
        displayName = "Slot Number",
        jsonPath = listOf("SlotConfiguration", "SlotNumber"),
        description = "The server's slot location in the chassis."
    ),
    OmeProperty(
        name = "express_service_code",
        displayName = "Express Service Code",
        jsonPath = listOf("DeviceSpecificData", "expressServiceCode"),
        description = "The server express service code used for support.",
        externalRelationshipType = ExUnoRelationshipReferenceType.IDENTIFIER
    ),
    OmeProperty(
        name = "management_ip",
        displayName = "Management IP",
        description = "The management IP of the server.",
        captureValue = CaptureManagementIp
    ),
    OmeProperty(
        name = "management_dns_name",
        displayName = "Management DNS Name",
        description = "The DNS name of the server's DRAC.",
        captureValue = CaptureManagementDnsName
    ),
    OmeProperty(
        name = "rac_name",
        displayName = "RAC Name",
        description = "The RAC name of the server.",
        captureValue = CaptureRacName
    ),
    OmeProperty(
        name = "rac_type",
        displayName = "RAC Type",
        description = "The RAC type of the server.",
        captureValue = CaptureRacType,
        dataType = OmeDataType.INTEGER
    ),
    OmeProperty(
        name = "rac_url",
        displayName = "RAC URL",
        description = "The RAC URL of the server.",
        captureValue = CaptureRacUrl
    ),
    OmeProperty(
        name = "rac_version",
        displayName = "RAC Version",
        description = "The RAC version of the server.",
        captureValue = CaptureRacVersion
    )
)

/**
 * Power consumption metrics.
 */
private val POWER_METRICS: Iterable<OmeMetric> = listOf(
    OmeMetric(
        name = "average_power",
        displayName = "Average Power",
        unit = ExUnoUnit.WATTS,
        jsonPath = listOf("avgPower"),
        category = ExUnoCategory.POWER,
        description = "The average power of the server."
    ),
    OmeMetric(
        name = "lowest_power",
        displayName = "Lowest Power",
        unit = ExUnoUnit.WATTS,
        jsonPath = listOf("minimumPower"),
        category = ExUnoCategory.POWER,
        description = "The minimum power of the server."
    ),
    OmeMetric(
        name = "highest_power",
        displayName = "Highest Power",
        unit = ExUnoUnit.WATTS,
        jsonPath = listOf("peakPower"),
        category = ExUnoCategory.POWER,
        description = "The highest power of the server."
    )
)

/**
 * Temperature metrics.
 */
private val TEMPERATURE_METRICS: Iterable<OmeMetric> = listOf(
    OmeMetric(
        name = "average_temperature",
        displayName = "Average Temperature",
        unit = ExUnoUnit.CELSIUS,
        jsonPath = listOf("avgTemperature"),
        category = ExUnoCategory("Temperature"),
        description = "The average temperature of the server."
    ),
    OmeMetric(
        name = "instantaneous_temperature",
        displayName = "Instantaneous Temperature",
        unit = ExUnoUnit.CELSIUS,
        jsonPath = listOf("instantaneousTemperature"),
        category = ExUnoCategory("Temperature"),
        description = "The instantaneous temperature of the server."
    ),
    OmeMetric(
        name = "peak_temperature",
        displayName = "Peak Temperature",
        unit = ExUnoUnit.CELSIUS,
        jsonPath = listOf("peakTemperature"),
        category = ExUnoCategory("Temperature"),
        description = "The peak temperature of the server."
    )
)

/**
 * Map of (inventory name -> inventory metrics) that will be ingested.
 */
private val INVENTORY_METRICS: Map<String, Iterable<OmeMetric>> = mapOf(
    "serverOperatingSystems" to listOf(
        OmeProperty(
            name = "operating_system",
            displayName = "Operating System",
            jsonPath = listOf("OsName"),
            description = "The operating system running on the server."
        ),
        OmeProperty(
            name = "hostname",
            displayName = "Hostname",
            jsonPath = listOf("Hostname"),
            description = "The hostname of the server.",
            externalRelationshipType = ExUnoRelationshipReferenceType.IDENTIFIER
        )
    )
)

/**
 * Computed metrics for a server.
 */
private val COMPUTED_METRICS: Map<String, Iterable<OmeComputedMetric>> = mapOf(
    "serverNetworkInterfaces" to listOf(
        OmeMacAddresses(
            name = "mac_addresses",
            displayName = "MAC Addresses",
            canonicalDescription = "Comma-separated list of the MAC addresses of the server.",
            externalRelationshipType = ExUnoRelationshipReferenceType.IDENTIFIER
        )
    ),
    "serverProcessors" to listOf(
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            name = "average_processor_speed",
            displayName = "Average Processor Speed",
            apiMetricNames = listOf("CurrentSpeed"),
            category = ExUnoCategory.CPU,
            unit = ExUnoUnit.HERTZ,
            dataType = OmeDataType.FLOAT,
            canonicalDescription = "The average processor speed of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.STRING,
            name = "average_processor_voltage",
            displayName = "Average Processor Voltage",
            apiMetricNames = listOf("Voltage"),
            category = ExUnoCategory.CPU,
            unit = ExUnoUnit.VOLTS,
            dataType = OmeDataType.FLOAT,
            canonicalDescription = "The average processor voltage of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            name = "highest_processor_speed",
            displayName = "Highest Processor Speed",
            apiMetricNames = listOf("CurrentSpeed"),
            category = ExUnoCategory.CPU,
            unit = ExUnoUnit.HERTZ,
            dataType = OmeDataType.FLOAT,
            canonicalDescription = "The highest processor speed of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.STRING,
            name = "highest_processor_voltage",
            displayName = "Highest Processor Voltage",
            apiMetricNames = listOf("Voltage"),
            category = ExUnoCategory.CPU,
            unit = ExUnoUnit.VOLTS,
            dataType = OmeDataType.FLOAT,
            canonicalDescription = "The highest processor speed of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            name = "lowest_processor_speed",
            displayName = "Lowest Processor Speed",
            apiMetricNames = listOf("CurrentSpeed"),
            category = ExUnoCategory.CPU,
            unit = ExUnoUnit.HERTZ,
            dataType = OmeDataType.FLOAT,
            canonicalDescription = "The lowest processor speed of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.STRING,
            name = "lowest_processor_voltage",
            displayName = "Lowest Processor Voltage",
            apiMetricNames = listOf("Voltage"),
            category = ExUnoCategory.CPU,
            unit = ExUnoUnit.VOLTS,
            dataType = OmeDataType.FLOAT,
            canonicalDescription = "The lowest processor voltage of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.SUM,
            jsonType = JsonType.INTEGER,
            name = "total_processor_cores",
            displayName = "Total Processor Cores",
            apiMetricNames = listOf("NumberOfCores"),
            canonicalDescription = "The total processor cores.",
            category = ExUnoCategory.CPU,
            dataType = OmeDataType.FLOAT
        )
    ),
    "serverPowerSupplies" to listOf(
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.INTEGER,
            name = "average_output_power",
            displayName = "Average Output Power",
            apiMetricNames = listOf("OutputWatts"),
            unit = ExUnoUnit.WATTS,
            category = ExUnoCategory.POWER,
            canonicalDescription = "The average output power of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.INTEGER,
            name = "lowest_output_power",
            displayName = "Lowest Output Power",
            apiMetricNames = listOf("OutputWatts"),
            unit = ExUnoUnit.WATTS,
            category = ExUnoCategory.POWER,
            canonicalDescription = "The lowest output power of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.INTEGER,
            name = "highest_output_power",
            displayName = "Highest Output Power",
            apiMetricNames = listOf("OutputWatts"),
            unit = ExUnoUnit.WATTS,
            category = ExUnoCategory.POWER,
            canonicalDescription = "The highest output power of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.SUM,
            jsonType = JsonType.INTEGER,
            name = "total_output_power",
            displayName = "Total Output Power",
            apiMetricNames = listOf("OutputWatts"),
            unit = ExUnoUnit.WATTS,
            category = ExUnoCategory.POWER,
            canonicalDescription = "The total output power of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.INTEGER,
            name = "average_input_voltage",
            displayName = "Average Input Voltage",
            apiMetricNames = listOf("InputVoltage"),
            unit = ExUnoUnit.VOLTS,
            category = ExUnoCategory.POWER,
            canonicalDescription = "The average input voltage of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.INTEGER,
            name = "lowest_input_voltage",
            displayName = "Lowest Input Voltage",
            apiMetricNames = listOf("InputVoltage"),
            unit = ExUnoUnit.VOLTS,
            category = ExUnoCategory.POWER,
            canonicalDescription = "The lowest input voltage of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.INTEGER,
            name = "highest_input_voltage",
            displayName = "Highest Input Voltage",
            apiMetricNames = listOf("InputVoltage"),
            unit = ExUnoUnit.VOLTS,
            category = ExUnoCategory.POWER,
            canonicalDescription = "The highest input voltage of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.SUM,
            jsonType = JsonType.INTEGER,
            name = "total_input_voltage",
            displayName = "Total Input Voltage",
            apiMetricNames = listOf("InputVoltage"),
            unit = ExUnoUnit.VOLTS,
            category = ExUnoCategory.POWER,
            canonicalDescription = "The total input voltage of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.STATUS,
            jsonType = JsonType.INTEGER,
            name = "power_device_status",
            displayName = "Power Device Status",
            apiMetricNames = listOf("Status"),
            category = ExUnoCategory.STATUS,
            dataType = OmeDataType.STRING,
            canonicalDescription = "The most severe power device status of the server's power supplies."
        )
    ),
    "serverMemoryDevices" to listOf(
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.INTEGER,
            name = "average_memory_device_size",
            displayName = "Average Memory Device Size",
            apiMetricNames = listOf("Size"),
            unit = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.MEMORY,
            dataType = OmeDataType.FLOAT,
            canonicalDescription = "The average memory device size of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.INTEGER,
            name = "average_memory_device_speed",
            displayName = "Average Memory Device Speed",
            apiMetricNames = listOf("Speed"),
            unit = ExUnoUnit.HERTZ,
            category = ExUnoCategory.MEMORY,
            dataType = OmeDataType.FLOAT,
            canonicalDescription = "The average memory device speed of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.INTEGER,
            name = "highest_memory_device_size",
            displayName = "Highest Memory Device Size",
            apiMetricNames = listOf("Size"),
            unit = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.MEMORY,
            dataType = OmeDataType.FLOAT,
            canonicalDescription = "The highest memory device size of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.INTEGER,
            name = "highest_memory_device_speed",
            displayName = "Highest Memory Device Speed",
            apiMetricNames = listOf("Speed"),
            unit = ExUnoUnit.HERTZ,
            category = ExUnoCategory.MEMORY,
            dataType = OmeDataType.FLOAT,
            canonicalDescription = "The highest memory device speed of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.INTEGER,
            name = "lowest_memory_device_size",
            displayName = "Lowest Memory Device Size",
            apiMetricNames = listOf("Size"),
            unit = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.MEMORY,
            dataType = OmeDataType.FLOAT,
            canonicalDescription = "The lowest memory device size of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.INTEGER,
            name = "lowest_memory_device_speed",
            displayName = "Lowest Memory Device Speed",
            apiMetricNames = listOf("Speed"),
            unit = ExUnoUnit.HERTZ,
            category = ExUnoCategory.MEMORY,
            dataType = OmeDataType.FLOAT,
            canonicalDescription = "The lowest memory device speed."
        ),
        OmeComputedMetric(
            computeType = ComputeType.SUM,
            jsonType = JsonType.INTEGER,
            name = "total_memory_device_size",
            displayName = "Total Memory Device Size",
            apiMetricNames = listOf("Size"),
            unit = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.MEMORY,
            dataType = OmeDataType.FLOAT,
            canonicalDescription = "The total memory device size."
        )
    ),
    "serverArrayDisks" to listOf(
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "average_physical_disk_available_raid",
            displayName = "Average Physical Disk Available Raid",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("FreeSpace"),
            canonicalDescription = "The average physical disk available raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "average_physical_disk_capacity",
            displayName = "Average Physical Disk Capacity",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("Size"),
            canonicalDescription = "The average physical disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "average_physical_disk_used_raid",
            displayName = "Average Physical Disk Used Raid",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("UsedSpace"),
            canonicalDescription = "The average physical disk used raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "highest_physical_disk_available_raid",
            displayName = "Highest Physical Disk Available Raid",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("FreeSpace"),
            canonicalDescription = "The highest physical disk available raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "highest_physical_disk_capacity",
            displayName = "Highest Physical Disk Capacity",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("Size"),
            canonicalDescription = "The highest physical disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "highest_physical_disk_used_raid",
            displayName = "Highest Physical Disk Used Raid",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("UsedSpace"),
            canonicalDescription = "The highest physical disk used raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "lowest_physical_disk_available_raid",
            displayName = "Lowest Physical Disk Available Raid",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("FreeSpace"),
            canonicalDescription = "The lowest physical disk available raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "lowest_physical_disk_capacity",
            displayName = "Lowest Physical Disk Capacity",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("Size"),
            canonicalDescription = "The lowest physical disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "lowest_physical_disk_used_raid",
            displayName = "Lowest Physical Disk Used Raid",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("UsedSpace"),
            canonicalDescription = "The lowest physical disk used raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.SUM,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "total_physical_disk_available_raid",
            displayName = "Total Physical Disk Available Raid",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("FreeSpace"),
            canonicalDescription = "The total physical disk available raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.SUM,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "total_physical_disk_capacity",
            displayName = "Total Physical Disk Capacity",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("Size"),
            canonicalDescription = "The total physical disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.SUM,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "total_physical_disk_used_raid",
            displayName = "Total Physical Disk Used Raid",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("UsedSpace"),
            canonicalDescription = "The total physical used raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        )
    ),
    "subsystemRollupStatus" to listOf(
        OmeSubsystemStatus(
            name = "cpu_status",
            displayName = "CPU Status",
            subsystemName = "cpuRollupStatus",
            category = ExUnoCategory.STATUS,
            canonicalDescription = "The overall CPU status of the server."
        ),
        OmeSubsystemStatus(
            name = "memory_status",
            displayName = "Memory Status",
            subsystemName = "sysMemPrimaryStatus",
            category = ExUnoCategory.STATUS,
            canonicalDescription = "The overall memory status of the server."
        ),
        OmeSubsystemStatus(
            name = "voltage_status",
            displayName = "Voltage Status",
            subsystemName = "voltRollupStatus",
            category = ExUnoCategory.STATUS,
            canonicalDescription = "The overall voltage status of the server."
        ),
        OmeSubsystemStatus(
            name = "battery_status",
            displayName = "Battery Status",
            subsystemName = "batteryRollupStatus",
            category = ExUnoCategory.STATUS,
            canonicalDescription = "The overall battery status of the server."
        ),
        OmeSubsystemStatus(
            name = "licensing_status",
            displayName = "Licensing Status",
            subsystemName = "licensingRollupStatus",
            category = ExUnoCategory.STATUS,
            canonicalDescription = "The overall licensing status of the server."
        ),
        OmeSubsystemStatus(
            name = "storage_status",
            displayName = "Storage Status",
            subsystemName = "storageRollupStatus",
            category = ExUnoCategory.STATUS,
            canonicalDescription = "The overall storage status of the server."
        ),
        OmeSubsystemStatus(
            name = "temperature_status",
            displayName = "Temperature Status",
            subsystemName = "tempRollupStatus",
            category = ExUnoCategory.STATUS,
            canonicalDescription = "The overall temperature status of the server."
        ),
        OmeSubsystemStatus(
            name = "intrusion_status",
            displayName = "Intrusion Status",
            subsystemName = "intrusionRollupStatus",
            category = ExUnoCategory.STATUS,
            canonicalDescription = "The overall intrusion status of the server."
        )
    ),
    "serverRaidControllers" to listOf(
        OmeComputedVirtualDisk(
            computeType = ComputeType.AVG,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "average_virtual_disk_capacity",
            displayName = "Average Virtual Disk Capacity",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("Size"),
            canonicalDescription = "The average virtual disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedVirtualDisk(
            computeType = ComputeType.MIN,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "lowest_virtual_disk_capacity",
            displayName = "Lowest Virtual Disk Capacity",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("Size"),
            canonicalDescription = "The lowest virtual disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedVirtualDisk(
            computeType = ComputeType.MAX,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "highest_virtual_disk_capacity",
            displayName = "Highest Virtual Disk Capacity",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("Size"),
            canonicalDescription = "The highest virtual disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedVirtualDisk(
            computeType = ComputeType.SUM,
            jsonType = JsonType.OME_DISK_SIZE,
            name = "total_virtual_disk_capacity",
            displayName = "Total Virtual Disk Capacity",
            unit = ExUnoUnit.GIBIBYTES,
            apiMetricNames = listOf("Size"),
            canonicalDescription = "The total virtual disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedVirtualDisk(
            computeType = ComputeType.STATUS,
            jsonType = JsonType.STRING,
            name = "virtual_disk_status",
            displayName = "Virtual Disk Status",
            apiMetricNames = listOf("Status"),
            canonicalDescription = "The virtual disk status of the server.",
            category = ExUnoCategory.STATUS,
            dataType = OmeDataType.STRING
        )
    )
)

/**
 * Server resource definition.
 */
val server = OmeResourceDefinition(
    type = "server",
    typeLabel = "Server",
    identifierMetric = IDENTIFIER_METRIC,
    baseApiMetrics = BASE_API_METRICS,
    computedMetrics = COMPUTED_METRICS,
    inventoryMetrics = INVENTORY_METRICS,
    inventoryResources = INVENTORY_RESOURCES,
    powerMetrics = POWER_METRICS,
    temperatureMetrics = TEMPERATURE_METRICS
)

/**
 * Relationship definitions of a server.
 */
val SERVER_RELATIONSHIP_DEFINITIONS: Collection<RelationshipDefinition> = listOf(
    RelationshipDefinition(
        sourceType = server.type,
        destinationType = disk.type
    ),
    RelationshipDefinition(
        sourceType = server.type,
        destinationType = serverPowerDevice.type
    )
)
