package com.garterel.dellemc.isilon.processors

import com.garterel.dellemc.isilon.definitions.HdfsDefinition
import com.garterel.exuno.definition.IResourceDefinition

/**
 *
 * Class for helping the IsilonAdapter process [Relationship]s between [Hdfs]
 * resources and their children ([Node]s) resources.
 */
internal class HdfsRelationshipProcessor : RelationshipProcessor() {
    /**
     * This processor differs from its base class only in supplying the Hdfs resource definition.
     */
    override val resourceDefinition: IResourceDefinition = HdfsDefinition.DEFINITION
}
