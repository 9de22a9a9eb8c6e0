package com.lp.common.core.bean

/**
 * Shared base for sizes that compares width against height. picRatio is width divided by height,
 * so 1920×1080 gives about 1.78, and a zero height yields Infinity or NaN rather than throwing.
 */
abstract class BaseWHSize(
    private val baseWidth: Float,
    private val baseHeight: Float
) {
    /**
     * 基于该图片[baseWidth]与[baseHeight]计算的图片比例
     */
    val picRatio: Float get() = baseWidth / baseHeight

    /**
     * 是否为"横向"图片/视频
     */
    val isWidthPic get() = baseWidth > baseHeight

    /**
     * 基于该图片[baseWidth]与[baseHeight]计算的图片比例 [picRatio] 是否大于目标图片比例 [whSize] 对应的 [BaseWHSize.picRatio]
     */
    fun isWidthRatioMoreTarget(whSize: BaseWHSize): Boolean {
        return picRatio > whSize.picRatio
    }
}
