/*
 * Declares the two raw capacity sources, read from the resource properties "sizeTotal" and
 * "sizeUsed" and converted with BYTES_TO_GIBIBYTES. The aggregate metrics use them as inputs and
 * look up their values by type.
 */
package com.garterel.dellemc.unity.definitions

import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoUnit

object AggregateSourceDefinitions {

	val TOTAL_SPACE =
		UnityPropertyDefinition(
			id = "total_space",
			label = "Total Space",
			metricClass = ExUnoMetricClass.METRIC,
			unityDataType = UnityDataType.Float,
			unit = ExUnoUnit.GIBIBYTES,
			category = ExUnoCategory.CAPACITY,
			unityPropertyNames = listOf("sizeTotal"),
			transformer = BYTES_TO_GIBIBYTES,
			tags = setOf("KPI")
		)

	val USED_SPACE = makeUsedSpace(listOf("sizeUsed"))

	/**
	 * Lets callers build a used-space definition from a different property path. Every definition
	 * it returns shares the id, label, unit, transformer and tags of USED_SPACE, and differs only
	 * in the path read.
	 */
	fun makeUsedSpace(jsonPath: List<String>) =
		UnityPropertyDefinition(
			id = "used_space",
			label = "Used Space",
			metricClass = ExUnoMetricClass.METRIC,
			unityDataType = UnityDataType.Float,
			unit = ExUnoUnit.GIBIBYTES,
			category = ExUnoCategory.CAPACITY,
			unityPropertyNames = jsonPath,
			transformer = BYTES_TO_GIBIBYTES,
			tags = setOf("KPI")
		)
}
