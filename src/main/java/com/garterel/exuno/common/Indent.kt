/*
 * Builds a run of spaces: indent(4) gives four, and a negative count makes repeat throw.
 */
package com.garterel.exuno.common

fun indent(spaces: Int): String = " ".repeat(spaces)
