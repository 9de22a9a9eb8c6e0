package com.peldelin.todolist.plan.wish.ui.info

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.habits.HabitRecordRepository
import com.peldelin.todolist.plan.wish.R

/* State of the main screen's coin badge and coin-change tip (see CoinChangeFloatingTip). */

/** The badge on the screen in front, if any. */
var currentTip: PersistentHolder? = null

/** True while a coin change is rolling on the badge. */
var updating = false

/** Whether currentValue holds a total the badge shows. */
var hasValue = false

/** The total the badge shows now. */
var currentValue: String = ""

/** The pending end of the current tip. */
var dismissRunnable: Runnable? = null

/** Whether the persistent badge is switched on for the page in front. */
var badgeShown = false

/** The activity behind a context, unwrapping ContextWrappers. */
fun Context.unwrapActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/** Rolls the badge's number from from to to. */
fun animateValue(host: Activity, from: String, to: String) {
    val holder = currentTip ?: return
    holder.amountText.setValues(precisionOf(from, to), from, to)
    holder.amountText.progress = 0f
    val animator = ValueAnimator.ofFloat(0f, 1f)
    animator.duration = 600L
    animator.interpolator = DecelerateInterpolator()
    animator.addUpdateListener(RollingNumberUpdateListener(0, holder))
    animator.start()
}

/** Fraction digits to keep: the most either text has (12.50 and 3 give 2). */
fun precisionOf(from: String, to: String): Int {
    fun digits(text: String): Int = text.indexOf('.').let { if (it < 0) 0 else text.length - it - 1 }
    return maxOf(digits(from), digits(to))
}

/** The total of coin type statusMode ("0" or empty: the default type) as text. */
fun currentTotal(statusMode: String): String {
    val uuid = if (statusMode.isEmpty() || statusMode == "0") "default" else statusMode
    val total = HabitRecordRepository.instance.getPrice(uuid) ?: 0.0
    return HabitRecordRepository.formatPrice(total)
}

/** The badge of activity, built and added over its content at the bottom end on first use. */
fun attachTip(activity: Activity): PersistentHolder {
    val existing = currentTip
    if (existing != null && existing.root.context.unwrapActivity() === activity && existing.root.parent != null) {
        return existing
    }
    existing?.let { (it.root.parent as? ViewGroup)?.removeView(it.root) }
    val density = activity.resources.displayMetrics.density
    fun dp(value: Int) = (value * density).toInt()
    val root = LinearLayout(activity).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(10), dp(6), dp(12), dp(6))
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dp(18).toFloat()
        }
        elevation = dp(4).toFloat()
        visibility = View.GONE
    }
    val icon = ImageView(activity).apply { setImageResource(R.drawable.coin_1_icon) }
    root.addView(icon, LinearLayout.LayoutParams(dp(20), dp(20)))
    val amount = CoinChangeFloatingTip.RollingNumberView(activity)
    root.addView(amount, LinearLayout.LayoutParams(dp(72), dp(24)).apply { leftMargin = dp(6) })
    val delta = TextView(activity).apply {
        setTextColor(Color.parseColor("#FF2EAD63"))
        textSize = 13f
        visibility = View.GONE
    }
    root.addView(delta, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { leftMargin = dp(4) })
    val content = activity.findViewById<FrameLayout>(android.R.id.content)!!
    content.addView(root, FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END
    ).apply {
        rightMargin = dp(16)
        bottomMargin = dp(92)
    })
    val holder = PersistentHolder(root, icon, amount, delta)
    currentTip = holder
    return holder
}

/**
 * End of a tip's fade. Kind 2: the delta text goes; the badge stays only while it is switched on.
 */
class HideTipRunnable(private val kind: Int, private val holder: PersistentHolder) : Runnable {
    override fun run() {
        holder.deltaText.visibility = View.GONE
        if (kind == 2 && !badgeShown) holder.root.visibility = View.GONE
    }
}
