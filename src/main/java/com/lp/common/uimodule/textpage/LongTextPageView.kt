/*
 * Inflates a page layout with left and right text views, adds it as a child and wraps both views
 * in a LongTextPageBinding, which the constructor stores in binding.
 */
package com.lp.common.uimodule.textpage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.TextPageScrollView as BaseTextPageView
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.R
import viewbinding.LongTextPageBinding

class LongTextPageView : BaseTextPageView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        binding = getViewBinding()
    }

    override fun getViewBinding(): LongTextPageBinding {
        val inflate =
            LayoutInflater.from(context)
                .inflate(

                    R.layout.view_content_long_text_page_layout,
                    this,
                    false,
                )

        addView(inflate)

        // id follows the view being looked up, so the exception names whichever of left_text or
        // right_text is missing; the root must also be a ConstraintLayout for the cast.
        var id = R.id.left_text
        val findViewInChildren1 = f_2.o(inflate, R.id.left_text)
        if (findViewInChildren1 != null) {

            id = R.id.right_text
            val findViewInChildren2 = f_2.o(inflate, R.id.right_text)
            if (findViewInChildren2 != null) {
                return LongTextPageBinding(inflate as ConstraintLayout, findViewInChildren1 as TextView, findViewInChildren2 as TextView)
            }
        }
        throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(id)}")
    }
}
