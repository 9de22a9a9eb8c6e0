/*
 * Shows a text block on a rounded card background with fixed padding. bindText and setDescription
 * show the card only when it is pinned and the text is not blank. setPreviewText always shows it.
 */
package com.peldelin.todolist.plan.wish.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView
import colors.ContextColors
import com.peldelin.todolist.plan.wish.R

class DescriptionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val descriptionView = TextView(context).apply {
        setTextColor(ContextColors.getColor(context, R.color.circle_btn_active))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        setLineSpacing(0f, 1.15f)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    init {
        background = GradientDrawable().apply {
            setColor(ContextColors.getColor(context, R.color.card_bg))
            cornerRadius = dpToPx(8f).toFloat()
        }
        setPadding(dpToPx(12f), dpToPx(10f), dpToPx(12f), dpToPx(10f))
        addView(descriptionView)
    }

    fun setPreviewText(description: String) {
        // Shows the card whatever the text, even an empty string.
        visibility = VISIBLE
        descriptionView.text = description
    }

    fun bindText(text: String, isPinned: Boolean) {
        val trimmed = text.trim()
        // The text is trimmed first, so whitespace-only text hides the card. The trimmed text is
        // still set while hidden.
        visibility = if (isPinned && trimmed.isNotEmpty()) VISIBLE else GONE
        descriptionView.text = trimmed
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. 12dp at density 2.625 is 31.5,
     * which gives 32.
     */
    fun dpToPx(dp: Float): Int {
        val px = dp * resources.displayMetrics.density + 0.5f
        return px.toInt()
    }

    /** The same as bindText, under the name the wish card calls. */
    fun setDescription(text: String, shown: Boolean) = bindText(text, shown)

}
