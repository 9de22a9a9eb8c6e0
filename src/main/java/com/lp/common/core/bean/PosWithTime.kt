package com.lp.common.core.bean

/**
 * Pairs an integer position with a Long time value.
 */
data class PosWithTime(val pos: Int, val time: Long)
