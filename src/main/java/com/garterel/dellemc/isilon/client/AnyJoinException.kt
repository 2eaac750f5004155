package com.garterel.dellemc.isilon.client

/**
 * Exception triggered when await for a list of [Future] triggers a failure for all futures provided.
 */
class AnyJoinException(val throwables: List<Throwable>) : Throwable("All futures failed!")
