package actions

import app.files.BackgroundExecutor
import app.library.version.DelegatingHandler
import app.velleno.callbacks.HabitsObserver
import app.velleno.callbacks.HabitsTask

/**
 * A confirmed step of the habit editor, chosen by [kind]: 16 saves the habit once calendar access
 * was granted ([owner] is the editor's observer); 19 deletes the habit with its records in the
 * background and then closes the editor ([owner] is the confirmation callback holding the habit).
 */
class ActionRunnable(private val kind: Int, private val owner: Any?) : Runnable {
    override fun run() {
        when (kind) {
            16 -> (owner as HabitsObserver).activity.viewModel.saveHabit()
            else -> BackgroundExecutor.execute(HabitsTask(1, DelegatingHandler(kind, owner)))
        }
    }
}
