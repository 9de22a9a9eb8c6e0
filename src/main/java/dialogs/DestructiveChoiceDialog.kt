/*
 * Builds the dialog's view tree in code from the screen density: a vertical column of title,
 * message and an end-aligned row of two text buttons. It then sets that column as the layer's
 * content, configures the layer and returns it.
 */
package dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import per.goweii.layer.dialog.DialogLayer

/**
 * A centred dialog asking to confirm an action that destroys data: [title], [message], a
 * [negativeText] button and a [positiveText] button in [positiveColor]. Each button closes the
 * dialog, then runs its callback; the background and the back key don't close it.
 */
fun showDestructiveChoiceDialog(
    context: Context,
    title: String,
    message: String,
    positiveText: String,
    positiveColor: Int,
    negativeText: String,
    onNegativeClick: () -> Unit,
    onPositiveClick: () -> Unit,
): DialogLayer {
    val dp = context.resources.displayMetrics.density
    // All spacing comes from pad, 20 dp in pixels with the fraction dropped; at density 2.75 that
    // is 55 px, so the half gaps are 27 px.
    val pad = (20 * dp).toInt()
    val layer = DialogLayer(context)
    val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        // The bottom padding is halved because the buttons below add their own half-pad vertical
        // padding.
        setPadding(pad, pad, pad, pad / 2)
        background = GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = 12 * dp }
        addView(TextView(context).apply { text = title; textSize = 18f; setTextColor(Color.BLACK) })
        addView(TextView(context).apply { text = message; setTextColor(Color.DKGRAY); setPadding(0, pad / 2, 0, pad / 2) })
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        buttons.addView(TextView(context).apply {
            text = negativeText; setTextColor(Color.DKGRAY); setPadding(pad, pad / 2, pad, pad / 2)
            setOnClickListener { layer.d(false); onNegativeClick() }
        })
        buttons.addView(TextView(context).apply {
            // The positive button has no end padding, so its text lines up with the column's end
            // padding.
            text = positiveText; setTextColor(positiveColor); setPadding(pad, pad / 2, 0, pad / 2)
            setOnClickListener { layer.d(false); onPositiveClick() }
        })
        addView(buttons)
    }
    // The column has a fixed width of 300 dp and a height that wraps its children; at density 2
    // the width is 600 px.
    content.layoutParams = android.view.ViewGroup.LayoutParams((300 * dp).toInt(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
    layer.contentView(content)
    layer.c0(Gravity.CENTER)
    layer.a0(false)
    layer.w(false)
    layer.backgroundDimDefault()
    layer.P()
    return layer
}
