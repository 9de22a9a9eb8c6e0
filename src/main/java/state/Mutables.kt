package state

import androidx.lifecycle.K_2

/** Settings that screens watch while they change: the plan-list style (0 card, 1 bar) and the horizontal group bar. */
object Mutables {
    @JvmField
    val boolPlanListStyle = K_2<Int>()

    @JvmField
    val groupH = K_2<Boolean>()
}
