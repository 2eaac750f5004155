package com.garterel.vertxuno

/** A query parameter of a [RequestUri], not yet encoded. */
data class QueryParam(val key: String, val value: String)
