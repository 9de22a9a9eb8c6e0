/*
 * One object that serves the editor's pickers and selectors, each callback writing straight into
 * the activity or its view model. A tab index chooses which tab rows are visible, and a
 * millisecond value becomes the Calendar in titleText. A status mode updates statusType and may
 * show a one-time explanation. onProgress selects a group id, and onComplete opens a dialog backed
 * by GroupDialogCallbacks.
 */
package app.velleno.callbacks

import app.datepicker.PickerCallback
import app.habits.ui.ProgressCallback
import app.helpers.AppUtils
import app.index.IndexListener
import app.switcher.SelectionListener
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import java.util.Calendar

/**
 * Picker and selection callbacks of [VelleNoV2Activity].
 */
class ReminderPickerCallbacks(
    private val activity: VelleNoV2Activity
) : ProgressCallback, PickerCallback, SelectionListener, IndexListener, tabs.IndexListener {

    override fun onDismissed() {
    }

    /** The capsule tab picked tab [index]: its rows are shown. */
    override fun onIndexSelected(index: Int) {
        activity.selectedTab = index
        activity.updateTabVisibility()
    }

    override fun onIndexSelected(index: Long) {
        val calendar = Calendar.getInstance()
        // The Long index is read as epoch milliseconds.
        calendar.timeInMillis = index
        activity.getViewModel().titleText.k(calendar)
    }

    override fun onStatusSelected(mode: Int) {
        activity.statusType = mode
        activity.refreshStatusText()

        // Modes other than 1 and 2 return right after the refresh, with no explanation shown.
        val key = when (mode) {
            1 -> activity.statusValueOne
            2 -> activity.statusValueTwo
            else -> return
        }

        // The explanation for a mode is shown only the first time it is chosen.
        if (AppUtils.getSharedPrefBoolean(activity, "status", key, false)) {
            return
        }
        // The flag is stored before the dialog opens, so choosing the same mode again skips it.
        AppUtils.setSharedPrefBoolean(activity, "status", key, true)
        f_2.L(
            activity,
            null,
            if (mode == 1) 2132017583 else 2132017585,
            if (mode == 1) 2132017582 else 2132017584,
            2132018259,
            true
        )
    }

    override fun onProgress(progress: Long) {
        activity.selectedGroupId = progress
        activity.getViewModel().setGroupId(progress)
    }

    override fun onComplete() {
        f_2.H(
            activity,
            null,
            GroupDialogCallbacks(activity, 0)
        )
    }
}
