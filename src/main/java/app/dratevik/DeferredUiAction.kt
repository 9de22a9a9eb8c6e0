/*
 * Packs a target object and a kind code into one Runnable, so a single class can carry many small
 * view tasks posted to run later. The run method casts target to the type its kind expects, so a
 * mismatched pair only fails, with a ClassCastException, when the task runs.
 */
package app.dratevik

import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.habits.dao.TaggedHolder
import app.habititem.DispatchHolder
import com.airbnb.lottie.LottieAnimationView
import com.github.mikephil.charting.charts.BarChart
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper
import com.peldelin.todolist.plan.wish.ui.widget.CapsuleTabView
import kotlin.jvm.internal.Ref

/** Runs one of several posted UI actions on [target], picked by [kind]. */
class DeferredUiAction(
    val kind: Int,
    val target: Any
) : Runnable {
    override fun run() {
        // Any kind outside 0 to 7 falls to the last branch, which springs a TextView back to full
        // scale over 300 ms.
        when (kind) {
            0 -> (target as BarChart).j()
            // Kind 1 runs the habit list's callback. Kind 4 auto-hides the helper's edit panel.
            1 -> (target as app.habititem.support.HabitItemCallback<*>).invoke()
            // The animation view is read from the Ref holder at run time, so the view the holder
            // points to when the task runs is the one that plays.
            3 -> ((target as Ref.ObjectRef<*>).element as LottieAnimationView).playAnimation()
            5 -> (target as TaggedHolder).setFocusState(true)
            6 -> (target as ScrollView).fullScroll(View.FOCUS_DOWN)
            7 -> (target as CapsuleTabView).layoutLabels()
            4 -> (target as HabitItemHelper).dismissGuide()
            // Decorations are invalidated before the layout request so the next layout pass
            // measures them again.
            2 -> (target as RecyclerView).let { it.invalidateItemDecorations(); it.requestLayout() }
            else -> (target as TextView).animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(OvershootInterpolator(2.5f)).start()
        }
    }
}
