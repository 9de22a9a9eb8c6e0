package app.diagnostics

import android.view.View
import com.peldelin.todolist.plan.wish.application.HabitsApplication

/** How a short on-screen message looks: its view, where it sits and how it appears. */
interface ProfileDiagnostics {
    fun createMessageView(context: HabitsApplication): View
    fun getAlpha(): Float
    fun getDimmingAmount(): Float
    fun getGravity(): Int
    fun getAnimationDuration(): Int
    fun getPriority(): Int
}
