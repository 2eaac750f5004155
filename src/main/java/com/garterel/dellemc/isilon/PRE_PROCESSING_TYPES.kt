/*
 * Single-constant enum naming one pre-processing kind; toString yields "TENTHS_TO_PERCENT".
 */
package com.garterel.dellemc.isilon

enum class PRE_PROCESSING_TYPES{
    TENTHS_TO_PERCENT;
}
