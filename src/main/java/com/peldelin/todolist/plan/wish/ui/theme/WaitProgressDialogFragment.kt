/*
 * Shows a centred, indeterminate spinner in a dialog whose window background is transparent.
 * Because isCancelable is false, back presses and outside taps do not close it, and only code can
 * dismiss it.
 */
package com.peldelin.todolist.plan.wish.ui.theme

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/** A plain "please wait" dialog: a spinner that cannot be dismissed by the user. */
class WaitProgressDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so it also applies to the dialog's
        // cancel-on-touch-outside behaviour.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clears the default dialog window frame, so only the spinner is seen; dialog can be null
        // when the fragment is not shown as a dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val frame = FrameLayout(inflater.context)
        frame.addView(ProgressBar(inflater.context), FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return frame
    }
}
