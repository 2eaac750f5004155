/*
 * Describes the server power device resource to OmeResourceDefinition under the inventory type
 * "serverPowerSupplies", with the same id and server_id key layout as the disk definition. The
 * display name is read from Name, a field that none of the metrics list. Two readings,
 * output_power in watts and input_voltage in volts, are integer metrics in the POWER category.
 * state and operational_status are the status metrics marked through asKPI().
 */
package com.garterel.dellemc.ome.definitions.resources

import com.garterel.dellemc.ome.definitions.OmeResourceDefinition
import com.garterel.dellemc.ome.definitions.metrics.OmeDataType
import com.garterel.dellemc.ome.definitions.metrics.OmeMetric
import com.garterel.dellemc.ome.definitions.metrics.OmeProperty
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoUnit

/**
 * The key reads SerialNumber, so the id and the serial_number property come from the same source
 * field.
 */
private val IDENTIFIER_METRIC = OmeProperty(
    name = "id",
    jsonPath = listOf("SerialNumber"),
    dataType = OmeDataType.STRING,
    metricClass = ExUnoMetricClass.KEY,
    displayName = "ID"
)

/**
 * Has no jsonPath. The server link is passed to OmeResourceDefinition as parentIdentifier and is
 * not read from the power device's JSON fields in this file.
 */
private val PARENT_IDENTIFIER = OmeProperty(
    name = "server_id",
    dataType = OmeDataType.STRING,
    metricClass = ExUnoMetricClass.KEY,
    displayName = "Server ID"
)

/**
 * Every entry sets an explicit dataType. Unlike the disk list, serial_number here has no
 * externalRelationshipType, and no entry gives an alternate path.
 */
private val METRICS: Iterable<OmeMetric> = listOf(
    OmeMetric(
        name = "output_power",
        category = ExUnoCategory.POWER,
        jsonPath = listOf("OutputWatts"),
        dataType = OmeDataType.INTEGER,
        unit = ExUnoUnit.WATTS,
        displayName = "Output Power",
        description = "The output power of the power device."
    ),
    OmeProperty(
        name = "location",
        jsonPath = listOf("Location"),
        dataType = OmeDataType.STRING,
        displayName = "Location",
        description = "The location of the power device."
    ),
    OmeMetric(
        name = "state",
        category = ExUnoCategory.STATUS,
        jsonPath = listOf("State"),
        dataType = OmeDataType.STRING,
        displayName = "State",
        description = "The state of the power device."
    ).asKPI(),
    OmeProperty(
        name = "firmware_version",
        jsonPath = listOf("FirmwareVersion"),
        dataType = OmeDataType.STRING,
        displayName = "Firmware Version",
        description = "The firmware version of the power device."
    ),
    OmeMetric(
        name = "input_voltage",
        category = ExUnoCategory.POWER,
        jsonPath = listOf("InputVoltage"),
        dataType = OmeDataType.INTEGER,
        unit = ExUnoUnit.VOLTS,
        displayName = "Input Voltage",
        description = "The input voltage of the power device."
    ),
    OmeProperty(
        name = "model",
        jsonPath = listOf("Model"),
        dataType = OmeDataType.STRING,
        displayName = "Model",
        description = "The model name of the power device."
    ),
    OmeProperty(
        name = "serial_number",
        jsonPath = listOf("SerialNumber"),
        dataType = OmeDataType.STRING,
        displayName = "Serial Number",
        description = "The serial number of the power device."
    ),
    OmeMetric(
        name = "operational_status",
        category = ExUnoCategory.STATUS,
        jsonPath = listOf("OperationalStatus"),
        dataType = OmeDataType.STRING,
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
