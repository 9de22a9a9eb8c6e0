package com.lp.common.uimodule.rate

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.click.ClickRouter
import com.peldelin.todolist.plan.wish.R

/**
 * Asks the user to rate the app with one to five stars. Submit hands over to ClickRouter(15):
 * below five opens the feedback screen (through callback, the hosting activity), five opens the
 * store listing. arg_main_color tints the stars and the button.
 */
class RateDialog : DialogFragment() {
    /** The hosting activity, told of a low rating. */
    var callback: Any? = null

    /** The stars chosen, 0 until the user picks. */
    var rating: Float = 0f

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_rate, container, false)
        val color = arguments?.getInt("arg_main_color", 0) ?: 0
        val ratingBar = view.findViewById<RatingBar>(R.id.rateBar)!!
        val submit = view.findViewById<TextView>(R.id.tvRateSubmit)!!
        if (color != 0) {
            ratingBar.progressTintList = ColorStateList.valueOf(color)
            submit.backgroundTintList = ColorStateList.valueOf(color)
        }
        ratingBar.setOnRatingBarChangeListener { _, value, _ -> rating = value }
        submit.setOnClickListener(ClickRouter(15, this))
        view.findViewById<View>(R.id.tvRateLater)!!.setOnClickListener { dismiss() }
        return view
    }
}
