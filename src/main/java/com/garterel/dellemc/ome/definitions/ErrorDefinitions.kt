package com.garterel.dellemc.ome.definitions

import com.garterel.exuno.common.ExUnoErrorCategory
import com.garterel.exuno.definition.errors.FatalErrorDefinition
import com.garterel.exuno.definition.IErrorDefinition
import com.garterel.exuno.definition.errors.StaticMessageErrorDefinition
import com.vmware.reprlib.Repr
import mu.KLogger
import mu.KotlinLogging

/** The package-level [KLogger] for this package */
internal val logger = KotlinLogging.logger {  }

/**
 * Helper function for defining a fatal error
 *
 * @return The defined [FatalErrorDefinition]
 */
internal fun defineFatalError(
    type: String,
    typeLabel: String,
    description: String,
    category: ExUnoErrorCategory = ExUnoErrorCategory.COLLECTION_ISSUES,
    recommendation: String? = null
): FatalErrorDefinition
{
    // The category defaults to collection issues. A recommendation is attached only when one is
    // given.
    return FatalErrorDefinition(
        type,
        typeLabel
    ).apply {
        withCategory(category)
        withDescription(description)
        if (recommendation != null) withRecommendation(recommendation)
    }
}

/**
 * Helper function for basic static message error definitions
 *
 * @return The defined [StaticMessageErrorDefinition]
 */
private fun defineStaticMessageError(
    type: String,
    typeLabel: String,
    message: String,
    category: ExUnoErrorCategory = ExUnoErrorCategory.COLLECTION_ISSUES,
    recommendation: String? = null,
    intermittent: Boolean = false,
    severity: NonFatalErrorSeverity = NonFatalErrorSeverity.STANDARD
): StaticMessageErrorDefinition
{
    // The message doubles as the description.
    return StaticMessageErrorDefinition(
        type,
        typeLabel,
        message
    ).apply {
        withCategory(category)
        withDescription(message)
        if (recommendation != null) withRecommendation(recommendation)
        if (intermittent) asIntermittent()
        // This `when` covers every severity, so a new NonFatalErrorSeverity value must be mapped
        // here.
        when (severity) {
            NonFatalErrorSeverity.STANDARD -> asStandard()
            NonFatalErrorSeverity.CRITICAL -> asCritical()
        }
    }
}

/**
 * The errors of the OME collector.
 */
object ErrorDefinitions {
    /** Logging in to the OME server failed */
    val LOGIN = defineFatalError(
        "login",
        "Login",
        "Logging in to the OME server failed.",
        ExUnoErrorCategory.AUTHENTICATION,
        "Check the username and password, and that the account may use the OME API."
    )

    /** The OME server could not be reached */
    val CONNECTIVITY = defineFatalError(
        "connectivity",
        "Connectivity",
        "The OME server could not be reached.",
        ExUnoErrorCategory.CONNECTIVITY,
        "Check the host, port and SSL configuration, and that the OME server is running."
    )

    /** Logging out of the OME server failed */
    val LOGOUT = defineStaticMessageError(
        "logout",
        "Logout",
        "Logging out of the OME server failed; the session stays open until it expires.",
        intermittent = true
    )

    /** Part of the data could not be collected; each recording names what */
    val COLLECTION = MultilineSetMessageErrorDefinition(
        "collection",
        "Collection",
        makeHeader = { count -> "${Repr.repr(count, "item")} could not be collected" },
        description = "Part of the OME data could not be collected or parsed."
    )

    /**
     * Lists every definition above; a new definition must be added here as well.
     */
    val ALL: List<IErrorDefinition> = listOf(LOGIN, CONNECTIVITY, LOGOUT, COLLECTION)
}
