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
        omeName = "id",
        exUnoName = "ID",
        exUnoMetricClass = ExUnoMetricClass.KEY,
        omeDataType = OmeDataType.STRING,
        omePaths = listOf("Name")
)

private val PARENT_IDENTIFIER = OmeProperty(
        omeName = CHASSIS_ID,
        exUnoName = "Chassis ID",
        exUnoMetricClass = ExUnoMetricClass.KEY,
        omeDataType = OmeDataType.STRING
)

private val METRICS: Iterable<OmeMetric> = listOf(
        OmeProperty(
                omeName = "enabled_state",
                exUnoName = "Enabled State",
                description = "Whether the power device has been enabled for use.",
                omeDataType = OmeDataType.STRING,
                omePaths = listOf("EnableState")
        ),
        OmeStatus(
                omeName = "health_state",
                exUnoName = "Health State",
                description = "The overall health state.",
                omePaths = listOf("HealthState")
        ).asKPI(),
        OmeProperty(
                omeName = "type",
                exUnoName = "Type",
                description = "The current type (for example, \"AC\").",
                omeDataType = OmeDataType.STRING,
                omePaths = listOf("PowerSupplyType")
        ),
        OmeProperty(
                omeName = "part_number",
                exUnoName = "Part Number",
                description = "The manufacturer part number for the power device's specific model.",
                omeDataType = OmeDataType.STRING,
                omePaths = listOf("PartNumber")
        ),
        OmeMetric(
                omeName = "capacity",
                exUnoName = "Capacity",
                exUnoUnit = ExUnoUnit.WATTS,
                exUnoCategory = ExUnoCategory.POWER,
                description = "The maximum power capacity.",
                omeDataType = OmeDataType.INTEGER,
                omePaths = listOf("CapacityWatts")
        ),
        OmeMetric(
                omeName = "input_voltage",
                exUnoName = "Input Voltage",
                exUnoUnit = ExUnoUnit.VOLTS,
                exUnoCategory = ExUnoCategory.POWER,
                description = "The voltage of the signal coming into the power device.",
                omeDataType = OmeDataType.INTEGER,
                omePaths = listOf("InputVoltage")
        )
)

val chassisPowerDevice = OmeResourceDefinition(
        type = "chassis_power_device",
        resourceNamePlural = "Chassis Power Device",
        displayNameLabels = listOf("Name"),
        resourceNameMetric = IDENTIFIER_METRIC,
        parentIdentifier = PARENT_IDENTIFIER,
        properties = METRICS,
        parentResource = "chassisPowerSupplies"
)
