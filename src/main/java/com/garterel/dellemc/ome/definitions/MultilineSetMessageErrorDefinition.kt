package com.garterel.dellemc.ome.definitions

import com.garterel.exuno.common.ExUnoErrorCategory
import com.garterel.exuno.common.ExUnoErrorData
import com.garterel.exuno.definition.errors.NonfatalErrorDefinition

/**
 * Helper class for generically defining errors where the items of interest are put into a bulleted list between a header and an optional footer
 *
 * @param makeHeader Should define the overall message [header][NonfatalErrorDefinition.buildMessage]
 * @param makeFooter Should define the overall message [footer][NonfatalErrorDefinition.buildMessage]. If left null, there will not be a footer.
 */
open class MultilineSetMessageErrorDefinition(
    type: String,
    typeLabel: String,
    private val makeHeader: (count: Int) -> String,
    private val makeFooter: ((count: Int) -> String)? = null,
    description: String? = null,
    category: ExUnoErrorCategory = ExUnoErrorCategory.COLLECTION_ISSUES,
    recommendation: String? = null,
    intermittent: Boolean = false,
    severity: NonFatalErrorSeverity = NonFatalErrorSeverity.STANDARD
): NonfatalErrorDefinition(
    type,
    typeLabel
) {
    init {
        withCategory(category)
        if (description != null) withDescription(description)
        if (recommendation != null) withRecommendation(recommendation)
        if (intermittent) asIntermittent()
        when (severity) {
            NonFatalErrorSeverity.STANDARD -> asStandard()
            NonFatalErrorSeverity.CRITICAL -> asCritical()
        }
    }

    /**
     * Override of this method that adds the overall message header and footer (if applicable), as well as one bullet item for
     * each unique, sorted text of the [errorData].
     *
     * **Note:** the expected text of the [errorData] is the identifier of the object.
     *
     * @return The constructed message
     */
    override fun buildMessage(errorData: Collection<ExUnoErrorData>): String
    {
        // Any null text throws here. The sorted set drops duplicate identifiers, so count is the
        // number of distinct items: texts "b", "a", "b" give count 2 and bullets a, b.
        val uniqueItems = errorData.map { it.text!! }.toSortedSet()
        val count = uniqueItems.size
        val header = makeHeader.invoke(count)
        val footer = makeFooter?.invoke(count)
        // A blank line always follows the header's colon. The footer gets its own blank line only
        // when makeFooter exists. Empty errorData gives count 0 and no bullets.
        return "$header:\n\n" + uniqueItems.joinToString("\n") { "\u2022 $it" } + (if (footer == null) "" else "\n\n$footer")
    }
}
