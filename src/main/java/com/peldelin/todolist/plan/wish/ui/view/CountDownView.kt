/*
 * Builds a count-down panel by inflating one of two layouts into this ConstraintLayout, colouring
 * its top strip and wiring its start and skip areas to a click listener. The background colour,
 * text colour and layout choice are read from styled attributes before inflation, because the
 * layout choice decides which resource is inflated.
 */
package com.peldelin.todolist.plan.wish.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.peldelin.todolist.plan.wish.R
import countdown.CountDownClickListener

class CountDownView(context: Context) : ConstraintLayout(context) {

    // The listener is not retained; the getter always returns null.
    var countDownClickListener: CountDownClickListener?
        get() = null
        set(value) {}
    /**
     * Both colours fall back to red when the attribute is absent.
     */
    private var backgroundColor = Color.RED
    private var textColor: Int = Color.RED

    /**
     * True, which is also the attribute default, picks layout_count_down_alt. False picks
     * layout_count_down.
     */
    private var alternateLayout = true
    private val textPaint = TextPaint()

    init {
        val typedArray = context.obtainStyledAttributes(null, R.styleable.CountDownView, 0, 0)
        backgroundColor = typedArray.getColor(R.styleable.CountDownView_backgroundColor, backgroundColor)
        textColor = typedArray.getColor(R.styleable.CountDownView_textColor, textColor)
        alternateLayout = typedArray.getBoolean(R.styleable.CountDownView_alternateLayout, true)
        val startTime = typedArray.getInt(R.styleable.CountDownView_startTime, 0)
        // Every value is read before this recycle. The TypedArray must not be touched after it.
        typedArray.recycle()
        textPaint.flags = Paint.ANTI_ALIAS_FLAG
        textPaint.textAlign = Paint.Align.LEFT
        val textSize = 12f
        textPaint.textSize = textSize
        textPaint.color = textColor
        textPaint.measureText("hello world") // 测试这个字符串的长度
        textPaint.fontMetrics.bottom
        val layoutInflater = LayoutInflater.from(context)


        val mCountDownView: View
        var mCountdownTime: TextView?

        if (!alternateLayout) {
            // With attachToRoot true, the layout is added under this view and this view is
            // returned, so the lookups below search its whole subtree. Both layouts need the same
            // ids, or those lookups return null and the calls on them fail.
            mCountDownView = layoutInflater.inflate(R.layout.layout_count_down, this, true)
            mCountdownTime = mCountDownView.findViewById(R.id.countdown_time)

        } else {
            mCountDownView = layoutInflater.inflate(R.layout.layout_count_down_alt, this, true)
            mCountdownTime = mCountDownView.findViewById(R.id.countdown_time)
        }
        val mTopLinearLayout = mCountDownView.findViewById<View>(R.id.top_linear_layout)
        // The strip takes backgroundColor. textColor only reaches textPaint.
        mTopLinearLayout.setBackgroundColor(backgroundColor)

        val mStartLayout = mCountDownView.findViewById<View>(R.id.start_linear_layout)
        // Each click hands the listener this panel, not the tapped child view.
        mStartLayout.setOnClickListener { v: View? -> countDownClickListener?.onStartPushed(this) }

        val mSkipLayout = mCountDownView.findViewById<View>(R.id.skip_linear_layout)
        mSkipLayout.setOnClickListener { v: View? -> countDownClickListener?.onSkipPushed(this) }
    }


}
