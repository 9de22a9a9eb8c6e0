/*
 * Ties a container's visibility to a Lottie animation: shown on start, hidden on cancel or end.
 * Only the end path removes all listeners from the view in lottieViewRef and then runs onFinished,
 * so a cancelled animation never triggers onFinished.
 */
package app.habititem.support

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.internal.Ref

class LottieHideListener(
    private val container: ViewGroup,
    private val lottieViewRef: Ref.ObjectRef<LottieAnimationView?>,
    private val onFinished: Runnable
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        container.visibility = View.GONE
        // lottieViewRef must hold the view by the time the animation ends; a null element throws
        // here before onFinished runs.
        lottieViewRef.element!!.removeAllAnimatorListeners()
        Log.d("HabitItemHelper", "onAnimationEnd")
        onFinished.run()
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        container.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        container.visibility = View.VISIBLE
    }
}
