/*
 * Shows a centred icon above a message for empty task lists. The message is chosen from the
 * emptyStateType XML attribute or a later setEmptyStateType call. When first attached with margin
 * layout params, it adds the status bar height to its bottom margin once.
 */
package com.peldelin.todolist.plan.wish.ui.widget

import H.i_2

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.peldelin.todolist.plan.wish.R

class HomeEmptyStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Guards against adding the status bar margin again on a re-attach; resetting it to false lets
     * the next attach add it once more.
     */
    var statusBarPadded = false

    val messageView: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        val iconSize = dpToPx(72)
        val iconView = ImageView(context).apply {
            setImageResource(R.drawable.empty_box)
            setColorFilter(i_2.c(context, R.color.textSecondary))
            layoutParams = LayoutParams(iconSize, iconSize)
        }
        addView(iconView)

        messageView = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(i_2.c(context, R.color.textSecondary))
            textSize = 14f
            typeface = Typeface.create("sans-serif-light", Typeface.BOLD)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPx(20)
                // The 80dp side margins narrow the text column so long messages wrap near the
                // centre.
                leftMargin = dpToPx(80)
                rightMargin = dpToPx(80)
            }
        }
        addView(messageView)

        // Apply emptyStateType after messageView is initialized
        val emptyStateType = attrs?.let { attributes ->
            val ta = context.obtainStyledAttributes(attributes, R.styleable.HomeEmptyStateView)
            // Index 0 of the styleable with default 0, so a missing attribute picks the today-task
            // message.
            val type = ta.getInt(0, 0)
            ta.recycle()
            type
        } ?: 0
        setEmptyStateType(emptyStateType)
    }

    private fun getStatusBarHeight(): Int {
        return try {
            // A missing resource id gives 0, so no margin is added; any exception falls back to 30
            // raw pixels, not dp.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        } catch (_: Exception) {
            30
        }
    }

    fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!statusBarPadded) {
            val lp = layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                // Params of any other type leave the flag false, so the next attach tries again.
                lp.bottomMargin += getStatusBarHeight()
                layoutParams = lp
                statusBarPadded = true
            }
        }
    }

    fun setEmptyStateType(type: Int) {
        // Only 1 selects the your-task text; 0 and every other value show the today-task text.
        messageView.setText(
            if (type == 1) R.string.noYourTask else R.string.noTodayTask,
        )
    }
}
