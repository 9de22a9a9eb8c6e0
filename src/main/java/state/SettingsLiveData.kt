package state

import androidx.lifecycle.K_2

/** Settings whose changes screens observe (the list page re-lays out its groups and badges). */
object SettingsLiveData {
    @JvmField
    val groupH = K_2<Boolean>()

    @JvmField
    val showAllHorizontalGroup = K_2<Boolean>()

    @JvmField
    val showPersistentCoinBadge = K_2<Boolean>()

    @JvmField
    val noLimitHabitCountByToday = K_2<Boolean>()
}
