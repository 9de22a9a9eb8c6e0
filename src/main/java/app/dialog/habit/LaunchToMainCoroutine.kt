/*
 * After a 400 ms pause, replaces the launch screen with the main screen and finishes it.
 */
package app.dialog.habit

import android.content.Intent
import com.peldelin.todolist.plan.wish.ui.activity.LaunchActivity
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun launchToMainCoroutine(activity: LaunchActivity) {
    withContext(Dispatchers.IO) {
        delay(400L)
    }
    val intent = Intent(activity, MainActivity::class.java)
    activity.startActivity(intent)
    // Passing 0 for both animations turns off the switch animation.
    activity.overridePendingTransition(0, 0)
    activity.finish()
}
