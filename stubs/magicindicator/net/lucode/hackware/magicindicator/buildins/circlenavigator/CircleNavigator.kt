// Stand-in for the MagicIndicator library (hackware1993, net.lucode.hackware.magicindicator): no
// registry serves it. Only the members that the app calls, under the names it calls them by.
package net.lucode.hackware.magicindicator.buildins.circlenavigator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import net.lucode.hackware.magicindicator.MagicIndicator

/** A row of circles, one per page; the current page's circle is filled. */
class CircleNavigator(context: Context) : View(context), MagicIndicator.Navigator {

    /** Told the index of a tapped circle. */
    interface OnCircleClickListener {
        fun onClick(index: Int)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = context.resources.displayMetrics.density
    private var count = 0
    private var listener: OnCircleClickListener? = null
    var current = 0
        private set

    fun setCircleCount(count: Int) {
        this.count = count
        invalidate()
    }

    fun setCircleColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setCircleClickListener(listener: OnCircleClickListener?) {
        this.listener = listener
    }

    override fun onPageScrolled(position: Int, positionOffset: Float) {}

    override fun onPageSelected(position: Int) {
        current = position
        invalidate()
    }

    private val spacing get() = 16 * density

    override fun onDraw(canvas: Canvas) {
        val radius = 3 * density
        val start = (width - spacing * (count - 1)) / 2f
        for (i in 0 until count) {
            paint.style = if (i == current) Paint.Style.FILL else Paint.Style.STROKE
            canvas.drawCircle(start + i * spacing, height / 2f, radius, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && count > 0) {
            val start = (width - spacing * (count - 1)) / 2f
            val index = Math.round((event.x - start) / spacing).coerceIn(0, count - 1)
            listener?.onClick(index)
        }
        return true
    }
}
