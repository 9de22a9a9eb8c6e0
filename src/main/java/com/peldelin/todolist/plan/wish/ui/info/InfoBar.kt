/*
 * Inflates the info_bar layout into this ConstraintLayout and keeps its two text views and next
 * button. It then passes the button, with an ObservableCallback3 for this bar, to f_2.l.
 */
package com.peldelin.todolist.plan.wish.ui.info

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.R
import app.ui.ObservableCallback3

class InfoBar(context: Context) : ConstraintLayout(context) {

    companion object {
        const val defaultState = 0
    }

    private val textOne: TextView
    private val textTwo: TextView
    private val nextButton: View

    init {
        // Attaching to this view makes the layout's children its own, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.info_bar, this, true)
        textOne = findViewById(R.id.text_one)
        textTwo = findViewById(R.id.text_two)
        nextButton = findViewById(R.id.show_next_button)

        f_2.l(nextButton, ObservableCallback3(this))
    }

    fun setInfoBarListener(listener: InfoBarListener) {
    }

}
