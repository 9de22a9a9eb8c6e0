/*
 * Waits 400 ms off the main thread, then tells the launch screen to move on through
 * showNextScreen.
 */
package app.dialog.habit

import com.peldelin.todolist.plan.wish.ui.activity.LaunchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun launchFinishCoroutine(activity: LaunchActivity) {
    withContext(Dispatchers.IO) {
        delay(400L)
    }
    activity.showNextScreen()
}
