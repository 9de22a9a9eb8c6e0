/*
 * Adds one TextView per entry of editor_mood_note_modes, each with an ItemClickListener given this
 * view, its index and 2. setSelectedStyle stores the position and restyles every child so that
 * only the one at that position is selected.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.habits.ui.ItemClickListener
import com.peldelin.todolist.plan.wish.R

/**
 * Mood-note mode of a wish (none / ask after check-in / always): one option a row; a tap
 * (ItemClickListener kind 2) marks it and tells [listener] (a MoodSelectListener).
 */
class WishDraneNixSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var selectedIndex = 0
    var listener: Any? = null

    init {
        orientation = VERTICAL
        context.resources.getStringArray(R.array.editor_mood_note_modes).forEachIndexed { i, label ->
            val option = TextView(context)
            option.text = label
            option.setPadding(16, 12, 16, 12)
            option.setOnClickListener(ItemClickListener(this, i, 2))
            addView(option)
        }
        // Index 0 starts selected, matching the initial selectedIndex.
        setSelectedStyle(0)
    }

    /**
     * A position outside 0 until childCount is still stored, but it leaves every option
     * unselected.
     */
    fun setSelectedStyle(position: Int) {
        selectedIndex = position
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == position
            getChildAt(i).setBackgroundResource(if (i == position) R.drawable.wish_chip_selected_bg else R.drawable.wish_chip_bg)
        }
    }
}
