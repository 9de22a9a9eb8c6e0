/*
 * Shows a full-screen, non-cancelable dialog for finishing a wish time task. It reads the same
 * TASK_ENTITY and TASK_START_TIME arguments as the habit dialog and hands them to
 * WishCompleteClickListener together with the dialog and the hosting TimeTaskActivity. This dialog
 * has no view model, and its check-in callback has no once-only guard.
 */
package com.peldelin.todolist.plan.wish.timetask.ui.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import app.habits.dao.UiUtils
import taskcomplete.WishCompleteClickListener
import app.util3.AppHolder

class WishTimeCompleteDialog : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    @SuppressLint("UseCompatLoadingForDrawables", "UseRequireInsteadOfGet")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val taskEntity = requireArguments().getSerializable("TASK_ENTITY") as TaskEntity?
        val startTime = requireArguments().getLong("TASK_START_TIME", -1)
        // The result is null when the host is not a TimeTaskActivity, and the listener receives
        // that null as it is.
        val context = activity as? TimeTaskActivity

        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val limit = inflater.inflate(R.layout.dialog_get_taest_natice, container)
        val btnComplete = limit.findViewById<View>(R.id.btnComplete)
        btnComplete?.setOnClickListener(
            WishCompleteClickListener(
                taskEntity,
                startTime,
                this,
                context
            )
        )
        // No promptShown-style guard exists here, so with both flags true the callback runs again
        // each time the view is recreated.
        if (UiUtils.showDivider && UiUtils.timeTaskCompleteSound) {
            AppHolder.onCheckInClicked()
        }
        return limit
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val window = this.window
            // Both dimensions are MATCH_PARENT, and the background made transparent in
            // onCreateView means only the inflated layout is drawn across the screen; the !!
            // operators throw if there is no window.
            val dontShowReminder = dialog!!.window!!.attributes
            dontShowReminder.gravity = Gravity.CENTER
            dontShowReminder.width = WindowManager.LayoutParams.MATCH_PARENT
            dontShowReminder.height = WindowManager.LayoutParams.MATCH_PARENT
            window?.setLayout(dontShowReminder.width, dontShowReminder.height)
        }
    }
}
