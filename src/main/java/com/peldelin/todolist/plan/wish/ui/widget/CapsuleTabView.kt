/*
 * Shows a row of equal-width text tabs over a rounded track, with a capsule-shaped indicator view
 * slid under the selected tab. setLabels builds the labels and posts layoutLabels, which sizes the
 * indicator from the measured container and sets layoutReady. Only after that does a change to
 * selectedIndex move the indicator, while label colours update at once. Tapping a label sets
 * selectedIndex and then calls listener. onDraw paints the track and an inner edge shadow, and
 * dispatchDraw clips the children to the capsule path that onSizeChanged builds.
 */
package com.peldelin.todolist.plan.wish.ui.widget

import android.animation.AnimatorSet
import android.content.Context
import android.content.res.Configuration
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.f_2
import tabs.IndexListener

class CapsuleTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * onMeasure forces the height to 40dp. Both values are truncated to whole pixels.
     */
    private val tabHeight = dpToPx(40f).toInt()
    private val paddingPx = dpToPx(3f).toInt()
    /**
     * setLabels keeps this list in step with labelViews.
     */
    private val labels = mutableListOf<String>()

    /**
     * The indicator starts zero wide, so it shows nothing until layoutLabels gives it a cell
     * width. It is added before tabContainer, so it is drawn beneath the labels.
     */
    val indicator = View(context).apply {
        layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT)
    }
    val tabContainer = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private val labelViews = mutableListOf<TextView>()
    private val clipPath = Path()
    /**
     * setLabels sets this to false and layoutLabels sets it to true. While it is false,
     * selectedIndex changes leave the indicator where it is.
     */
    var layoutReady = false

    var selectedIndex = 0
        set(value) {
            field = value
            if (layoutReady) {
                // The move is posted, so it runs later on the UI thread rather than inside the
                // setter.
                post { moveIndicatorTo(value) }
            }
            updateLabelColors()
        }

    var listener: IndexListener? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * Overrides for the indicator and track colours. When null, colours chosen by the night-mode
     * setting are used.
     */
    private var backgroundColorOverride: Int? = null
    private var trackColorOverride: Int? = null
    var selectedTextColor: Int? = null
    var unselectedTextColor: Int? = null

    init {
        // A software layer lets the BlurMaskFilter on shadowPaint render, which
        // hardware-accelerated drawing does not support.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Without this, a FrameLayout skips onDraw, and the track and shadow would not appear.
        setWillNotDraw(false)
        clipToPadding = false
        // The padding insets the indicator and labels from the track edge. dispatchDraw still
        // clips the children to the capsule.
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx)

        addView(indicator)
        addView(tabContainer)
    }

    /**
     * There is no rounding here. 3dp at density 2.75 gives 8.25, which paddingPx truncates to 8.
     */
    fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    fun setLabels(labels: List<String>) {
        this.labels.clear()
        this.labels.addAll(labels)

        // The old label views are dropped and layoutReady is reset, so the indicator stays still
        // until the posted layoutLabels runs.
        labelViews.clear()
        tabContainer.removeAllViews()
        layoutReady = false

        labels.forEachIndexed { index, text ->
            val tv = TextView(context).apply {
                this.text = text
                textSize = 13f
                setMaxLines(1)
                gravity = Gravity.CENTER
                setTypeface(Typeface.DEFAULT_BOLD)
                f_2.A(this, 10, 13, 2)
                setTextColor(
                    if (index == selectedIndex) {
                        // The fallbacks match those in updateLabelColors, so both paths colour a
                        // label alike.
                        selectedTextColor ?: 0xFF7BA3F4.toInt()
                    } else {
                        unselectedTextColor ?: 0xFF8E8E93.toInt()
                    }
                )
                // Zero width with weight 1 gives every label an equal share of the container.
                layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                setOnClickListener {
                    // selectedIndex is set before the listener runs, so the listener sees the new
                    // selection.
                    selectedIndex = index
                    listener?.onIndexSelected(index)
                }
            }
            labelViews += tv
            tabContainer.addView(tv)
        }

        // Defer layout until after tabContainer has been measured
        post { layoutLabels() }
    }

    fun updateLabelColors() {
        labelViews.forEachIndexed { i, tv ->
            tv.setTextColor(
                if (i == selectedIndex) {
                    selectedTextColor ?: 0xFF7BA3F4.toInt()
                } else {
                    unselectedTextColor ?: 0xFF8E8E93.toInt()
                }
            )
        }
    }

    fun layoutLabels() {
        if (labelViews.isEmpty()) return
        // Integer division drops the remainder. A 301px container with 3 labels gives 100px cells
        // and leaves 1px uncovered.
        val cellW = tabContainer.width / labelViews.size
        indicator.layoutParams = (indicator.layoutParams as LayoutParams).apply {
            width = cellW
            height = LayoutParams.MATCH_PARENT
        }
        indicator.translationX = 0f
        indicator.requestLayout()
        updateIndicatorBackground()
        // layoutReady is set before the move, so later selectedIndex changes move the indicator
        // too.
        layoutReady = true
        moveIndicatorTo(selectedIndex)
    }

    fun moveIndicatorTo(index: Int) {
        if (labelViews.isEmpty()) return
        val cellW = tabContainer.width / labelViews.size
        val lp = indicator.layoutParams as LayoutParams
        lp.width = cellW
        indicator.layoutParams = lp
        // Index 2 with 100px cells shifts the indicator 200px. The index is not range-checked.
        indicator.translationX = (index * cellW).toFloat()
        indicator.requestLayout()
    }

    fun updateIndicatorBackground() {
        val inset = paddingPx * 2
        // The radius is in pixels. At density 3, tabHeight 120 and paddingPx 9 give (120-18)/2 =
        // 51, which is half the indicator's padded height.
        val capsuleRadius = (tabHeight - inset) / 2f
        indicator.background = GradientDrawable().apply {
            // glowColor only takes effect when this method runs, from layoutLabels or
            // updateIndicator.
            val bgColor = backgroundColorOverride ?: run {
                val isDark = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                if (isDark) 0xFF636366.toInt() else 0xFFFFFFFF.toInt()
            }
            setColor(bgColor)
            // Dividing by density and converting back returns the same pixel value, so the radius
            // stays 51 in the example.
            cornerRadius = dpToPx(capsuleRadius / resources.displayMetrics.density)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val radius = h.toFloat() / 2f
        clipPath.reset()
        // A radius of half the height makes the ends full semicircles. dispatchDraw and onDraw
        // both use this path, so it is rebuilt on every size change.
        clipPath.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radius, radius, Path.Direction.CW)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always tabHeight. The width follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(tabHeight, MeasureSpec.EXACTLY))
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        // Clips the indicator and labels to the capsule so nothing shows past the rounded ends.
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(15, 0, 0, 0)
        maskFilter = BlurMaskFilter(dpToPx(2f), BlurMaskFilter.Blur.NORMAL)
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val radius = h / 2f

        // 整体轨道背景（indicator 底层）
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The track colour is resolved on every draw, so a trackColor change shows on the next
            // draw.
            color = trackColorOverride ?: run {
                val isDark = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                if (isDark) 0xFF3A3A3C.toInt() else 0xFFE8E8ED.toInt()
            }
        }
        canvas.drawRoundRect(RectF(0f, 0f, w, h), radius, radius, bgPaint)

        // 内侧阴影（绘制胶囊之外的区域并裁剪到胶囊内，只留边缘模糊）
        val sSave = canvas.save()
        canvas.clipPath(clipPath)
        val s = dpToPx(6f)
        val shadowOuter = android.graphics.Path().apply {
            // A rectangle 6dp larger on every side, minus the capsule, leaves a ring outside it.
            // When that ring is blurred by 2dp and clipped to the capsule, only the blur that
            // spreads inward stays visible, as a faint edge shadow.
            addRect(RectF(-s, -s, w + s, h + s), android.graphics.Path.Direction.CW)
            val inner = android.graphics.Path().apply {
                addRoundRect(RectF(0f, 0f, w, h), radius, radius, android.graphics.Path.Direction.CW)
            }
            op(inner, android.graphics.Path.Op.DIFFERENCE)
        }
        canvas.drawPath(shadowOuter, shadowPaint)
        canvas.restoreToCount(sSave)

        super.onDraw(canvas)
    }

    /** The tab labels, for the tap handler (ItemClickListener). */
    val tabViews: List<TextView>
        get() = labelViews

    fun updateTabStyles() = updateLabelColors()

    /** The running indicator slide, if any. */
    var indicatorAnimator: AnimatorSet?
        get() = animatorSet
        set(value) {
            // The value is only stored. Nothing in this class starts or cancels it.
            animatorSet = value
        }

    /** Colour of the track behind the tabs; null takes the theme's. */
    var trackColor: Int?
        get() = trackColorOverride
        set(value) {
            trackColorOverride = value
        }

    /** Colour of the sliding capsule under the selected tab; null takes the theme's. */
    var glowColor: Int?
        get() = backgroundColorOverride
        set(value) {
            backgroundColorOverride = value
        }

    /** Applies the text colours set above to the labels. */
    fun updatePaints() = updateLabelColors()

    /** Applies the capsule colour set above to the indicator. */
    fun updateIndicator() = updateIndicatorBackground()

    /**
     * The JVM name is changed because the selectedIndex property setter already compiles to
     * setSelectedIndex(int).
     */
    @JvmName("selectIndex")
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    /** [block] is told the index of each tab the user picks (and the listener it came through). */
    fun setListener(block: (Int, IndexListener) -> Unit) {
        listener = object : IndexListener {
            // Inside the object, this is the IndexListener itself, which block receives as its
            // second argument.
            override fun onIndexSelected(index: Int) = block(index, this)
        }
    }
}

