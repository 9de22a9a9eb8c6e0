/*
 * Top bar with left and right image buttons and a title. getViewBinding inflates the layout, adds
 * it as a child and checks that all three views exist. initViewBinding then passes each button to
 * f_2.l with its own TopBarClickAction, tagged 0 for the left button and 1 for the right one. The
 * title setter writes into the bound view whenever mViewBinding exists.
 */
package com.lp.common.uimodule.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.f_2
import com.lp.common.core.base.view.BaseFrameLayout
import com.peldelin.todolist.plan.wish.R
import app.ui.support.WrapperHolder
import topbar.TopBarClickAction
import viewbinding.CommonCloseTopBarBinding

class CommonCloseTopBar : BaseFrameLayout<CommonCloseTopBarBinding> {

    /**
     * The value is kept even while no binding exists, and is shown once it is set after binding or
     * reapplied in initViewBinding.
     */
    var title: String? = null
        set(value) {
            field = value
            mViewBinding?.titleView?.text = value
        }

    var closeListener: WrapperHolder? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getViewBinding(): CommonCloseTopBarBinding {
        val inflate =
            LayoutInflater.from(context)
                .inflate(

                    R.layout.view_common_close_top_bar_layout,
                    this,
                    false,
                )

        addView(inflate)

        // Views are checked in the order leftButton, rightButton, titleView. id tracks the current
        // one, so the exception names the first view that is missing.
        var id = R.id.leftButton
        val findViewInChildren1 = f_2.o(inflate, R.id.leftButton)
        if (findViewInChildren1 != null) {

            id = R.id.rightButton
            val findViewInChildren2 = f_2.o(inflate, R.id.rightButton)
            if (findViewInChildren2 != null) {

                id = R.id.titleView
                val findViewInChildren3 = f_2.o(inflate, R.id.titleView)
                if (findViewInChildren3 != null) {
                    return CommonCloseTopBarBinding((inflate as FrameLayout), (findViewInChildren1 as ImageView), (findViewInChildren2 as ImageView), (findViewInChildren3 as TextView))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(id)}")
    }

    override fun initViewBinding(attrs: AttributeSet?) {
        super.initViewBinding(attrs)
        val currentBinding = mViewBinding
        // Without a binding, neither button gets a click action.
        if (currentBinding != null) {

            f_2.l(

                currentBinding.leftButton,
                TopBarClickAction(this, 0),
            )

            f_2.l(

                currentBinding.rightButton,
                TopBarClickAction(this, 1),
            )
        }

        // This runs from the superclass constructor, before any title is assigned; an assigned
        // title reaches the view through its setter.
        this.title?.let { mViewBinding?.titleView?.text = it }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /** Runs on a click of the left button (see TopBarClickAction). */
    var leftIconListener: android.view.View.OnClickListener? = null
}
