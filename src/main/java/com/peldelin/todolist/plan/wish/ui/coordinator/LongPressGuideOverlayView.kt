/*
 * Covers the screen with a guide layer that can dim everything except targetRect. It places a
 * rounded guide card and an optional Lottie animation relative to that rectangle, and it detects a
 * long press inside it. Callers fill in the public fields targetRect, spotlightEnabled,
 * keepGuideBelow and the callbacks. updateCardPosition then lays out both the card and the
 * animation from targetRect and the view size. Touches are consumed only while the card is
 * visible. In the normal mode, a press held inside the target posts a delayed runnable on the main
 * handler; in touchLocked mode, a release goes to onConfirm. Exceptions thrown during layout,
 * drawing and touch handling are caught and mostly reported through onFailure.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator

import T.e0_2
import action.ConfirmAction
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.internal.play_billing.p0_2
import kotlin.math.max
import kotlin.math.min

internal class LongPressGuideOverlayView(context: Context) : FrameLayout(context) {
    @JvmField val guideCard: LinearLayout
    val titleView: TextView
    val descriptionView: TextView
    /**
     * This is null when creating or loading the animation throws. In that case the animation is
     * never added, and every use checks for null first.
     */
    val lottieView: LottieAnimationView?
    val mainHandler = Handler(Looper.getMainLooper())
    val targetRect = Rect()
    /**
     * Holds the delayed runnable currently posted on mainHandler, so that an up, a cancel or a
     * move off the target can remove it. It is null when no long press is waiting.
     */
    var pendingLongPress: OverlayRunnable? = null
    private var tapPending = false
    var spotlightEnabled: Boolean = false
    /**
     * When true, the card goes below the target even if the target's center lies in the lower part
     * of the view.
     */
    var keepGuideBelow: Boolean = false
    /**
     * Switches touch handling from long-press detection to confirm-on-release. Events are consumed
     * in both modes while the card is visible.
     */
    var touchLocked: Boolean = false
    var onConfirm: ConfirmAction? = null
    var onShow: (() -> Unit)? = null
    var onFailure: (() -> Unit)? = null

    init {
        this.lottieView = try {
            LottieAnimationView(context).apply {
                this.visibility = View.GONE
                // A repeat count of -1 makes Lottie loop the animation without end.
                this.repeatCount = -1
                this.setAnimation("lottie_long_press_guide.json")
            }
        } catch (_: Throwable) {
            null
        }

        this.guideCard = LinearLayout(context).apply {
            this.orientation = LinearLayout.VERTICAL
            this.background = GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                this.cornerRadius = resources.displayMetrics.density * 26f
                this.setColor(-637534209)
                this.setStroke(dp(1), Color.argb(56, 255, 255, 255))
            }
            visibility = View.GONE
        }
        this.titleView = TextView(context).apply {
            this.setTextColor(Color.parseColor("#111827"))
            textSize = 18f
            paint.isFakeBoldText = true
        }
        this.descriptionView = TextView(context).apply {
            this.setTextColor(Color.parseColor("#4B5563"))
            this.textSize = 14f
            this.setLineSpacing((resources.displayMetrics.density * 4f), 1.0f)
        }
        this.setWillNotDraw(false)
        this.setClipChildren(false)
        this.setClipToPadding(false)
        this.guideCard.addView(
            LinearLayout(context).apply {
                this.orientation = LinearLayout.VERTICAL
                this.addView(this@LongPressGuideOverlayView.titleView, LinearLayout.LayoutParams(-1, -2))
                this.addView(
                    this@LongPressGuideOverlayView.descriptionView,
                    LinearLayout.LayoutParams(-1, -2).apply { this.topMargin = dp(8) }
                )
            },
            LayoutParams(-1, -2).apply {
                this.setMargins(dp(18), dp(18), dp(18), dp(16))
            }
        )
        // The animation is added before the card, so where the two overlap, the card is drawn on
        // top.
        lottieView?.let { addView(it, LayoutParams(dp(64), dp(64))) }
        addView(guideCard, LayoutParams(dp(280), -2))
    }

    fun updateCardPosition() {
        try {
            // Before the first layout, width or height is zero. The method then posts an
            // OverlayRunnable and returns without touching any margins.
            if (width <= 0 || height <= 0) {
                post(OverlayRunnable(this, 1))
                return
            }
            val layoutParams = guideCard.layoutParams as LayoutParams
            val guideCardWidth = dp(280)
            val horizontalMargin = dp(20)
            val defaultTop = dp(16)
            val systemBarsInsets = e0_2.i(this)
            val systemInsets = systemBarsInsets?.getInsets(1)?.top ?: 0
            // For example, at density 2 with a 48px top inset: max(32, 48 + 24) gives 72. With no
            // insets available, the 16dp default applies.
            val safeTop = max(defaultTop, systemInsets + dp(12))
            // This is the largest left margin that still leaves 20dp on the right. At density 3
            // and width 1080 it is max(60, 1080 - 840 - 60) = 180.
            val left = max(horizontalMargin, width - guideCardWidth - horizontalMargin)
            layoutParams.leftMargin = p0_2.e(targetRect.centerX() - (guideCardWidth / 2), horizontalMargin, left)
            // Limits how low the card may start, to 220dp above the bottom edge, unless the safe
            // top is lower still. At density 3 and height 2000 the limit is 1340.
            val topLimit = max(safeTop, height - dp(220))
            // 目标位于屏幕下部时卡片放在目标上方，否则放在目标下方
            var top = if (!keepGuideBelow && targetRect.centerY() > (height * 0.55f)) {
                // At density 3, a target whose top is 1400 puts the card's top at max(safeTop,
                // 1400 - 510) = 890.
                max(safeTop, targetRect.top - dp(170))
            } else {
                max(safeTop, targetRect.bottom + dp(16))
            }
            if (top > topLimit) {
                top = topLimit
            }
            layoutParams.topMargin = top
            guideCard.layoutParams = layoutParams
            // The animation is laid out in the same pass, from the same targetRect.
            updateAnimationLayout()
        } catch (_: Throwable) {
            // An exception here, such as layoutParams that are not this FrameLayout's
            // LayoutParams, goes to onFailure instead of propagating.
            onFailure?.let { it() }
        }
    }

    /**
     * Sizes the animation to 78% of the target's shorter side, kept between 48dp and 112dp, and
     * centers it on the target, moved down by 18% of its own size.
     */
    fun updateAnimationLayout() {
        val animationView = lottieView ?: return
        try {
            // A hidden animation, or an overlay that has not been measured yet, keeps its current
            // layout params.
            if (animationView.visibility != View.VISIBLE || width <= 0 || height <= 0) {
                return
            }
            val minSide = min(targetRect.width(), targetRect.height())
            // At density 3, a 200x300 target gives 156: max(144, min(336, 156)).
            val animationSize = max(dp(48), min(dp(112), (minSide * 0.78f).toInt()))
            val layoutParams = animationView.layoutParams as LayoutParams
            layoutParams.width = animationSize
            layoutParams.height = animationSize
            layoutParams.leftMargin = p0_2.e(targetRect.centerX() - (animationSize / 2), 0, max(0, width - animationSize))
            // With centerY 1000 and size 156 this is 1000 - 78 + 28 = 950, before being passed to
            // p0_2.e.
            val top = targetRect.centerY() - (animationSize / 2) + (animationSize * 0.18f).toInt()
            layoutParams.topMargin = p0_2.e(top, 0, max(0, height - animationSize))
            animationView.layoutParams = layoutParams
        } catch (_: Throwable) {
            // A failure here hides the animation instead of being reported through onFailure.
            animationView.visibility = View.GONE
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        try {
            if (this.spotlightEnabled && width > 0 && height > 0) {
                // 半透明遮罩，在目标区域挖出圆角矩形并描边
                val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
                canvas.drawColor(Color.argb(142, 0, 0, 0))
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                }
                val radius = resources.displayMetrics.density * 20f
                val rectF = clampedTargetRect()
                // Drawing with CLEAR cuts the rounded hole. The same rectangle is then drawn again
                // as a white outline.
                canvas.drawRoundRect(rectF, radius, radius, paint)
                paint.xfermode = null
                paint.style = Paint.Style.STROKE
                paint.color = Color.argb(235, 255, 255, 255)
                paint.strokeWidth = 2f * resources.displayMetrics.density
                canvas.drawRoundRect(rectF, radius, radius, paint)
                canvas.restoreToCount(saveCount)
            }
            // Children are drawn after the layer is restored, so the card and the animation appear
            // above the dim mask.
            super.dispatchDraw(canvas)
        } catch (_: Throwable) {
            onFailure?.let { it() }
        }
    }

    /**
     * Copies targetRect to floats and passes each edge through p0_2.d against the view bounds.
     * Right and bottom are then raised to left and top if they came out smaller, so the hole never
     * has a negative size.
     */
    private fun clampedTargetRect(): RectF {
        val rectF = RectF(targetRect)
        rectF.left = p0_2.d(rectF.left, 0f, width.toFloat())
        rectF.top = p0_2.d(rectF.top, 0f, height.toFloat())
        rectF.right = p0_2.d(rectF.right, 0f, width.toFloat())
        rectF.bottom = p0_2.d(rectF.bottom, 0f, height.toFloat())
        if (rectF.right < rectF.left) {
            rectF.right = rectF.left
        }
        if (rectF.bottom < rectF.top) {
            rectF.bottom = rectF.top
        }
        return rectF
    }

    /**
     * While the card is hidden, touches reach the children as usual. Once it is visible, every
     * event returns true and goes no further.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return try {
            if (guideCard.visibility != View.VISIBLE) return super.dispatchTouchEvent(event)
            // In locked mode the target is not checked, so a release anywhere on the overlay
            // reaches onConfirm.
            if (touchLocked) {
                if (event.action == MotionEvent.ACTION_UP) {
                    if (tapPending) {
                        tapPending = false
                        return true
                    }
                    onConfirm?.let { it() }
                }
                if (event.action == MotionEvent.ACTION_CANCEL) {
                    tapPending = false
                }
                return true
            }
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // A down outside the target schedules nothing, but the event is still
                    // consumed.
                    if (targetRect.contains(event.x.toInt(), event.y.toInt())) {
                        pendingLongPress = OverlayRunnable(this, 0).also {
                            mainHandler.postDelayed(it, ViewConfiguration.getLongPressTimeout().toLong())
                        }
                    }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> cancelPendingLongPress()
                // Leaving the target cancels the press, and moving back in does not reschedule it.
                // A new down is needed to start again.
                MotionEvent.ACTION_MOVE -> {
                    if (!targetRect.contains(event.x.toInt(), event.y.toInt())) {
                        cancelPendingLongPress()
                    }
                }
            }
            true
        } catch (_: Throwable) {
            onFailure?.let { it() }
            true
        }
    }

    /**
     * When nothing is pending, only the null assignment has any effect.
     */
    private fun cancelPendingLongPress() {
        pendingLongPress?.let { mainHandler.removeCallbacks(it) }
        pendingLongPress = null
    }

    /**
     * The result is truncated toward zero: 18 at density 2.625 gives 47.
     */
    private fun dp(value: Int): Int {
        return (resources.displayMetrics.density * value).toInt()
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    /** Set once a long press on the target fired; [onLongPress] is what it runs. */
    @JvmField var longPressFired = false
    @JvmField var onLongPress: OverlayCallbackTask? = null
}
