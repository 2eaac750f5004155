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
    type = "id",
    typeLabel = "ID",
    metricClass = ExUnoMetricClass.KEY
)

/**
 * Metrics to be collected for a server.
 */
private val BASE_API_METRICS: Iterable<OmeMetric> = listOf(
    OmeProperty(
        type = "model",
        typeLabel = "Model",
        jsonPath = listOf("Model"),
        description = "The model name of the server."
    ),
    OmeStatus(
        type = "status",
        typeLabel = "Status",
        jsonPath = listOf("Status"),
        category = ExUnoCategory.STATUS,
        description = "The overall status of the server."
    ).asKPI(),
    OmeProperty(
        type = CHASSIS_ID,
        typeLabel = "Chassis ID",
        jsonPath = listOf("ChassisServiceTag"),
        description = "The chassis containing the server."
    ),
    OmeProperty(
        type = "service_tag",
        typeLabel = "Service Tag",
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
        type = "slot_number",
        typeLabel = "Slot Number",
        jsonPath = listOf("SlotConfiguration", "SlotNumber"),
        description = "The server's slot location in the chassis."
    ),
    OmeProperty(
        type = "express_service_code",
        typeLabel = "Express Service Code",
        jsonPath = listOf("DeviceSpecificData", "expressServiceCode"),
        description = "The server express service code used for support.",
        externalRelationshipType = ExUnoRelationshipReferenceType.IDENTIFIER
    ),
    OmeProperty(
        type = "management_ip",
        typeLabel = "Management IP",
        description = "The management IP of the server.",
        captureValue = ServerBASEAPIMETRICSClosure
    ),
    OmeProperty(
        type = "management_dns_name",
        typeLabel = "Management DNS Name",
        description = "The DNS name of the server's DRAC.",
        captureValue = ServerBASEAPIMETRICSClosure2
    ),
    OmeProperty(
        type = "rac_name",
        typeLabel = "RAC Name",
        description = "The RAC name of the server.",
        captureValue = ServerBASEAPIMETRICSClosure3
    ),
    OmeProperty(
        type = "rac_type",
        typeLabel = "RAC Type",
        description = "The RAC type of the server.",
        captureValue = ServerBASEAPIMETRICSClosure4,
        dataType = OmeDataType.INTEGER
    ),
    OmeProperty(
        type = "rac_url",
        typeLabel = "RAC URL",
        description = "The RAC URL of the server.",
        captureValue = ServerBASEAPIMETRICSClosure5
    ),
    OmeProperty(
        type = "rac_version",
        typeLabel = "RAC Version",
        description = "The RAC version of the server.",
        captureValue = ServerBASEAPIMETRICSClosure6
    )
)

/**
 * Power consumption metrics.
 */
