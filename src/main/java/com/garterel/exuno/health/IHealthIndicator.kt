package com.garterel.exuno.health

/** A condition under which a metric's value counts as healthy. */
interface IHealthIndicator
