package com.garterel.dellemc.unity.definitions

import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoUnit

object AggregateSourceDefinitions {

	val TOTAL_SPACE =
		UnityPropertyDefinition(
			type = "total_space",
			typeLabel = "Total Space",
			metricClass = ExUnoMetricClass.METRIC,
			unityDataType = UnityDataType.Float,
			units = ExUnoUnit.GIBIBYTES,
			category = ExUnoCategory.CAPACITY,
			jsonPath = listOf("sizeTotal"),
			conversion = BYTES_TO_GIBIBYTES,
			tags = setOf("KPI")
		)

	val USED_SPACE = makeUsedSpace(listOf("sizeUsed"))

	fun makeUsedSpace(jsonPath: List<String>) =
		UnityPropertyDefinition(
			type = "used_space",
			typeLabel = "Used Space",
			metricClass = ExUnoMetricClass.METRIC,
			unityDataType = UnityDataType.Float,
			units = ExUnoUnit.GIBIBYTES,
			category = ExUnoCategory.CAPACITY,
			jsonPath = jsonPath,
			conversion = BYTES_TO_GIBIBYTES,
			tags = setOf("KPI")
		)
}
