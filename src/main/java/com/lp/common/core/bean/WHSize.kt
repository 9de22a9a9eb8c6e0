package com.lp.common.core.bean

/**
 * 宽, 高, 旋转角度 的类
 */
data class WHSize(val width: Int, val height: Int, val rotation: Int = 0) : BaseWHSize(width.toFloat(), height.toFloat()) {
}
