package com.lp.common.uimodule.switcher

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.switcher.DialogListener

/**
 * An on/off switch drawn as a rounded track with a round knob. A tap flips it and tells the
 * listener; setChecked from code tells no one. The knob slides and the colours blend over 200 ms.
 */
class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** The listener form with onCheckedChanged, also accepted where a DialogListener is. */
    fun interface OnCheckedChangeListener : DialogListener {
        fun onCheckedChanged(checked: Boolean)

        override fun onSwitchChanged(checked: Boolean) = onCheckedChanged(checked)
    }

    var checkedColor = Color.parseColor("#4CAF50")
    var uncheckedColor = Color.parseColor("#DDDDDD")
    var knobColor = Color.WHITE

    /** 0 = off, 1 = on; between the two while the knob slides. */
    private var fraction = 0f
    private var listener: DialogListener? = null
    val argbEvaluator = ArgbEvaluator()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val track = RectF()
    private var animator: ValueAnimator? = null

    private var on = false

    @get:JvmName("isChecked")
    var checked: Boolean
        get() = on
        set(value) = setChecked(value, false)

    init {
        isClickable = true
        setOnClickListener {
            setChecked(!checked, true)
            listener?.onSwitchChanged(checked)
        }
    }

    fun setChecked(checked: Boolean, animate: Boolean = false) {
        if (on == checked) return
        on = checked
        val target = if (checked) 1f else 0f
        animator?.cancel()
        if (animate && isAttachedToWindow) {
            animator = ValueAnimator.ofFloat(fraction, target).setDuration(200).apply {
                addUpdateListener { fraction = it.animatedValue as Float; invalidate() }
                start()
            }
        } else {
            fraction = target
            invalidate()
        }
    }

    fun setOnCheckedChangeListener(listener: DialogListener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((52 * density).toInt(), widthMeasureSpec),
            resolveSize((30 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        if (w <= 0f || h <= 0f) return
        val radius = h / 2f
        track.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + w, paddingTop + h)
        paint.color = argbEvaluator.evaluate(fraction, uncheckedColor, checkedColor) as Int
        canvas.drawRoundRect(track, radius, radius, paint)
        val inset = h * 0.1f
        val knobRadius = radius - inset
        val cx = track.left + radius + (w - 2 * radius) * fraction
        paint.color = knobColor
        canvas.drawCircle(cx, track.centerY(), knobRadius, paint)
    }

    /** checked under the name the habit editor sets and reads it by. */
    var isChecked: Boolean
        @JvmName("isCheckedState") get() = checked
        @JvmName("setCheckedState") set(value) {
            checked = value
        }

    /** Flips the switch; with [notify] the listener hears the new state as after a click. */
    fun toggle(animate: Boolean, notify: Boolean) {
        setChecked(!checked, animate)
        if (notify) listener?.onSwitchChanged(checked)
    }

    /** The colour of the track when on. */
    fun setColorConfig(color: Int) {
        checkedColor = color
        invalidate()
    }

    /** Kept for the habit editor, which hands its picker callbacks in; the switch itself doesn't consult it. */
    var checkedChangeInterceptor: Any? = null

    fun setOnCheckedChangeInterceptor(interceptor: Any?) {
        checkedChangeInterceptor = interceptor
    }

    /** One drawn state of a knob animation: knob position, track fill, knob colour, right edge. */
    class ViewState {
        @JvmField var position = 0f
        @JvmField var fillColor = 0
        @JvmField var color = 0
        @JvmField var right = 0
    }

    /** A knob animation moves [viewState] from [beforeState] towards [afterState]. */
    var viewState: ViewState? = ViewState()
    var beforeState: ViewState? = ViewState()
    var afterState: ViewState? = ViewState()
    var minPosition = 0f
    var maxPosition = 0f
    var checkedFillColor = checkedColor

    /** The running step of a knob animation; 0 = none. */
    var animateState = 0
    val statePendingDrag = 1
    val stateDragging = 2
    val statePendingReset = 3
    val statePendingSettle = 4
    val stateSwitch = 5

    /** The same steps under the names the animation's update handler reads them by. */
    val status get() = animateState
    val statusOff get() = statePendingDrag
    val statusToOn get() = statePendingSettle
    val statusToOff get() = statePendingReset
    val statusDrag get() = stateSwitch

    /** Tells the listener the current state, as after a click. */
    fun notifyCheckedChanged() {
        listener?.onSwitchChanged(checked)
    }
}
