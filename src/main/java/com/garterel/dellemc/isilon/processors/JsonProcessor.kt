/*
 * Defines the single call a processor implements: turn a JSON response from an endpoint into
 * partial resources for the given resource definitions.
 */
package com.garterel.dellemc.isilon.processors

import com.garterel.dellemc.isilon.client.Endpoint
import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.definition.IResourceDefinition
import io.vertx.core.json.JsonObject

interface JsonProcessor {
    @Throws(InvalidValueException::class)
    fun processResults(json: JsonObject, endpoint: Endpoint, resourceDefinitions: Collection<IResourceDefinition>): Collection<PartialResource>
}
