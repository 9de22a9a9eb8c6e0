/*
 * Places the icon at a fixed square size to the left of the name field in a single horizontal row.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.peldelin.todolist.plan.wish.R

/**
 * Top of the wish editor: the wish's icon (opens the icon picker) and its name.
 */
class WishHeroView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val iconView: ImageView = ImageView(context).apply {
        id = R.id.wish_edit_icon
        setImageResource(R.drawable.wish_icon_placeholder)
    }
    val nameInput: EditText = EditText(context).apply {
        id = R.id.wish_edit_name
        hint = context.getString(R.string.wish_name_hint)
    }

    init {
        orientation = HORIZONTAL
        // Converts 48 dp to pixels. For example, a density of 2.0 gives a 96-pixel square.
        val size = (48 * resources.displayMetrics.density).toInt()
        addView(iconView, LayoutParams(size, size))
        // A width of 0 with weight 1 lets the name field fill whatever width the icon leaves.
        addView(nameInput, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
}
