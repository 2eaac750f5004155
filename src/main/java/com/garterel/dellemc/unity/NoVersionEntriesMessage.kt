/*
 * Returns a fixed text saying the version could not be parsed.
 */
package com.garterel.dellemc.unity

internal object NoVersionEntriesMessage : () -> Any? {

    override fun invoke(): Any? = "Could not parse Unity version because no API entries were returned in basicSystemInfo response"

}
