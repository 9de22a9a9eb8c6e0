package app.dialog.habit

import android.content.Intent
import com.peldelin.todolist.plan.wish.ui.activity.ListStyleActivity
import com.peldelin.todolist.plan.wish.ui.activity.style.group.GroupStyleActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Second try at the guide's next step after the card style, when starting it directly threw:
 * after a 400 ms pause opens the group style screen (from the guide) and closes the card style.
 */
suspend fun guideNavigationCoroutine(activity: ListStyleActivity) {
    withContext(Dispatchers.IO) {
        delay(400L)
    }
    val intent = Intent(activity, GroupStyleActivity::class.java)
    intent.putExtra("IS_FROM_GUDIE", true)
    activity.startActivity(intent)
    activity.finish()
}
