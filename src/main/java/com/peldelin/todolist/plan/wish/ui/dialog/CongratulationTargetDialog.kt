/*
 * Shows a congratulation dialog for a habit that reached its target, built from a serialized
 * HabitsEntity in the arguments, and decides what runs after it closes. Only the OK button marks
 * the dismissal for a follow-up; the close button dismisses without one. On dismissal, a
 * caller-supplied dismissAction runs if set; otherwise the integer restoreAction argument picks
 * between queuing a reward flow behind other dialogs and launching the record screen with timer
 * values taken from the arguments. The follow-up flag survives recreation through the saved state
 * bundle.
 */
package com.peldelin.todolist.plan.wish.ui.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.dranenix.DraneNixLauncher
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import kotlinx.coroutines.launch
import app.util3.AppUtils

class CongratulationTargetDialog : DialogFragment() {
    lateinit var habitsEntity: HabitsEntity
    var message: String = ""


    var rewardText: TextView? = null

    /**
     * Held only in memory, so an instance recreated from saved state has it null and falls back to
     * the argument-driven follow-up in onDismiss.
     */
    var dismissAction: (() -> Unit)? = null

    /**
     * Set true only by the OK button; onDismiss reads it once and resets it, so a dismissal
     * triggers the follow-up at most once.
     */
    var shouldHandleAfterDismiss = false

    @SuppressLint("StringFormatMatches")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the dialog was created without arguments, so callers must
        // always put a HabitsEntity under "habit".
        habitsEntity = requireArguments().getSerializable("habit") as HabitsEntity
        val content = habitsEntity.content
        val targetNum = habitsEntity.target_num
        // Formatted from the application's resources, so building the message does not need this
        // fragment's own context.
        message = String.format(
            HabitsApplication.instance.resources.getString(R.string.habits_achieved_the_target_num_yesterday),
            content,
            targetNum
        )
        // Restores the OK decision after recreation; without a saved bundle it starts false.
        shouldHandleAfterDismiss = savedInstanceState?.getBoolean(KEY_SHOULD_HANDLE_AFTER_DISMISS, false) ?: false
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Touches outside the window do nothing, so the dialog closes through its buttons or the
        // back key.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_congratulation_target, container)
        view.findViewById<LottieAnimationView>(R.id.lav)
        view.findViewById<TextView>(R.id.tv_message)?.text = message

        val rewardContainer = view.findViewById<View>(R.id.reward)
        rewardText = view.findViewById<TextView>(R.id.tv_reward)


        val targetNumFinishReward = habitsEntity.target_num_finish_reward
        // Set before the visibility check, so a null reward writes the text "null", which the
        // check below then hides.
        rewardText?.text = targetNumFinishReward.toString()

        // The reward row is hidden when there is no reward or it parses to zero
        val shouldHideReward = targetNumFinishReward.isNullOrBlank() ||
            (targetNumFinishReward.trim().toFloatOrNull() == 0f)
        // Example: "0.00" parses to 0f and hides the row; " 3 " trims to 3f and stays visible;
        // "abc" parses to null, not 0f, so it also stays visible.
        if (shouldHideReward) {
            rewardText?.visibility = View.GONE
            rewardContainer?.visibility = View.GONE
        }

        view.findViewById<View>(R.id.btn_close).setOnClickListener {
            // Dismisses without setting the follow-up flag, so onDismiss returns right after
            // super.
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.btn_ok).setOnClickListener {
            shouldHandleAfterDismiss = true
            dismissAllowingStateLoss()
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        val currentContext = context
        // Both are captured before super.onDismiss because the follow-up still needs them
        // afterwards, and parentFragmentManager throws once the fragment is no longer attached to
        // a manager.
        val fm = if (isAdded) parentFragmentManager else null
        super.onDismiss(dialog)
        if (!shouldHandleAfterDismiss) return
        shouldHandleAfterDismiss = false
        val action = dismissAction
        if (action != null) {
            action.invoke()
        } else if (currentContext != null && fm != null) {
            val habit = habitsEntity
            // Any value other than 1 or 2, including the default 0, runs no follow-up.
            when (requireArguments().getInt("restoreAction", 0)) {
                1 -> {
                    (currentContext as? FragmentActivity)?.let { activity ->
                        val restoreAction = { RewardDispatcher.startAfterTargetComplete(fm, activity) }
                        // Launched in the activity's scope rather than this fragment's, so it
                        // outlives the dismissed dialog; it suspends on DialogQueue.awaitIdle with
                        // the captured manager before starting the reward flow.
                        activity.lifecycleScope.launch {
                            DialogQueue.awaitIdle(fm)
                            restoreAction()
                        }
                    }
                }

                2 -> {
                    // Missing extras fall back to 0 or false, so a caller that omits recordTime
                    // passes 0 ms to the launcher.
                    val recordTime = requireArguments().getLong("recordTime", 0L)
                    val countInCurUnit = requireArguments().getInt("countInCurUnit", 0)
                    val finishTimer = requireArguments().getBoolean("finishTimer", false)
                    val didCrossDayTimer = requireArguments().getBoolean("didCrossDayTimer", false)
                    // Uses the application context rather than the dismissed dialog's; the habit's
                    // style and unit-limit fields are narrowed with toInt.
                    DraneNixLauncher.start(
                        context = currentContext.applicationContext,
                        habitId = habit.habits_id,
                        cumulativeCount = countInCurUnit,
                        moodStyle = habit.draneNixRecordTimeStyle.toInt(),
                        unitTimesLimit = habit.record_count_in_unit_time.toInt(),
                        recordTimeMs = recordTime
                    )
                    // Only a finished timer whose host is a TimeTaskActivity prepares the return
                    // home; any other host skips it.
                    if (finishTimer) {
                        (currentContext as? TimeTaskActivity)?.let {
                            AppUtils.prepareReturnHome(it, didCrossDayTimer)
                        }
                    }
                }
            }
        }
        // Cleared once a follow-up has run, so a later dismissal cannot invoke the same callback
        // again.
        dismissAction = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the flag so a dialog recreated after the OK click still sees that decision.
        outState.putBoolean(KEY_SHOULD_HANDLE_AFTER_DISMISS, shouldHandleAfterDismiss)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        val currentDialog = dialog
        if (currentDialog != null) {
            val win = currentDialog.window
            val p = dialog!!.window!!.attributes
            p.gravity = Gravity.CENTER
            // Width is 76% of the screen, e.g. 1080 px gives 820; height keeps the window's
            // current value.
            p.width = (context!!.resources.displayMetrics.widthPixels * 0.76f).toInt()
            win?.setLayout(p.width, p.height)
        }
    }

    companion object {
        private const val KEY_SHOULD_HANDLE_AFTER_DISMISS = "shouldHandleAfterDismiss"
    }
}
