/*
 * Stacks an EditText above a counter line that is formatted from the current text length and
 * MAX_LENGTH. The counter is refreshed in init, after the text setter runs, and whenever
 * updateCounter is called from outside.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.peldelin.todolist.plan.wish.R
import listeners.MultiTextWatcher

/**
 * Description field of the wish editor with its "length/200" counter (MultiTextWatcher kind 4
 * keeps the counter current).
 */
class WishDescriptionInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val editText: EditText = EditText(context).apply {
        id = R.id.wish_edit_description
        hint = context.getString(R.string.wish_description_hint)
    }
    private val counter = TextView(context)

    init {
        orientation = VERTICAL
        addView(editText)
        addView(counter)
        editText.addTextChangedListener(MultiTextWatcher(4, this))
        updateCounter()
    }

    var text: String
        get() = editText.text?.toString() ?: ""
        set(value) {
            // The counter is refreshed right after setText, so it matches the new text at once.
            editText.setText(value)
            updateCounter()
        }

    fun updateCounter() {
        // The format gets the length first and the limit second. For example, 37 characters gives
        // the arguments 37 and 200.
        counter.text = context.getString(R.string.wish_description_counter, editText.length(), MAX_LENGTH)
    }

    companion object {
        const val MAX_LENGTH = 200
    }
}
