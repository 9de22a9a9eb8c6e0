package app.ui.support

import androidx.lifecycle.K_2

/** The habit list's item style as last chosen: 0 = grid (square), 1 = bar; UiUtils.setPlanListStyle posts it. */
object PlanListStyleState {
    @JvmField
    val liveData = K_2<Int>()
}
