/*
 * Draws a rounded, tinted tip card with a message and a close button in its top-end corner. bind()
 * shows or hides the card from a stored flag under the "status" group and the given key. A tap on
 * close writes true under that key, so later bind calls with the same key keep the card hidden.
 * Colours, stroke and shadow use stronger values in night mode.
 */
package com.peldelin.todolist.plan.wish.ui.widget

import app.helpers.AppUtils
import H.i_2
import K.a_2

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.peldelin.todolist.plan.wish.R

class DismissibleTipCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Public so callers can restyle the text or replace the click handler after bind.
     */
    val messageView: TextView
    val closeButton: ImageButton

    init {
        messageView = TextView(context).apply {
            setTextColor(i_2.c(context, R.color.textPrimary))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f)
            setLineSpacing(0f, 1.28f)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
                marginStart = dpToPx(16f)
                topMargin = dpToPx(14f)
                // The 52dp end margin keeps text clear of the 48dp close button in the top-end
                // corner, leaving a 4dp gap.
                marginEnd = dpToPx(52f)
                bottomMargin = dpToPx(14f)
            }
        }

        closeButton = ImageButton(context).apply {
            background = null
            setImageResource(R.drawable.m3e_close_24px_rounded)
            scaleType = ImageView.ScaleType.CENTER
            setPadding(dpToPx(16f), dpToPx(16f), dpToPx(16f), dpToPx(16f))
            contentDescription = context.getString(R.string.tooltip_close)
            // A 48dp square with 16dp padding on each side leaves 16dp for the icon, which
            // ScaleType.CENTER draws unscaled.
            layoutParams = LayoutParams(dpToPx(48f), dpToPx(48f)).apply {
                gravity = Gravity.TOP or Gravity.END
            }
        }

        // Each visual value below comes in a night and a day variant picked by this flag: fill
        // 0.18 or 0.10, stroke 82 or 51, elevation 10dp or 14dp.
        val isNight = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        val accent = i_2.c(context, R.color.accent)
        background = GradientDrawable().apply {
            setColor(
                a_2.b(
                    i_2.c(context, R.color.surfaceContainerHigh),
                    if (isNight) 0.18f else 0.10f,
                    accent,
                ),
            )
            setStroke(
                dpToPx(1f),
                a_2.g(accent, if (isNight) 82 else 51),
            )
            cornerRadius = dpToPx(18f).toFloat()
        }
        elevation = dpToPx(if (isNight) 10f else 14f).toFloat()
        translationZ = dpToPx(2f).toFloat()
        // Shadow colours can only be set from API 28, so older devices keep the default shadow;
        // the alpha 56 or 20 out of 255 is about 22% or 8%.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineAmbientShadowColor = Color.argb(if (isNight) 56 else 20, 0, 0, 0)
            outlineSpotShadowColor = Color.argb(if (isNight) 72 else 34, 0, 0, 0)
        }

        // FrameLayout draws children in insertion order, so the close button is added last to sit
        // above the text.
        addView(messageView)
        addView(closeButton)
    }

    /**
     * Each call replaces the click listener, so a tap records dismissal under the key of the
     * latest bind.
     */
    fun bind(message: String, key: String?) {
        visibility = if (AppUtils.getSharedPrefBoolean(context, "status", key, false)) {
            GONE
        } else {
            VISIBLE
        }
        messageView.text = message
        // Remember the dismissal under the given key and hide the card
        closeButton.setOnClickListener {
            AppUtils.putSharedPrefBoolean(context, "status", key, true)
            visibility = GONE
        }
    }

    fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncation rounds to the nearest pixel: 18dp at density 2.75 gives
        // 49.5 + 0.5 = 50px.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }
}
