package com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.habits.ui.GroupItem
import app.habits.ui.ProgressCallback
import com.peldelin.todolist.plan.wish.R

/**
 * Wish group row of the editor: one chip per group and a last chip that asks for a new group.
 * A group chip sends its id to [listener].onProgress, the add chip calls onComplete.
 */
class WishGroupSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {

    var groups: List<GroupItem> = emptyList()
    var selectedGroupId = -1L
    var listener: ProgressCallback? = null
    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    init {
        addView(row)
        render()
    }

    fun setSelectedId(id: Long) {
        selectedGroupId = id
        render()
    }

    fun render() {
        row.removeAllViews()
        for (group in groups) {
            row.addView(chip(group.name, group.id == selectedGroupId) {
                selectedGroupId = group.id
                render()
                listener?.onProgress(group.id)
            })
        }
        row.addView(chip(context.getString(R.string.wish_group_add), false) { listener?.onComplete() })
    }

    private fun chip(label: String, selected: Boolean, onClick: () -> Unit): TextView = TextView(context).also {
        it.text = label
        it.isSelected = selected
        it.setPadding(16, 8, 16, 8)
        it.setBackgroundResource(if (selected) R.drawable.wish_chip_selected_bg else R.drawable.wish_chip_bg)
        it.setOnClickListener { onClick() }
    }
}
