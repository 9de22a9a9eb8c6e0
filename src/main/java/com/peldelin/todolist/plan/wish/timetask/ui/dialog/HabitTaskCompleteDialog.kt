/*
 * Shows a non-cancelable dialog for completing a habit task. It reads the task and its start time
 * from the arguments, seeds a rating bar from the view model, and shows the reward and score text
 * computed by updateRewardTexts. Rating changes go to HabitRatingListener and the confirm button
 * goes to DialogClickListener, and both receive this dialog. A COMPLETE state observed from the
 * view model dismisses the dialog, while the view model's promptShown flag keeps the check-in
 * callback from running again when the view is recreated. View references are nulled in
 * onDestroyView.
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
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.fragment.app.DialogFragment
import com.google.android.gms.internal.play_billing.p0_2
import com.google.common.reflect.M_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import app.habits.dao.UiUtils
import format.FormatUtils
import app.dialog.habit.DialogClickListener
import taskcomplete.CompleteState
import taskcomplete.HabitRatingListener
import taskcomplete.TaskCompleteState
import taskcomplete.TaskCompleteViewModel
import app.util3.AppHolder
import app.adapter.CalendarUtils

class HabitTaskCompleteDialog : DialogFragment() {
    /**
     * Assigned in onCreate, so it exists before onCreateView reads rating and promptShown.
     */
    lateinit var viewModel: TaskCompleteViewModel

    var ratingBar: AppCompatRatingBar? = null
    private var rewardHintView: TextView? = null
    private var rewardValueView: TextView? = null
    private var ratingScoreView: TextView? = null
    private var confirmButton: View? = null

    companion object {
        /**
         * Formats at most two decimal digits and passes that text as both ends to
         * CalendarUtils.joinRange. A plus sign is added only for positive values, so zero and
         * negative amounts get no added sign.
         */
        private fun formatSignedAmount(value: Double): String {
            val twoDigits = FormatUtils.getNoMoreThanTwoDigits(value)
            val formatted = CalendarUtils.joinRange(twoDigits, twoDigits)
            return if (value > 0) "+$formatted" else formatted
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = M_2(this).r(TaskCompleteViewModel::class.java)
        isCancelable = false
    }

    @SuppressLint("UseCompatLoadingForDrawables", "UseRequireInsteadOfGet")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // If TASK_ENTITY is missing or is not a HabitsEntity, updateRewardTexts returns early and
        // the reward texts stay as inflated; a missing start time becomes -1.
        val taskEntity = requireArguments().getSerializable("TASK_ENTITY") as TaskEntity?
        val startTime = requireArguments().getLong("TASK_START_TIME", -1)

        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val limit = inflater.inflate(R.layout.dialog_test_cordion, container)
        ratingBar = limit.findViewById(R.id.ratingBar)
        rewardHintView = limit.findViewById(R.id.tvRewardHint)
        rewardValueView = limit.findViewById(R.id.tvRewardValue)
        ratingScoreView = limit.findViewById(R.id.tvRatingScore)
        ratingBar?.rating = viewModel.rating
        // When the layout has no rating bar, the texts are computed for a rating of 5.
        updateRewardTexts(taskEntity, ratingBar?.rating ?: 5f)

        ratingBar?.onRatingBarChangeListener = HabitRatingListener(this, taskEntity)
        confirmButton = limit.findViewById(R.id.btnComplete)

        confirmButton?.setOnClickListener(
            DialogClickListener(this, taskEntity, startTime, 2)
        )
        // Runs only when both UiUtils flags are true. Because promptShown lives in the view model,
        // the callback runs at most once even if the view is created again.
        if (UiUtils.showDivider && UiUtils.timeTaskCompleteSound && !viewModel.promptShown) {
            viewModel.promptShown = true
            AppHolder.onCheckInClicked()
        }
        return limit
    }

    override fun onDestroyView() {
        // After this, the safe calls in updateRewardTexts do nothing, so a late rating callback
        // cannot write to destroyed views.
        ratingBar = null
        rewardHintView = null
        rewardValueView = null
        ratingScoreView = null
        confirmButton = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Re-emits the current state unless it is idle, loading or complete
        val stateLiveData = viewModel.state
        val state = stateLiveData.d() as TaskCompleteState?
        if (state != null &&
            state != CompleteState.IDLE &&
            state != CompleteState.LOADING &&
            state != CompleteState.COMPLETE
        ) {
            stateLiveData.k(state)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val window = this.window
            // The width is 86% of the screen width, truncated; for example, 1080 px gives 928. The
            // height is kept from the current attributes, and the !! operators throw if the window
            // or context is null.
            val dontShowReminder = dialog!!.window!!.attributes
            dontShowReminder.gravity = Gravity.CENTER
            dontShowReminder.width =
                (this@HabitTaskCompleteDialog.context!!.resources.displayMetrics.widthPixels * 0.86f).toInt()
            window?.setLayout(dontShowReminder.width, dontShowReminder.height)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner; it dismisses with state loss allowed, so it
        // also works after the state has been saved.
        viewModel.state
            .e(viewLifecycleOwner) { taskCompleteState: TaskCompleteState? ->
                if (taskCompleteState == CompleteState.COMPLETE) {
                    dismissAllowingStateLoss()
                }
            }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateRewardTexts(taskEntity: TaskEntity?, rating: Float) {
        // progress is whatever p0_2.d returns for rating/5 with bounds 0 and 1; both texts scale
        // by it.
        val habitsEntity = taskEntity as? HabitsEntity ?: return
        val progress = p0_2.d(rating / 5f, 0f, 1f)
        val baseCoin = habitsEntity.realCoin
        val bonus = habitsEntity.getRandom_range().toInt()
        val bonusRange = p0_2.e(bonus, 0, 100)
        // The range is shown only when both the coin amount and the bonus are positive; otherwise
        // a single scaled amount is shown, and that includes negative coin values.
        val usesBonus = baseCoin > 0 && bonusRange > 0

        rewardHintView?.text = getString(
            if (usesBonus) R.string.habit_complete_reward_hint_range
            else R.string.habit_complete_reward_hint_base
        )
        rewardValueView?.text = getString(
            R.string.habit_complete_reward_value,
            if (usesBonus) {
                // Example: baseCoin 10, bonusRange 20 and progress 1 give a minimum of 10*80/100 =
                // 8.0 and a maximum of 10*120/100 = 12.0; with progress 0.5 these become 4.0 and
                // 6.0.
                val minCoin = baseCoin * (100 - bonusRange) / 100.0 * progress
                val maxCoin = baseCoin * (100 + bonusRange) / 100.0 * progress
                "${formatSignedAmount(minCoin)}~${formatSignedAmount(maxCoin)}"
            } else {
                formatSignedAmount(baseCoin * progress)
            },
        )
        // The second value is the percentage; for example, a progress of 0.8 shows 80.
        ratingScoreView?.text = getString(
            R.string.habit_complete_rating_score,
            FormatUtils.formatFloatPlain(rating),
            FormatUtils.formatFloatPlain(progress * 100f),
        )
    }

    /** The buttons that CallbackDispatcher kind 5 locks while a check-in is being submitted. */
    val submitButton: View? get() = confirmButton
    var cancelButton: View? = null

    /** Closes the dialog; with [allowStateLoss] also after the state was saved. */
    fun j(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }
}
