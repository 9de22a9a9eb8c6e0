package app.habititem.support

import app.util3.AppHolder

/**
 * The check-in options a habit row reads. preventEarlyRecord: a habit whose start day lies ahead
 * cannot be checked in yet (preference status/prevent_early_check_in, off unless set).
 */
class CheckInSettings(val preventEarlyRecord: Boolean?) {
    /** The edit-mode row reads the same option under this name. */
    val preventEarlyCheckIn: Boolean? get() = preventEarlyRecord

    companion object {
        @JvmStatic
        fun current(): CheckInSettings = CheckInSettings(
            AppHolder.context.getSharedPreferences("status", 0).getBoolean("prevent_early_check_in", false)
        )
    }
}

/** The list row with the finish animation, under the name the check-in listener uses. */
typealias SettingsStore = HabitItemViewHolder

/** The edit-mode row, under the name the check-in listener uses. */
typealias HabitsEditViewModel = HabitEditViewHolder
