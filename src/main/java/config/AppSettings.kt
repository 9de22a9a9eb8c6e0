package config

import app.habits.dao.UiUtils
import com.peldelin.todolist.plan.wish.config.AppConfig

/**
 * The in-memory switches of the settings screen under the names the switch handlers write. Each
 * property reads and writes the field the rest of the app reads (UiUtils / AppConfig, both where
 * the app keeps the flag twice).
 */
object AppSettings {
    var groupHorizontal: Boolean
        get() = AppConfig.groupHorizontal
        set(value) { AppConfig.groupHorizontal = value }

    var showAllHorizontalGroup: Boolean
        get() = UiUtils.showAllHorizontalGroup
        set(value) { UiUtils.showAllHorizontalGroup = value }

    var doubleClickHabit: Boolean
        get() = AppConfig.doubleClickHabit
        set(value) { AppConfig.doubleClickHabit = value; UiUtils.initialized = value }

    var showPersistentCoinBadge: Boolean
        get() = UiUtils.failed
        set(value) { UiUtils.failed = value }

    var noLimitHabitCountByToday: Boolean
        get() = UiUtils.noLimitHabitCountByToday
        set(value) { UiUtils.noLimitHabitCountByToday = value }

    var openCompleteSound: Boolean
        get() = AppConfig.openCompleteSound
        set(value) { AppConfig.openCompleteSound = value; UiUtils.showDivider = value }

    var openVibrationFeedback: Boolean
        get() = AppConfig.vibrationFeedback
        set(value) { AppConfig.vibrationFeedback = value; UiUtils.vibrationFeedback = value }
}
