/*
 * Exercises metric, resource and relationship definitions: value conversion by metric type, the
 * key requirement for resources, and the shape and equality of relationships. It also checks the
 * recorded-error path. Errors recorded through a list-message definition appear in the errors of a
 * newly built collection result. A fatal definition's failExecution throws.
 */
package com.garterel.exuno

import com.garterel.exuno.common.ExUnoDataType
import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.common.KeyNotSpecifiedException
import com.garterel.exuno.definition.MetricDefinition
import com.garterel.exuno.definition.RelationshipDefinition
import com.garterel.exuno.definition.ResourceDefinition
import com.garterel.exuno.definition.errors.RecordedErrors
import com.garterel.exuno.definition.errors.FatalErrorDefinition
import com.garterel.exuno.definition.errors.FatalErrorException
import com.garterel.exuno.definition.errors.ListMessageErrorDefinition
import com.garterel.exuno.result.ExUnoCollectionResult
import com.garterel.exuno.result.ExUnoRelationship
import com.garterel.exuno.result.IRelationship
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class DefinitionTest {
    /**
     * As the key, id is part of each resource's identity, as the relationship ids below show.
     */
    private val id = MetricDefinition("id", "ID").asKey()
    private val size = MetricDefinition("size", "Size").asInteger()
    private val pool = ResourceDefinition("pool", "Pool").withMetricDefinitions(id, size)
    private val lun = ResourceDefinition("lun", "LUN").withMetricDefinitions(id)

    @Test
    fun `toMetric converts the value to the metric's type`() {
        // A numeric string becomes a Long for an integer metric.
        assertEquals(12L, size.toMetric("12").value)
        // 2.5 is exact as a Float, so widening it to a Double gives exactly 2.5.
        assertEquals(2.5, MetricDefinition("ratio", "Ratio").asFloat().toMetric(2.5f).value)
        assertEquals(true, MetricDefinition("on", "On").asBoolean().toMetric("TRUE").value)
        // A key metric stores its value as a string, even when given a number.
        assertEquals("7", id.toMetric(7).value)
        assertEquals(ExUnoDataType.INTEGER, size.toMetric(12).dataType)
    }

    @Test
    fun `toMetric fails on a value that does not convert`() {
        assertThrows<InvalidValueException> { size.toMetric("twelve") }
        // A fraction is rejected rather than truncated to an integer.
        assertThrows<InvalidValueException> { size.toMetric(2.5) }
        assertThrows<InvalidValueException> { MetricDefinition("on", "On").asBoolean().toMetric(1) }
    }

    @Test
    fun `toResource fails without a key metric`() {
        // pool declares id as its key, but only size is given here.
        assertThrows<KeyNotSpecifiedException> { pool.toResource("p", size.toMetric(1)) }
    }

    @Test
    fun `a relationship links a parent to a child by type and keys`() {
        val parent = pool.toResource("p", id.toMetric("p1"))
        // The child gets no name, only its key metric.
        val child = lun.toResource(id.toMetric("l1"))
        val relationship = RelationshipDefinition(sourceType = "pool", destinationType = "lun").toRelationship(parent, child)
        assertEquals(IRelationship.Type.PARENT_CHILD, relationship.type)
        // Resource ids take the form type[key=value].
        assertEquals(listOf("pool", "pool[id=p1]", "lun", "lun[id=l1]"),
            listOf(relationship.resourceOneType, relationship.resourceOneId, relationship.resourceTwoType, relationship.resourceTwoId))
        assertEquals(relationship, ExUnoRelationship(relationship))
        // A copy is equal to the original and hashes the same, so a set keeps one of the two.
        assertEquals(1, setOf(relationship, ExUnoRelationship(relationship)).size)
        assertThrows<IllegalArgumentException> {
            @Suppress("DEPRECATION")
            ExUnoRelationship(IRelationship.Type.COMPANIONS, parent, IRelationship.Role.PARENT, child, IRelationship.Role.CHILD)
        }
    }

    @Test
    fun `recorded errors show up in the collection result and failExecution throws`() {
        // Emptying the record first means the next assertion sees only the two records made here.
        RecordedErrors.take() // what other tests' collections recorded
        ListMessageErrorDefinition("missing", "Missing").withPrefix("Missing: ").apply { record("a"); record("b") }
        // Records of one definition are joined with ", " after its prefix into a single message.
        assertEquals(listOf("Missing: a, b"), ExUnoCollectionResult().errors.map { it.message })
        assertThrows<FatalErrorException> { FatalErrorDefinition("login", "Login").failExecution("denied") }
    }
}
