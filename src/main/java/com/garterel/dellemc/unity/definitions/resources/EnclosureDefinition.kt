/*
 * Defines how the storage system's enclosures are described: each property maps one field name
 * from the storage API to an id and a label, and the two averages are also given a unit, a KPI tag
 * and a metric class. The integer enclosure type is shown as text through a fixed code table. Both
 * enclosure kinds of API resource feed this one definition, so their fields are read with the same
 * property list.
 */
package com.garterel.dellemc.unity.definitions.resources

import com.garterel.dellemc.unity.definitions.ID_DEFINITION
import com.garterel.dellemc.unity.definitions.UnityPropertyDefinition
import com.garterel.dellemc.unity.definitions.UnityResourceDefinition
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoUnit

/**
 * Enclosure on the Unity storage system.
 */

internal const val DPE_API_RESOURCE_NAME = "dpe"
/**
 * Sits alongside DPE_API_RESOURCE_NAME, and both go into apiResourceNames below. Either resource
 * kind therefore yields enclosures with identical properties. Internal visibility lets other files
 * in the module refer to these names.
 */
internal const val DAE_API_RESOURCE_NAME = "dae"

/**
 * The enclosureType field is decoded through the IntEnum mapping; for example, a raw value of 28
 * turns into the 25-drive 6G DPE label. Only the codes listed here have text. Average power is put
 * in the POWER category, while average temperature is given no category. Neither average has a
 * transformer, so its integer value keeps its listed unit of watts or Celsius.
 */
internal val ENCLOSURE_DEFINITION = UnityResourceDefinition(
    id = "enclosure",
    label = "Enclosure",
    propertyDefinitions = listOf(
        ID_DEFINITION,
        UnityPropertyDefinition(id = "model",
                                label = "Model",
                                unityPropertyNames = listOf("model")),
        UnityPropertyDefinition(id = "part_number",
                                label = "Part Number",
                                unityPropertyNames = listOf("emcPartNumber")),
        UnityPropertyDefinition(id = "serial_number",
                                label = "Serial Number",
                                unityPropertyNames = listOf("emcSerialNumber")),
        UnityPropertyDefinition(id = "enclosure_type",
                                label = "Enclosure Type",
                                unityDataType = UnityDataType.IntEnum(mapping = mapOf(
                                        20   to "25 Drive 6G DAE (Derringer)",
                                        26   to "12 Drive 6G DAE (Pinecone)",
                                        27   to "12 Drive 6G DPE (Steeljaw)",
                                        28   to "25 Drive 6G DPE (Ramhorn)",
                                        29   to "25 Drive 12G DAE (Tabasco)",
                                        30   to "15 Drive 12G DAE (Ancho)",
                                        32   to "80 Drive 12G DAE (Naga)",
                                        36   to "25 Drive 12G DPE (Miranda)",
                                        37   to "12 Drive 12G DPE (Rhea)",
                                        100  to "Virtual DPE",
                                        999  to "Unsupported Enclosure"
                                )),
                                unityPropertyNames = listOf("enclosureType")),
        UnityPropertyDefinition(id = "average_power",
                                label = "Average Power",
                                metricClass = ExUnoMetricClass.METRIC,
                                unityDataType = UnityDataType.Integer,
                                unit = ExUnoUnit.WATTS,
                                tags = setOf("KPI"),
                                category = ExUnoCategory.POWER,
                                unityPropertyNames = listOf("avgPower")),
        UnityPropertyDefinition(id = "average_temperature",
                                label = "Average Temperature",
                                metricClass = ExUnoMetricClass.METRIC,
                                unityDataType = UnityDataType.Integer,
                                unit = ExUnoUnit.CELSIUS,
                                tags = setOf("KPI"),
                                unityPropertyNames = listOf("avgTemperature"))
    ),
    apiResourceNames = setOf(DPE_API_RESOURCE_NAME, DAE_API_RESOURCE_NAME)
)
