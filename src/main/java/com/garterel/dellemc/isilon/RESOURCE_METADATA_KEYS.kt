/*
 * Two metadata key names; the default toString yields NAME_PREFIX and HAS_EVENTS.
 */
package com.garterel.dellemc.isilon

enum class RESOURCE_METADATA_KEYS{
    NAME_PREFIX,
    HAS_EVENTS;
}