private val POWER_METRICS: Iterable<OmeMetric> = listOf(
    OmeMetric(
        type = "average_power",
        typeLabel = "Average Power",
        units = ExUnoUnit.WATTS,
        jsonPath = listOf("avgPower"),
        category = ExUnoCategory.POWER,
        description = "The average power of the server."
    ),
    OmeMetric(
        type = "lowest_power",
        typeLabel = "Lowest Power",
        units = ExUnoUnit.WATTS,
        jsonPath = listOf("minimumPower"),
        category = ExUnoCategory.POWER,
        description = "The minimum power of the server."
    ),
    OmeMetric(
        type = "highest_power",
        typeLabel = "Highest Power",
        units = ExUnoUnit.WATTS,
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
        type = "average_temperature",
        typeLabel = "Average Temperature",
        units = ExUnoUnit.CELSIUS,
        jsonPath = listOf("avgTemperature"),
        category = ExUnoCategory("Temperature"),
        description = "The average temperature of the server."
    ),
    OmeMetric(
        type = "instantaneous_temperature",
        typeLabel = "Instantaneous Temperature",
        units = ExUnoUnit.CELSIUS,
        jsonPath = listOf("instantaneousTemperature"),
        category = ExUnoCategory("Temperature"),
        description = "The instantaneous temperature of the server."
    ),
    OmeMetric(
        type = "peak_temperature",
        typeLabel = "Peak Temperature",
        units = ExUnoUnit.CELSIUS,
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
            type = "operating_system",
            typeLabel = "Operating System",
            jsonPath = listOf("OsName"),
            description = "The operating system running on the server."
        ),
        OmeProperty(
            type = "hostname",
            typeLabel = "Hostname",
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
            type = "mac_addresses",
            typeLabel = "MAC Addresses",
            description = "Comma-separated list of the MAC addresses of the server.",
            externalRelationshipType = ExUnoRelationshipReferenceType.IDENTIFIER
        )
    ),
    "serverProcessors" to listOf(
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            type = "average_processor_speed",
            typeLabel = "Average Processor Speed",
            jsonPath = listOf("CurrentSpeed"),
            category = ExUnoCategory.CPU,
            units = ExUnoUnit.HERTZ,
            dataType = OmeDataType.FLOAT,
            description = "The average processor speed of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.STRING,
            type = "average_processor_voltage",
            typeLabel = "Average Processor Voltage",
            jsonPath = listOf("Voltage"),
            category = ExUnoCategory.CPU,
            units = ExUnoUnit.VOLTS,
            dataType = OmeDataType.FLOAT,
            description = "The average processor voltage of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            type = "highest_processor_speed",
            typeLabel = "Highest Processor Speed",
            jsonPath = listOf("CurrentSpeed"),
            category = ExUnoCategory.CPU,
            units = ExUnoUnit.HERTZ,
            dataType = OmeDataType.FLOAT,
            description = "The highest processor speed of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.STRING,
            type = "highest_processor_voltage",
            typeLabel = "Highest Processor Voltage",
            jsonPath = listOf("Voltage"),
            category = ExUnoCategory.CPU,
            units = ExUnoUnit.VOLTS,
            dataType = OmeDataType.FLOAT,
            description = "The highest processor speed of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            type = "lowest_processor_speed",
            typeLabel = "Lowest Processor Speed",
            jsonPath = listOf("CurrentSpeed"),
            category = ExUnoCategory.CPU,
            units = ExUnoUnit.HERTZ,
            dataType = OmeDataType.FLOAT,
            description = "The lowest processor speed of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.STRING,
            type = "lowest_processor_voltage",
            typeLabel = "Lowest Processor Voltage",
            jsonPath = listOf("Voltage"),
            category = ExUnoCategory.CPU,
            units = ExUnoUnit.VOLTS,
            dataType = OmeDataType.FLOAT,
            description = "The lowest processor voltage of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.SUM,
            jsonType = JsonType.INTEGER,
            type = "total_processor_cores",
            typeLabel = "Total Processor Cores",
            jsonPath = listOf("NumberOfCores"),
            description = "The total processor cores.",
            category = ExUnoCategory.CPU,
            dataType = OmeDataType.FLOAT
        )
    ),
    "serverPowerSupplies" to listOf(
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.INTEGER,
            type = "average_output_power",
            typeLabel = "Average Output Power",
            jsonPath = listOf("OutputWatts"),
            units = ExUnoUnit.WATTS,
            category = ExUnoCategory.POWER,
            description = "The average output power of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.INTEGER,
            type = "lowest_output_power",
            typeLabel = "Lowest Output Power",
            jsonPath = listOf("OutputWatts"),
            units = ExUnoUnit.WATTS,
            category = ExUnoCategory.POWER,
            description = "The lowest output power of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.INTEGER,
            type = "highest_output_power",
            typeLabel = "Highest Output Power",
            jsonPath = listOf("OutputWatts"),
            units = ExUnoUnit.WATTS,
            category = ExUnoCategory.POWER,
            description = "The highest output power of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.SUM,
            jsonType = JsonType.INTEGER,
            type = "total_output_power",
            typeLabel = "Total Output Power",
            jsonPath = listOf("OutputWatts"),
            units = ExUnoUnit.WATTS,
            category = ExUnoCategory.POWER,
            description = "The total output power of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.INTEGER,
            type = "average_input_voltage",
            typeLabel = "Average Input Voltage",
            jsonPath = listOf("InputVoltage"),
            units = ExUnoUnit.VOLTS,
            category = ExUnoCategory.POWER,
            description = "The average input voltage of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.INTEGER,
            type = "lowest_input_voltage",
            typeLabel = "Lowest Input Voltage",
            jsonPath = listOf("InputVoltage"),
            units = ExUnoUnit.VOLTS,
            category = ExUnoCategory.POWER,
            description = "The lowest input voltage of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.INTEGER,
            type = "highest_input_voltage",
            typeLabel = "Highest Input Voltage",
            jsonPath = listOf("InputVoltage"),
            units = ExUnoUnit.VOLTS,
            category = ExUnoCategory.POWER,
            description = "The highest input voltage of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.SUM,
            jsonType = JsonType.INTEGER,
            type = "total_input_voltage",
            typeLabel = "Total Input Voltage",
            jsonPath = listOf("InputVoltage"),
            units = ExUnoUnit.VOLTS,
            category = ExUnoCategory.POWER,
            description = "The total input voltage of the server's power supplies."
        ),
        OmeComputedMetric(
            computeType = ComputeType.STATUS,
            jsonType = JsonType.INTEGER,
            type = "power_device_status",
            typeLabel = "Power Device Status",
            jsonPath = listOf("Status"),
            category = ExUnoCategory.STATUS,
            dataType = OmeDataType.STRING,
            description = "The most severe power device status of the server's power supplies."
        )
    ),
    "serverMemoryDevices" to listOf(
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.INTEGER,
            type = "average_memory_device_size",
            typeLabel = "Average Memory Device Size",
            jsonPath = listOf("Size"),
            units = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.MEMORY,
            dataType = OmeDataType.FLOAT,
            description = "The average memory device size of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.INTEGER,
            type = "average_memory_device_speed",
            typeLabel = "Average Memory Device Speed",
            jsonPath = listOf("Speed"),
            units = ExUnoUnit.HERTZ,
            category = ExUnoCategory.MEMORY,
            dataType = OmeDataType.FLOAT,
            description = "The average memory device speed of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.INTEGER,
            type = "highest_memory_device_size",
            typeLabel = "Highest Memory Device Size",
            jsonPath = listOf("Size"),
            units = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.MEMORY,
            dataType = OmeDataType.FLOAT,
            description = "The highest memory device size of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.INTEGER,
            type = "highest_memory_device_speed",
            typeLabel = "Highest Memory Device Speed",
            jsonPath = listOf("Speed"),
            units = ExUnoUnit.HERTZ,
            category = ExUnoCategory.MEMORY,
            dataType = OmeDataType.FLOAT,
            description = "The highest memory device speed of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.INTEGER,
            type = "lowest_memory_device_size",
            typeLabel = "Lowest Memory Device Size",
            jsonPath = listOf("Size"),
            units = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.MEMORY,
            dataType = OmeDataType.FLOAT,
            description = "The lowest memory device size of the server."
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.INTEGER,
            type = "lowest_memory_device_speed",
            typeLabel = "Lowest Memory Device Speed",
            jsonPath = listOf("Speed"),
            units = ExUnoUnit.HERTZ,
            category = ExUnoCategory.MEMORY,
            dataType = OmeDataType.FLOAT,
            description = "The lowest memory device speed."
        ),
        OmeComputedMetric(
            computeType = ComputeType.SUM,
            jsonType = JsonType.INTEGER,
            type = "total_memory_device_size",
            typeLabel = "Total Memory Device Size",
            jsonPath = listOf("Size"),
            units = ExUnoUnit.GIBIBYTES,
            category = ExUnoCategory.MEMORY,
            dataType = OmeDataType.FLOAT,
            description = "The total memory device size."
        )
    ),
    "serverArrayDisks" to listOf(
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "average_physical_disk_available_raid",
            typeLabel = "Average Physical Disk Available Raid",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("FreeSpace"),
            description = "The average physical disk available raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "average_physical_disk_capacity",
            typeLabel = "Average Physical Disk Capacity",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("Size"),
            description = "The average physical disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.AVG,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "average_physical_disk_used_raid",
            typeLabel = "Average Physical Disk Used Raid",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("UsedSpace"),
            description = "The average physical disk used raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "highest_physical_disk_available_raid",
            typeLabel = "Highest Physical Disk Available Raid",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("FreeSpace"),
            description = "The highest physical disk available raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "highest_physical_disk_capacity",
            typeLabel = "Highest Physical Disk Capacity",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("Size"),
            description = "The highest physical disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.MAX,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "highest_physical_disk_used_raid",
            typeLabel = "Highest Physical Disk Used Raid",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("UsedSpace"),
            description = "The highest physical disk used raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "lowest_physical_disk_available_raid",
            typeLabel = "Lowest Physical Disk Available Raid",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("FreeSpace"),
            description = "The lowest physical disk available raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "lowest_physical_disk_capacity",
            typeLabel = "Lowest Physical Disk Capacity",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("Size"),
            description = "The lowest physical disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.MIN,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "lowest_physical_disk_used_raid",
            typeLabel = "Lowest Physical Disk Used Raid",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("UsedSpace"),
            description = "The lowest physical disk used raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.SUM,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "total_physical_disk_available_raid",
            typeLabel = "Total Physical Disk Available Raid",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("FreeSpace"),
            description = "The total physical disk available raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.SUM,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "total_physical_disk_capacity",
            typeLabel = "Total Physical Disk Capacity",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("Size"),
            description = "The total physical disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedMetric(
            computeType = ComputeType.SUM,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "total_physical_disk_used_raid",
            typeLabel = "Total Physical Disk Used Raid",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("UsedSpace"),
            description = "The total physical used raid space of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        )
    ),
    "subsystemRollupStatus" to listOf(
        OmeSubsystemStatus(
            type = "cpu_status",
            typeLabel = "CPU Status",
            subsystemName = "cpuRollupStatus",
            category = ExUnoCategory.STATUS,
            description = "The overall CPU status of the server."
        ),
        OmeSubsystemStatus(
            type = "memory_status",
            typeLabel = "Memory Status",
            subsystemName = "sysMemPrimaryStatus",
            category = ExUnoCategory.STATUS,
            description = "The overall memory status of the server."
        ),
        OmeSubsystemStatus(
            type = "voltage_status",
            typeLabel = "Voltage Status",
            subsystemName = "voltRollupStatus",
            category = ExUnoCategory.STATUS,
            description = "The overall voltage status of the server."
        ),
        OmeSubsystemStatus(
            type = "battery_status",
            typeLabel = "Battery Status",
            subsystemName = "batteryRollupStatus",
            category = ExUnoCategory.STATUS,
            description = "The overall battery status of the server."
        ),
        OmeSubsystemStatus(
            type = "licensing_status",
            typeLabel = "Licensing Status",
            subsystemName = "licensingRollupStatus",
            category = ExUnoCategory.STATUS,
            description = "The overall licensing status of the server."
        ),
        OmeSubsystemStatus(
            type = "storage_status",
            typeLabel = "Storage Status",
            subsystemName = "storageRollupStatus",
            category = ExUnoCategory.STATUS,
            description = "The overall storage status of the server."
        ),
        OmeSubsystemStatus(
            type = "temperature_status",
            typeLabel = "Temperature Status",
            subsystemName = "tempRollupStatus",
            category = ExUnoCategory.STATUS,
            description = "The overall temperature status of the server."
        ),
        OmeSubsystemStatus(
            type = "intrusion_status",
            typeLabel = "Intrusion Status",
            subsystemName = "intrusionRollupStatus",
            category = ExUnoCategory.STATUS,
            description = "The overall intrusion status of the server."
        )
    ),
    "serverRaidControllers" to listOf(
        OmeComputedVirtualDisk(
            computeType = ComputeType.AVG,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "average_virtual_disk_capacity",
            typeLabel = "Average Virtual Disk Capacity",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("Size"),
            description = "The average virtual disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedVirtualDisk(
            computeType = ComputeType.MIN,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "lowest_virtual_disk_capacity",
            typeLabel = "Lowest Virtual Disk Capacity",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("Size"),
            description = "The lowest virtual disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedVirtualDisk(
            computeType = ComputeType.MAX,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "highest_virtual_disk_capacity",
            typeLabel = "Highest Virtual Disk Capacity",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("Size"),
            description = "The highest virtual disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedVirtualDisk(
            computeType = ComputeType.SUM,
            jsonType = JsonType.OME_DISK_SIZE,
            type = "total_virtual_disk_capacity",
            typeLabel = "Total Virtual Disk Capacity",
            units = ExUnoUnit.GIBIBYTES,
            jsonPath = listOf("Size"),
            description = "The total virtual disk capacity of the server.",
            dataType = OmeDataType.FLOAT,
            category = ExUnoCategory.DISK
        ),
        OmeComputedVirtualDisk(
            computeType = ComputeType.STATUS,
            jsonType = JsonType.STRING,
            type = "virtual_disk_status",
            typeLabel = "Virtual Disk Status",
            jsonPath = listOf("Status"),
            description = "The virtual disk status of the server.",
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
