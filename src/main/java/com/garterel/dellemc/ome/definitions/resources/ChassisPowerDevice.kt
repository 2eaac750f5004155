/*
 * Defines the chassis power device, a child resource listed under the chassis inventory as
 * "chassisPowerSupplies". Each device is keyed by its "Name" field together with a parent key
 * holding the chassis ID. Its metrics mix plain properties, one health KPI, and two numeric power
 * readings with units.
 */
package com.garterel.dellemc.ome.definitions.resources

import com.garterel.dellemc.ome.definitions.OmeResourceDefinition
import com.garterel.dellemc.ome.definitions.metrics.OmeDataType
import com.garterel.dellemc.ome.definitions.metrics.OmeMetric
import com.garterel.dellemc.ome.definitions.metrics.OmeProperty
import com.garterel.dellemc.ome.definitions.metrics.OmeStatus
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoUnit

/**
 * The key is read from "Name", the same path used as namePath below, so a device's id and display
 * name come from one field.
 */
private val IDENTIFIER_METRIC = OmeProperty(
        name = "id",
        displayName = "ID",
        metricClass = ExUnoMetricClass.KEY,
        dataType = OmeDataType.STRING,
        jsonPath = listOf("Name")
)

/**
 * This key uses the shared CHASSIS_ID name and has no jsonPath. Its value is not read from the
 * device JSON by this definition, and it ties each device back to its chassis.
 */
private val PARENT_IDENTIFIER = OmeProperty(
        name = CHASSIS_ID,
        displayName = "Chassis ID",
        metricClass = ExUnoMetricClass.KEY,
        dataType = OmeDataType.STRING
)

/**
 * Only health_state is a KPI. capacity (watts) and input_voltage (volts) are the only entries
 * declared as OmeMetric with a unit, an INTEGER type and the POWER category. The other entries are
 * STRING properties. enabled_state reads the JSON key "EnableState", whose spelling differs from
 * the metric name.
 */
private val METRICS: Iterable<OmeMetric> = listOf(
        OmeProperty(
                name = "enabled_state",
                displayName = "Enabled State",
                description = "Whether the power device has been enabled for use.",
                dataType = OmeDataType.STRING,
                jsonPath = listOf("EnableState")
        ),
        OmeStatus(
                name = "health_state",
                displayName = "Health State",
                description = "The overall health state.",
                omePaths = listOf("HealthState")
        ).asKPI(),
        OmeProperty(
                name = "type",
                displayName = "Type",
                description = "The current type (for example, \"AC\").",
                dataType = OmeDataType.STRING,
                jsonPath = listOf("PowerSupplyType")
        ),
        OmeProperty(
                name = "part_number",
                displayName = "Part Number",
                description = "The manufacturer part number for the power device's specific model.",
                dataType = OmeDataType.STRING,
                jsonPath = listOf("PartNumber")
        ),
        OmeMetric(
                name = "capacity",
                displayName = "Capacity",
                unit = ExUnoUnit.WATTS,
                category = ExUnoCategory.POWER,
                description = "The maximum power capacity.",
                dataType = OmeDataType.INTEGER,
                jsonPath = listOf("CapacityWatts")
        ),
        OmeMetric(
                name = "input_voltage",
                displayName = "Input Voltage",
                unit = ExUnoUnit.VOLTS,
                category = ExUnoCategory.POWER,
                description = "The voltage of the signal coming into the power device.",
                dataType = OmeDataType.INTEGER,
                jsonPath = listOf("InputVoltage")
        )
)

/**
 * inventoryType "chassisPowerSupplies" names where these devices are found. The type
 * "chassis_power_device" is what the chassis relationship list pairs with "chassis".
 */
val chassisPowerDevice = OmeResourceDefinition(
        type = "chassis_power_device",
        typeLabel = "Chassis Power Device",
        namePath = listOf("Name"),
        identifierMetric = IDENTIFIER_METRIC,
        parentIdentifier = PARENT_IDENTIFIER,
        baseApiMetrics = METRICS,
        inventoryType = "chassisPowerSupplies"
)
