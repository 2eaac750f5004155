/*
 * Adds derived metrics to collected resources. Each resource definition that has a metric with
 * calculated metadata has its resources looked up, and every calculated metric of that definition
 * is worked out for each resource. The metadata value picks the calculation. Only the percent kind
 * is handled: it divides a numerator metric by a denominator metric, multiplies by 100 and adds
 * the result to the resource. A missing source metric or a zero denominator is logged at debug
 * level and skipped, while missing numerator or denominator metadata throws.
 */
package com.garterel.dellemc.isilon.processors

import com.garterel.dellemc.isilon.CALCULATED_TYPES
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.definition.IMetricDefinition
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.logging.ExUnoLogger
import com.garterel.exuno.result.ExUnoCollectionResult
import com.garterel.exuno.result.ExUnoResource

object CalculatedMetricProcessor {

    @Throws(InvalidValueException::class)
    fun calculateMetrics(exUnoCollectionResult: ExUnoCollectionResult, definitons: List<IResourceDefinition>) {

        // Keeps only definitions with at least one calculated metric, so types without one never
        // have their resources fetched.
        val criteria = { def: IResourceDefinition -> def.metricDefinitions.any { it.getMetadata(METADATA_KEYS.CALCULATED.name) != null } }

        definitons
                .filter(criteria)
                .forEach { definition ->
                    val resources = exUnoCollectionResult.getResourcesOfType(definition.type)
                    // Each resource is cast to ExUnoResource so that metrics can be added to it,
                    // and a resource of another class would throw ClassCastException here.
                    resources.forEach { resource ->
                        definition.metricDefinitions
                                .filter { it.getMetadata(METADATA_KEYS.CALCULATED.name)!=null }
                                .forEach { processCalculatedMetric(resource as ExUnoResource,it) }
                    }
                }
    }

    @Throws(InvalidValueException::class)
    private fun processCalculatedMetric(resource: ExUnoResource, metricDefinition: IMetricDefinition){
        // Calculated kinds other than percent match no branch, so nothing is added for them.
        when(metricDefinition.getMetadata(METADATA_KEYS.CALCULATED.name)){
            CALCULATED_TYPES.PERCENT.name -> addPercentMetric(resource, metricDefinition)
        }
    }

    @Throws(InvalidValueException::class)
    private fun addPercentMetric(resource: ExUnoResource, metricDefinition: IMetricDefinition){
        // Missing metadata means the definition itself is incomplete, so this throws for every
        // resource instead of skipping quietly.
        val numeratorMetricName = metricDefinition.getMetadata(METADATA_KEYS.CALCULATED_NUMERATOR_METRIC.name) ?: throw ExUnoException("Unable to find numerator metadata for metric [${metricDefinition.typeLabel}].")
        val denominatorMetricName = metricDefinition.getMetadata(METADATA_KEYS.CALCULATED_DENOMINATOR_METRIC.name) ?: throw ExUnoException("Unable to find denominator metadata for metric [${metricDefinition.typeLabel}].")

        val numeratorMetric = resource.getMetric(numeratorMetricName)
        val denominatorMetric = resource.getMetric(denominatorMetricName)

        // A source metric missing on one resource only leaves that resource without the percent
        // metric.
        if(numeratorMetric == null) {
            ExUnoLogger.debug("Unable to find numerator metric [$numeratorMetricName] for resource [${resource.type}] - [${resource.name}].")
            return
        }

        if(denominatorMetric == null) {
            ExUnoLogger.debug("Unable to find denominator metric [$denominatorMetricName] for resource [${resource.type}] - [${resource.name}].")
            return
        }

        // The exact zero check keeps the division from producing infinity or NaN.
        if(denominatorMetric.doubleValue == 0.0){
            ExUnoLogger.debug("Denominator [$denominatorMetricName] for resource [${resource.type}] - [${resource.name}] is 0, cannot create percent metric [${metricDefinition.typeLabel}].")
            return
        }

        // For example, numerator 25 and denominator 200 give 0.125, which times 100 is 12.5.
        val percentValue = (numeratorMetric.doubleValue / denominatorMetric.doubleValue) * 100

        resource.addMetric(metricDefinition.toMetric(percentValue))
    }
}
