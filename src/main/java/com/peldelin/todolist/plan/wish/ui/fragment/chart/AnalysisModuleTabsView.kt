/*
 * A horizontal pill-shaped strip of text tabs with an inset shadow along its inner edge. The tab
 * children come from outside; selectTab restyles every child for the chosen index. onSizeChanged
 * rebuilds the clip and shadow paths that onDraw uses, so no shadow is drawn until the view has
 * been sized.
 */
package com.peldelin.todolist.plan.wish.ui.fragment.chart

import colors.ColorLookup
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.internal.measurement.d1_2

/**
 * Segmented tab strip for the analysis modules.
 */
class AnalysisModuleTabsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Read once at construction, so a later night-mode change is not picked up unless the view is
     * recreated.
     */
    private val isDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(15, 0, 0, 0)
        maskFilter = BlurMaskFilter(2f * resources.displayMetrics.density, BlurMaskFilter.Blur.NORMAL)
    }
    private val clipPath = Path()
    private val shadowPath = Path()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isBaselineAligned = false
        // Software rendering is needed because BlurMaskFilter has no effect on
        // hardware-accelerated canvases, and setWillNotDraw(false) makes LinearLayout call onDraw
        // at all.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        setWillNotDraw(false)
        setPadding(d1_2.R(4), d1_2.R(4), d1_2.R(4), d1_2.R(4))
        background = createRoundedBackground(ColorLookup.getColor(context, 2131099791), 26)
    }

    fun selectTab(selectedIndex: Int) {
        for (index in 0 until childCount) {
            // Every child must be an AppCompatTextView or this cast throws; an index outside 0
            // until childCount leaves every tab unselected.
            val tab = getChildAt(index) as AppCompatTextView
            val isSelected = index == selectedIndex
            tab.isSelected = isSelected
            tab.setTextColor(
                when {
                    isSelected -> android.graphics.Color.BLACK
                    isDarkMode -> 0xFFC7C7CC.toInt()
                    else -> 0xFF636366.toInt()
                }
            )
            val content = createRoundedBackground(if (isSelected) android.graphics.Color.WHITE else Color.TRANSPARENT, 22)
            // The white rounded mask keeps the ripple inside the tab's rounded shape even when the
            // tab's content is transparent.
            tab.background = RippleDrawable(
                ColorStateList.valueOf(if (isDarkMode && !isSelected) 0x1AFFFFFF else 0x0D000000),
                content,
                createRoundedBackground(android.graphics.Color.WHITE, 22)
            )
            tab.elevation = 0f
            tab.translationZ = 0f
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The shadow is drawn after super.onDraw, so it lies above the background, and before
        // children are dispatched, so tab text and selected backgrounds cover it.
        super.onDraw(canvas)
        val layer = canvas.save()
        canvas.clipPath(clipPath)
        canvas.drawPath(shadowPath, shadowPaint)
        canvas.restoreToCount(layer)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val radius = h / 2f
        clipPath.reset()
        clipPath.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radius, radius, Path.Direction.CW)
        // At density 2, spread is 12px and the blur radius is 4px; for h = 80 the pill radius is
        // 40.
        val spread = 6f * resources.displayMetrics.density
        // Blurred ring outside the pill, later clipped to the pill, draws an inner edge shadow.
        shadowPath.reset()
        shadowPath.addRect(RectF(-spread, -spread, w + spread, h + spread), Path.Direction.CW)
        shadowPath.op(clipPath, Path.Op.DIFFERENCE)
    }

    companion object {
        @JvmStatic
        fun createRoundedBackground(color: Int, radius: Int): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.setColor(color)
            drawable.cornerRadius = d1_2.R(radius).toFloat()
            return drawable
        }
    }
}
