package com.garterel.dellemc.ome.definitions.resources

import com.garterel.dellemc.ome.definitions.OmeResourceDefinition
import com.garterel.dellemc.ome.definitions.metrics.OmeDataType
import com.garterel.dellemc.ome.definitions.metrics.OmeMetric
import com.garterel.dellemc.ome.definitions.metrics.OmeProperty
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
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
    OmeMetric(
        name = "output_power",
        category = ExUnoCategory.POWER,
        nicknames = listOf("OutputWatts"),
        type = OmeDataType.INTEGER,
        unit = ExUnoUnit.WATTS,
        displayName = "Output Power",
        description = "The output power of the power device."
    ),
    OmeProperty(
        name = "location",
        nicknames = listOf("Location"),
        type = OmeDataType.STRING,
        displayName = "Location",
        description = "The location of the power device."
    ),
    OmeMetric(
        name = "state",
        category = ExUnoCategory.STATUS,
        nicknames = listOf("State"),
        type = OmeDataType.STRING,
        displayName = "State",
        description = "The state of the power device."
    ).asKPI(),
    OmeProperty(
        name = "firmware_version",
        nicknames = listOf("FirmwareVersion"),
        type = OmeDataType.STRING,
        displayName = "Firmware Version",
        description = "The firmware version of the power device."
    ),
    OmeMetric(
        name = "input_voltage",
        category = ExUnoCategory.POWER,
        nicknames = listOf("InputVoltage"),
        type = OmeDataType.INTEGER,
        unit = ExUnoUnit.VOLTS,
        displayName = "Input Voltage",
        description = "The input voltage of the power device."
    ),
    OmeProperty(
        name = "model",
        nicknames = listOf("Model"),
        type = OmeDataType.STRING,
        displayName = "Model",
        description = "The model name of the power device."
    ),
    OmeProperty(
        name = "serial_number",
        nicknames = listOf("SerialNumber"),
        type = OmeDataType.STRING,
        displayName = "Serial Number",
        description = "The serial number of the power device."
    ),
    OmeMetric(
        name = "operational_status",
        category = ExUnoCategory.STATUS,
        nicknames = listOf("OperationalStatus"),
        type = OmeDataType.STRING,
        displayName = "Operational Status",
        description = "The status of the power device."
    ).asKPI()
)

//SDK RESOURCE

internal val serverPowerDevice = OmeResourceDefinition(
    type = "server_power_device",
    typeLabel = "Server Power Device",
    namePath = listOf("Name"),

    identifierMetric = IDENTIFIER_METRIC,
    baseApiMetrics = METRICS,
    parentIdentifier = PARENT_IDENTIFIER,

    inventoryType = "serverPowerSupplies"
)
