package spring

import androidx.dynamicanimation.animation.SpringForce

/** Spring of the bottom-bar indicator: the SpringForce its SpringMotion runs with. */
class SpringConfig {
    val force = SpringForce()

    fun setStiffness(stiffness: Float): SpringConfig {
        force.stiffness = stiffness
        return this
    }

    /** The indicator settles on its tab without overshooting. */
    fun configure() {
        force.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
    }
}
