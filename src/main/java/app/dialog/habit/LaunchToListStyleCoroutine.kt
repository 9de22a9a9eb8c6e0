/*
 * After a 400 ms pause, opens the list style screen with IS_FROM_GUDIE set to true, then finishes
 * the launch screen so going back does not return to it.
 */
package app.dialog.habit

import android.content.Intent
import com.peldelin.todolist.plan.wish.ui.activity.LaunchActivity
import com.peldelin.todolist.plan.wish.ui.activity.ListStyleActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun launchToListStyleCoroutine(activity: LaunchActivity) {
    withContext(Dispatchers.IO) {
        delay(400L)
    }
    val intent = Intent(activity, ListStyleActivity::class.java)
    intent.putExtra("IS_FROM_GUDIE", true)
    activity.startActivity(intent)
    activity.finish()
}
