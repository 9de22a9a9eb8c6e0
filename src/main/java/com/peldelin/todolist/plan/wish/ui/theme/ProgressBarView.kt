package com.peldelin.todolist.plan.wish.ui.theme

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.util.AttributeSet
import colors.ContextColors
import com.peldelin.todolist.plan.wish.R
import com.lp.common.core.base.view.BaseDrawView
import drawing.DrawListener
import listeners.AnimatorUpdateHandler

/**
 * Custom-drawn rounded bar: a full-width track, with a fill over it sized by progress.
 */
class ProgressBarView
/**
 * @param attrs The attributes of the XML tag that is inflating the view.
 */
constructor(context: Context, attrs: AttributeSet?) :
    BaseDrawView(
        context, attrs
    ) {
    private val paint: Paint
    private var initialized = false
    fun getOnDrawListener(): DrawListener? {
        return null
    }

    // The listener is not retained.
    fun setOnDrawListener(onDrawListener: DrawListener?) {
    }

    /**
     * The current progress, as a fraction of the total.
     */
    var progress: Float = 0f
    var progressColor: Int = 0
    var trackColor: Int = 0
    private var animator: ValueAnimator? = null

    init {
        paint = newPaint
        progressColor = ContextColors.getColor(context, R.color.text_third_color)
        trackColor = ContextColors.getColor(context, R.color.cardview_light_background)
    }

    public override fun drawContent(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        val bounds = RectF(0f, 0f, width, height)
        paint.setColor(trackColor)
        // A radius of half the height gives fully round ends, e.g. height 20 gives radius 10.
        val r = (height - 0.0f) * 0.5f
        canvas.drawRoundRect(bounds, r, r, paint)
        // Zero or negative progress draws only the track.
        if (this.progress > 0.0f) {
            paint.setColor(progressColor)
            // Fill width scales with progress: width 200 and progress 0.25 give a 50 px fill.
            val progress = (width + 0.0f) * this.progress
            bounds.set(0.0f, 0.0f, progress, height)
            canvas.drawRoundRect(bounds, r, r, paint)
        }
    }

    /**
     * Animates to a new progress when requested on the main thread after the first value has been set;
     * otherwise sets it directly without animation.
     *
     * @param progress The progress to use
     * @param animate  whether to animate the progress bar.
     */
    fun setProgress(progress: Float, animate: Boolean) {
        // Stops a running animation before a new target is applied.
        if (animator != null) {
            animator!!.cancel()
        }
        // Animation is used only after a first direct set and only on the main thread, so the very
        // first value never animates up from 0.
        if (animate && initialized && Looper.myLooper() == Looper.getMainLooper()) {
            val anim = ValueAnimator.ofFloat(this.progress, progress)
            anim.duration = 500
            anim.addUpdateListener(AnimatorUpdateHandler(6, this))
            anim.start()
            animator = anim
        } else {
            initialized = true
            this.progress = progress
            postInvalidate()
        }
    }
}
