package host

import android.view.View

/**
 * What the habit editor offers to the parts it hosts: its root view and a reminder time to add
 * (hour, minute, second as a time picker reports them).
 */
interface EditHabitsHost {
    fun getRootView(): View

    fun addNoticeTime(hour: Int, minute: Int, second: Int)
}
