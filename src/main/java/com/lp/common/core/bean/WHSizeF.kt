package com.lp.common.core.bean

/**
 * Float width and height whose ratio helpers come from BaseWHSize.
 */
data class WHSizeF(
    val width: Float,
    val height: Float
) : BaseWHSize(width, height)
