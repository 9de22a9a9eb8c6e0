/*
 * Draws a round check-in button in three layers: a filled disc, an optional progress ring, and a
 * centre that shows an icon for counts of 0 or less, or the count as text. State lives in public
 * vars such as checked, count, previousCount, progress, segments and animationProgress; none of
 * them has a setter that redraws. Nothing is drawn until colorScheme is set. While
 * animationProgress is below 1, the old and new counts cross-fade, and detaching cancels both
 * animators and snaps the state to its end values.
 */
package com.peldelin.todolist.plan.wish.ui.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import com.bumptech.glide.d_2
import com.google.android.gms.internal.auth.l_2
import com.peldelin.todolist.plan.wish.R

import kotlin.math.min

import theme.CheckInColorScheme

/**
 * HabitCheckInButton：用于习惯签到按钮的自定义 View。
 * 它能根据习惯的完成状态（已完成/未完成）和计数
 * 切换显示内容（图标/数字）。
 */
@SuppressLint("ClickableViewAccessibility")
class HabitCheckInButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var typeface: Typeface? = null

    var colorScheme: CheckInColorScheme? = null

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    
    val textBounds = Rect()
    val arcBounds = RectF()

    var progress = 0f // 当前实际进度
    /**
     * This is the value progress is snapped to on detach, so an interrupted animation leaves the
     * final state on screen.
     */
    var targetProgress = 0f // 目标进度

    /**
     * A null value hides the ring unless the button is checked with count 0. Only values from 2 to
     * 12 give separate arcs, and any other value falls back to the continuous ring.
     */
    var segments: Int? = null
    

    val density: Float = resources.displayMetrics.density

    // 图标 Drawable
    val uncheckedDrawable: Drawable
    val checkedDrawable: Drawable

    companion object {
        const val UNSET_COUNT = 0
    }
    
    
    // 状态
    var checked: Boolean = false

    var count: Int = 0
    var previousCount: Int = 0
    var animating = false

    var textSizeDp = 22f // 字体大小

    // 动画相关
    var animationProgress: Float = 1f
    var countAnimator: ValueAnimator? = null

    var progressAnimator: ValueAnimator? = null


    init {
        // 1. 加载图标
        uncheckedDrawable = l_2.Y(context, R.drawable.ic_check_in_unchecked)!!.mutate()
        checkedDrawable = l_2.Y(context, R.drawable.ic_check_in_checked)!!.mutate()
        
        animationProgress = 1f
        isFocusable = true
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val colorSchemeValue = colorScheme ?: return

        // 核心状态统一：计算单次签到情况
        val showSegmentedMode = (checked && count == 0) || (segments != null)
        val centerX = width / 2f
        val centerY = height / 2f

        paint.style = Paint.Style.FILL

        // 1. Draw the main button background.
        paint.color = colorSchemeValue.buttonColor
        val buttonRadius = if (showSegmentedMode) 17.5f else 23.5f
        canvas.drawCircle(centerX, centerY, buttonRadius * density, paint)

        // 2. Draw progress indicators.
        if (showSegmentedMode) {
            val radius = 22f * density
            arcBounds.set(
                centerX - radius, centerY - radius,
                centerX + radius, centerY + radius
            )
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 3 * density
            paint.strokeCap = Paint.Cap.ROUND

            // Checked with count 0 always gets the continuous ring. For example, segments 5 with
            // count 3 draws five arcs, while segments 13 draws the continuous ring.
            val segmentsToDraw = if (!(checked && count == 0) && segments != null &&
                segments in 2..12) segments!! else 0

            val activeColor = colorSchemeValue.progressColor
            val inactiveColor = colorSchemeValue.trackColor

            // ================== 核心绘制逻辑开始 ==================
            if (segmentsToDraw > 0) {
                // --- 分段绘制逻辑 ---
                val totalSegments = segmentsToDraw.toFloat()
                val anglePerSegment = 360f / totalSegments
                val arcGap = 16f
                // With 4 segments, each slot is 90 degrees and the arc sweeps 74; half of the 16
                // degree gap is added to each start.
                val arcSweep = anglePerSegment - arcGap

                for (i in 0 until segmentsToDraw) {
                    val startAngle = -90f + i * anglePerSegment + arcGap / 2

                    // 1. 绘制未完成的背景 (弱显)
                    paint.color = inactiveColor
                    canvas.drawArc(arcBounds, startAngle, arcSweep, false, paint)

                    // 2. 计算当前段的填充百分比
                    val segmentProgress = i.toFloat()
                    // The raw value progress × segments − i shows how far progress reaches into
                    // segment i. With progress 0.6 and 5 segments it is 3 for segment 0, 0 for
                    // segment 3 and −1 for segment 4. It is passed with 0 and 1 as bounds.
                    val fillPercentage = d_2.f(
                        (progress * totalSegments) - segmentProgress,
                        0f, 1f
                    )

                    // 3. 只有当填充百分比大于0时才绘制
                    if (fillPercentage > 0) {
                        paint.color = activeColor
                        // 4. 在正确的 arcBounds 上，用正确的部分角度进行填充绘制
                        canvas.drawArc(arcBounds, startAngle, arcSweep * fillPercentage, false, paint)
                    }
                }
            } else {
                // --- 无阈值绘制逻辑 ---
                paint.color = inactiveColor
                canvas.drawOval(arcBounds, paint)
                if (progress > 0) {
                    paint.color = activeColor
                    // -90 starts the ring at 12 o'clock, and a progress of 0.25 sweeps 90 degrees
                    // clockwise.
                    canvas.drawArc(arcBounds, -90f, 360f * progress, false, paint)
                }
            }
            // ================== 核心绘制逻辑结束 ==================
        }

        // 3. Draw the count number or the check-in icon in the center.
        val textCenterY = centerY

        if (animationProgress < 1f) {
            val isIncreasing = count > previousCount
            val direction = if (isIncreasing) 1f else -1f
            // Slides happen only between two numbers; changes to or from the icon cross-fade in
            // place.
            val isNumberToNumber = previousCount > 0 && count > 0
            val slideDistance = if (isNumberToNumber) 6 * density else 0f

            canvas.save()
            val buttonRadiusPx = (if (showSegmentedMode) 17.5f else 23.5f) * density
            canvas.clipRect(
                centerX - buttonRadiusPx, centerY - buttonRadiusPx,
                centerX + buttonRadiusPx, centerY + buttonRadiusPx
            )

            // Between numbers, the old value finishes by 70% of the animation; at
            // animationProgress 0.35 it is halfway, with alpha 127.
            val slideAnimProgress = if (isNumberToNumber) animationProgress / 0.7f else animationProgress
            val clippedSlideProgress = min(1f, slideAnimProgress)

            val oldAlpha = ((1f - clippedSlideProgress) * 255).toInt()
            drawCountOrIcon(
                canvas, previousCount, centerX,
                textCenterY - direction * slideDistance * clippedSlideProgress,
                showSegmentedMode, colorSchemeValue, oldAlpha
            )

            val newAlpha = (animationProgress * 255).toInt()
            // When the count rises, the old number moves up and out, and the new one rises into
            // place from 6 dp below centre.
            drawCountOrIcon(
                canvas, count, centerX,
                textCenterY + direction * slideDistance * (1f - animationProgress),
                showSegmentedMode, colorSchemeValue, newAlpha
            )
            canvas.restore()

        } else {
            drawCountOrIcon(canvas, count, centerX, textCenterY, showSegmentedMode, colorSchemeValue, 255)
        }
    }

    fun drawCountOrIcon(
        canvas: Canvas,
        currentCount: Int,
        centerX: Float,
        centerY: Float,
        showSegmentedMode: Boolean,
        colorScheme: CheckInColorScheme,
        alpha: Int
    ) {
        if (currentCount <= UNSET_COUNT) {
            // 绘制图标
            val drawable = if (checked) checkedDrawable else uncheckedDrawable
            val size = (if (checked) 20f else 23f) * density
            val left = centerX - size / 2 + if (checked) 1f * density else 0f
            val top = centerY - size / 2
            
            drawable.setTint(colorScheme.iconColor)
            drawable.alpha = alpha
            drawable.setBounds(left.toInt(), top.toInt(), (left + size).toInt(), (centerY + size / 2).toInt())
            drawable.draw(canvas)
            // Alpha is reset because the drawable instance is shared between frames.
            drawable.alpha = 255
        } else {
            // 绘制数字
            val text = currentCount.toString()
            paint.style = Paint.Style.FILL
            paint.typeface = typeface
            paint.color = colorScheme.textColor
            paint.alpha = alpha
            paint.textSize = textSizeDp * density

            val maxTextWidth = (if (showSegmentedMode) 29f else 41f) * density
            if (paint.measureText(text) > maxTextWidth) {
                // Text wider than the limit is scaled down in proportion: a number 58 dp wide in
                // segmented mode, where the limit is 29 dp, is drawn at half of textSizeDp.
                paint.textSize *= (maxTextWidth / paint.measureText(text))
            }

            val textWidth = paint.measureText(text)
            paint.getTextBounds(text, 0, text.length, textBounds)
            // The top of the text bounds is negative, above the baseline, so subtracting the
            // midpoint of top and bottom puts the visible glyph centre on centerY.
            val baselineY = centerY - (textBounds.top + textBounds.bottom) / 2f
            canvas.drawText(text, centerX - textWidth / 2, baselineY, paint)
            paint.alpha = 255
        }
    }

    // === 脱离窗口时取消动画 ===
    override fun onDetachedFromWindow() {
        countAnimator?.cancel()
        progressAnimator?.cancel()
        // Without this snap, a reattached view would redraw a frozen mid-animation frame.
        progress = targetProgress
        animationProgress = 1f
        super.onDetachedFromWindow()
    }
    
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = "android.widget.Button"
    }

}
