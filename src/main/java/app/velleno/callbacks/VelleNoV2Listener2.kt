/*
 * Routes several VelleNoV2Activity widget events into its view model. A confirm sets
 * endTimeForever to true, and a picked date stores a Calendar and sets endTimeForever to false.
 * The reward toggle swaps between the saved negative and extra reward settings. Switching the
 * target on may show a one-time rationale dialog.
 */
package app.velleno.callbacks

import app.backup.BackupHelper
import app.dratevik.format.PurchaseCallback
import app.dialog.DialogHelper
import app.habits.ui.BooleanCallback
import app.habits.ui.WeekdayListener
import app.helpers.AppUtils
import app.switcher.DialogListener
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import app.datepicker.DatePickerLauncher.DateListener as PickerCallback
import java.util.Calendar

class VelleNoV2Listener2(
    val activity: VelleNoV2Activity
) : DialogListener, PickerCallback, WeekdayListener, BooleanCallback {

    override fun onConfirm() {
        activity.viewModel.endTimeForever.k(true)
    }

    override fun onDateSelected(epochMillis: Long) {
        with(activity) {
            // epochMillis is read in the default time zone and locale of Calendar.getInstance().
            val calendar = Calendar.getInstance().apply { timeInMillis = epochMillis }
            viewModel.statusText.k(calendar)
            viewModel.endTimeForever.k(false)
        }
    }

    override fun onToggled(isOn: Boolean) {
        with(activity) {
            // A null text falls back to "0". The value is stored in extraPunchReward before
            // updateRepeatFields and updateRandomFields run.
            val goalText = binding.startField.text?.toString()
                ?: "0"

            val extraReward = viewModel.extraPunchReward
            extraReward.set(goalText)
            viewModel.updateRepeatFields()
            viewModel.updateRandomFields()

            // The stored settings are swapped only when the value actually changes; a repeated
            // value skips to the label updates. For example, isOn true while isNegativeReward is
            // false loads savedNegativeMode and savedNegativeReward (or "0" if null) and disables
            // the random range.
            if (isOn != viewModel.isNegativeReward) {
                viewModel.isNegativeReward = isOn

                val recordMode = if (isOn) {
                    viewModel.savedNegativeMode
                } else {
                    viewModel.savedExtraMode
                }

                val rewardText = if (isOn) {
                    viewModel.savedNegativeReward
                } else {
                    viewModel.savedExtraReward
                } ?: "0"

                viewModel.extraRecordMode.set(recordMode)
                // extraRecordEnabled is true only for record mode 2; any other mode disables it.
                viewModel.extraRecordEnabled.set(recordMode == 2)
                extraReward.set(rewardText)

                if (viewModel.isNegativeReward) {
                    viewModel.randomRangeEnabled.set(false)
                } else {
                    viewModel.randomRangeValue.set(viewModel.randomRangeInt)
                    viewModel.randomRangeMax.set(viewModel.randomRangeInt)
                    viewModel.randomRangeEnabled.set(viewModel.randomRangeOn)
                }
            }

            // These two calls run on every toggle, whether or not the value changed.
            updateCoinLabel(isOn)
            applyNegativeReward(isOn)
        }
    }

    override fun onSwitchChanged(enabled: Boolean) {
        with(activity) {
            viewModel.targetEnabled.set(enabled)
            // Switching off only sets targetEnabled. Switching on checks for a missing target: no
            // habit being edited, no target, or a target_start_time that is null, empty or "-1".
            if (enabled) {
                val habit = viewModel.editingHabit
                if (habit == null ||
                    !habit.hadTarget() ||
                    habit.target_start_time == null ||
                    habit.target_start_time!!.isEmpty() ||
                    "-1" == habit.target_start_time
                ) {
                    // Shown only once while no target start time is set
                    if (!targetTipShown) {
                        // targetTipShown is set before the dialog is requested, so a later
                        // switch-on in the same activity instance skips it.
                        targetTipShown = true
                        DialogHelper.showConfirmDialog(
                            this,
                            AppUtils.getAppString(R.string.reminder_permission_rationale),
                            AppUtils.getAppString(R.string.permission_required_title),
                            AppUtils.getAppString(R.string.enable_setting),
                            BackupHelper.getColorSafe(R.color.primary_color),
                            null,
                            task = PurchaseCallback(10)
                        )
                    }
                }
            }
        }
    }
}
