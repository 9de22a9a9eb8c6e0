package spring

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import app.bottombar.ViewWrapper

/**
 * Spring animation of one property of target. Views wrapped in updateListeners are redrawn on
 * every frame; the list may change only while the spring is idle (running false).
 */
class SpringMotion(target: Any, property: FloatPropertyCompat<Any>) {
    private val animation = SpringAnimation(target, property)

    var spring: SpringConfig? = null
        set(value) {
            field = value
            animation.spring = value?.force
        }

    val running: Boolean get() = animation.isRunning

    val updateListeners: MutableList<Any> = ArrayList()

    init {
        animation.addUpdateListener { _, _, _ ->
            for (listener in updateListeners) (listener as? ViewWrapper)?.view?.invalidate()
        }
    }

    fun animateToFinalPosition(finalPosition: Float) {
        animation.animateToFinalPosition(finalPosition)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val TRANSLATION_X: FloatPropertyCompat<Any> = DynamicAnimation.TRANSLATION_X as FloatPropertyCompat<Any>
    }
}
