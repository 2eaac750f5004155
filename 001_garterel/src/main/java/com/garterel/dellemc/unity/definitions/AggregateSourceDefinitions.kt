package com.garterel.dellemc.unity.definitions

import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoUnit

object AggregateSourceDefinitions {

	val TOTAL_SPACE =
		UnityPropertyDefinition(
			type = "total_space",
			typeLabel = "Total Space",
			units = ExUnoUnit.GIBIBYTES,
			category = ExUnoCategory.CAPACITY,
			jsonPaths = listOf("sizeTotal"),
			transform = BYTES_TO_GIBIBYTES,
			tags = setOf("KPI")
		)

	val USED_SPACE = makeUsedSpace(listOf("sizeUsed"))

	fun makeUsedSpace(jsonPath: List<String>) =
		UnityPropertyDefinition(
			type = "used_space",
			typeLabel = "Used Space",
			units = ExUnoUnit.GIBIBYTES,
			category = ExUnoCategory.CAPACITY,
			jsonPaths = jsonPath,
			transform = BYTES_TO_GIBIBYTES,
			tags = setOf("KPI")
		)
}
