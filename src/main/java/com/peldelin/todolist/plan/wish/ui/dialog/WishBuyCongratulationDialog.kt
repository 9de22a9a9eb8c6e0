/*
 * Shows a full-window dialog whose single button is labelled by whether the TaskEntity in the
 * arguments has a positive taskDuration, and hands that button's clicks to ClickRouter together
 * with this fragment. Arguments are read in onCreateView, so taskEntity and hasTaskDuration are
 * set again each time the view is built.
 */
package com.peldelin.todolist.plan.wish.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.click.ClickRouter
import com.airbnb.lottie.LottieAnimationView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity

/**
 * 功能：用于购买心愿物品后显示的祝贺对话框Dialog界面。
 *
 */
class WishBuyCongratulationDialog : DialogFragment() {

    var taskEntity: TaskEntity? = null

    /**
     * Stays false when the arguments are missing or carry no task.
     */
    var hasTaskDuration = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            taskEntity = it.getSerializable(ARG_TASK_ENTITY) as TaskEntity?
            hasTaskDuration = taskEntity != null && taskEntity?.taskDuration!! >0
        }
        // Touches outside do not cancel; with the transparent window background, only the inflated
        // layout is visible.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_wish_buy_congratulation, container)

        val lottie: LottieAnimationView? = view.findViewById(R.id.lav)
        val tv = view.findViewById<TextView>(R.id.btn_add_task)

        // E.g. a taskDuration of 600 selects the start-timer label, while 0 selects the
        // record-detail label.
        if (hasTaskDuration) {
            tv.text = getString(R.string.start_timer_task)
        } else {
            tv.text = getString(R.string.go_to_habit_record_time_detail)
        }

        // Opens the wish's timer, or the purchase's mood note when the wish keeps one, then closes.
        tv.setOnClickListener(ClickRouter(21, this))
        return view
    }

    override fun onStart() {
        super.onStart()
        val currentDialog = dialog
        if (currentDialog != null) {
            val win = currentDialog.window
            val p = dialog!!.window!!.attributes
            p.gravity = Gravity.CENTER
            // Both dimensions match the parent, so the window covers the whole screen instead of
            // the default dialog size.
            p.width = WindowManager.LayoutParams.MATCH_PARENT
            p.height = WindowManager.LayoutParams.MATCH_PARENT
            win?.setLayout(p.width, p.height)
        }
    }

    companion object {
        /**
         * Key under which callers must put the serialized TaskEntity.
         */
        private const val ARG_TASK_ENTITY = "TASK_ENTITY"
    }
}
