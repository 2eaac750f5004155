package com.garterel.dellemc.ome.definitions.resources

import com.garterel.dellemc.ome.definitions.OmeResourceDefinition
import com.garterel.dellemc.ome.definitions.metrics.OmeDataType
import com.garterel.dellemc.ome.definitions.metrics.OmeMetric
import com.garterel.dellemc.ome.definitions.metrics.OmeProperty
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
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
    OmeMetric(
        type = "output_power",
        category = ExUnoCategory.POWER,
        jsonPath = listOf("OutputWatts"),
        dataType = OmeDataType.INTEGER,
        units = ExUnoUnit.WATTS,
        typeLabel = "Output Power",
        description = "The output power of the power device."
    ),
    OmeProperty(
        type = "location",
        jsonPath = listOf("Location"),
        dataType = OmeDataType.STRING,
        typeLabel = "Location",
        description = "The location of the power device."
    ),
    OmeMetric(
        type = "state",
        category = ExUnoCategory.STATUS,
        jsonPath = listOf("State"),
        dataType = OmeDataType.STRING,
        typeLabel = "State",
        description = "The state of the power device."
    ).asKPI(),
    OmeProperty(
        type = "firmware_version",
        jsonPath = listOf("FirmwareVersion"),
        dataType = OmeDataType.STRING,
        typeLabel = "Firmware Version",
        description = "The firmware version of the power device."
    ),
    OmeMetric(
        type = "input_voltage",
        category = ExUnoCategory.POWER,
        jsonPath = listOf("InputVoltage"),
        dataType = OmeDataType.INTEGER,
        units = ExUnoUnit.VOLTS,
        typeLabel = "Input Voltage",
        description = "The input voltage of the power device."
    ),
    OmeProperty(
        type = "model",
        jsonPath = listOf("Model"),
        dataType = OmeDataType.STRING,
        typeLabel = "Model",
        description = "The model name of the power device."
    ),
    OmeProperty(
        type = "serial_number",
        jsonPath = listOf("SerialNumber"),
        dataType = OmeDataType.STRING,
        typeLabel = "Serial Number",
        description = "The serial number of the power device."
    ),
    OmeMetric(
        type = "operational_status",
        category = ExUnoCategory.STATUS,
        jsonPath = listOf("OperationalStatus"),
        dataType = OmeDataType.STRING,
        typeLabel = "Operational Status",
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
