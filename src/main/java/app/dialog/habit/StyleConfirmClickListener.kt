/*
 * Saves the chosen list style, then either moves on to the group style screen or just closes the
 * list style screen, based on the flag given at construction.
 */
package app.dialog.habit

import android.content.Intent
import android.widget.TextView
import app.habits.dao.UiUtils
import com.peldelin.todolist.plan.wish.ui.activity.ListStyleActivity
import com.peldelin.todolist.plan.wish.ui.activity.style.group.GroupStyleActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StyleConfirmClickListener(
    private val activity: ListStyleActivity,
    private val openGroupStyle: Boolean
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        // The saved setting is a boolean: it is true only for SQUARE_STYLE, so any other value
        // saves false.
        UiUtils.setPlanListStyle(activity.selectedStyle == "SQUARE_STYLE")
        if (openGroupStyle) {
            try {
                val intent = Intent(activity, GroupStyleActivity::class.java)
                intent.putExtra("IS_FROM_GUDIE", true)
                activity.startActivity(intent)
                activity.finish()
            } catch (ex: Exception) {
                // If starting the group style screen throws, guideNavigationCoroutine runs on the
                // main dispatcher instead.
                CoroutineScope(Job()).launch(Dispatchers.Main) {
                    guideNavigationCoroutine(activity)
                }
            }
            return
        }
        activity.finish()
    }
}
