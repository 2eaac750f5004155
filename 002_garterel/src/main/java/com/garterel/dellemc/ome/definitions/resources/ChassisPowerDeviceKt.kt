@file:JvmName("ChassisPowerDeviceKt")

package com.garterel.dellemc.ome.definitions.resources

import com.garterel.dellemc.ome.definitions.OmeResourceDefinition
import com.garterel.dellemc.ome.definitions.metrics.OmeDataType
import com.garterel.dellemc.ome.definitions.metrics.OmeMetric
import com.garterel.dellemc.ome.definitions.metrics.OmeProperty
import com.garterel.dellemc.ome.definitions.metrics.OmeStatus
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoUnit

private val IDENTIFIER_METRIC = OmeProperty(
        type = "id",
        typeLabel = "ID",
        metricClass = ExUnoMetricClass.KEY,
        dataType = OmeDataType.STRING,
        jsonPath = listOf("Name")
)

private val PARENT_IDENTIFIER = OmeProperty(
        type = CHASSIS_ID,
        typeLabel = "Chassis ID",
        metricClass = ExUnoMetricClass.KEY,
        dataType = OmeDataType.STRING
)

private val METRICS: Iterable<OmeMetric> = listOf(
        OmeProperty(
                type = "enabled_state",
                typeLabel = "Enabled State",
                description = "Whether the power device has been enabled for use.",
                dataType = OmeDataType.STRING,
                jsonPath = listOf("EnableState")
        ),
        OmeStatus(
                type = "health_state",
                typeLabel = "Health State",
                description = "The overall health state.",
                jsonPath = listOf("HealthState")
        ).asKPI(),
        OmeProperty(
                type = "type",
                typeLabel = "Type",
                description = "The current type (for example, \"AC\").",
                dataType = OmeDataType.STRING,
                jsonPath = listOf("PowerSupplyType")
        ),
        OmeProperty(
                type = "part_number",
                typeLabel = "Part Number",
                description = "The manufacturer part number for the power device's specific model.",
                dataType = OmeDataType.STRING,
                jsonPath = listOf("PartNumber")
        ),
        OmeMetric(
                type = "capacity",
                typeLabel = "Capacity",
                units = ExUnoUnit.WATTS,
                category = ExUnoCategory.POWER,
                description = "The maximum power capacity.",
                dataType = OmeDataType.INTEGER,
                jsonPath = listOf("CapacityWatts")
        ),
        OmeMetric(
                type = "input_voltage",
                typeLabel = "Input Voltage",
                units = ExUnoUnit.VOLTS,
                category = ExUnoCategory.POWER,
                description = "The voltage of the signal coming into the power device.",
                dataType = OmeDataType.INTEGER,
                jsonPath = listOf("InputVoltage")
        )
)

val chassisPowerDevice = OmeResourceDefinition(
        type = "chassis_power_device",
        typeLabel = "Chassis Power Device",
        namePath = listOf("Name"),
        identifierMetric = IDENTIFIER_METRIC,
        parentIdentifier = PARENT_IDENTIFIER,
        baseApiMetrics = METRICS,
        inventoryType = "chassisPowerSupplies"
)
