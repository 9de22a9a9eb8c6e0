/*
 * One shared Paint has its alpha set by both animators, so draw paints whatever the latest frame
 * left; setVisible restarts the pulse with a zeroed count or cancels it on hiding, and each
 * animator reports to a TooltipAnimatorListener tagged 0 or 1.
 */
package app.tooltip

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A pulsing dot drawn under a tooltip's anchor: [firstAnimator] fades it in, [secondAnimatorSet] fades it
 * out again; each repeats until [repeatCount] reaches [repeatLimit] (see TooltipAnimatorListener).
 */
class OverlayDrawable(color: Int, @JvmField var repeatLimit: Int) : Drawable() {
    @JvmField
    var repeatCount = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

    @JvmField
    val firstAnimator: ValueAnimator = fade(0, 255)

    @JvmField
    val secondAnimatorSet = AnimatorSet().apply {
        play(fade(255, 0))
        // Both start together, so this delay, matching the 400 ms fade-in, runs the fade-out from
        // 400 to 800 ms.
        startDelay = 400
    }

    init {
        firstAnimator.addListener(TooltipAnimatorListener(this, 0))
        secondAnimatorSet.addListener(TooltipAnimatorListener(this, 1))
    }

    private fun fade(from: Int, to: Int) = ValueAnimator.ofInt(from, to).setDuration(400).apply {
        addUpdateListener {
            paint.alpha = it.animatedValue as Int
            invalidateSelf()
        }
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        // Only a real change to visible or an explicit restart resets the pulse, so a repeated
        // show does not cut one short.
        if (visible && (changed || restart)) {
            repeatCount = 0
            firstAnimator.start()
            secondAnimatorSet.start()
        } else if (!visible) {
            firstAnimator.cancel()
            secondAnimatorSet.cancel()
        }
        return changed
    }

    override fun draw(canvas: Canvas) {
        val r = bounds
        // Radius is half the shorter side, so 40 by 30 bounds give a 15 px dot.
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), minOf(r.width(), r.height()) / 2f, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
