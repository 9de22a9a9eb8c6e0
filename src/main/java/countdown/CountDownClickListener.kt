package countdown

import com.peldelin.todolist.plan.wish.ui.view.CountDownView

/** Hears the start and skip buttons of a [CountDownView]. */
interface CountDownClickListener {
    fun onStartPushed(view: CountDownView)

    fun onSkipPushed(view: CountDownView)
}
