/*
 * Lists the three ways a rollup metric combines source values: sum, average or maximum.
 */
package com.garterel.dellemc.unity.definitions

enum class RollupType {
    SUM,AVG,MAX
}
