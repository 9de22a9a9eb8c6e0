/*
 * Runs one fixed action per settings row when it is clicked, chosen by the integer given when the
 * listener is built. Actions include closing the settings screen, showing the clear-records
 * dialog, opening one of several style, language, timed-task, help or about screens, and passing a
 * two-entry font size list to f_2.M. Because the type is fixed per instance, each row needs its
 * own listener.
 */
package app.ui.support

import android.content.Intent
import android.view.View
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.about.AboutActivity
import com.peldelin.todolist.plan.wish.feature.help.HelpActivity
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskSettingsActivity
import com.peldelin.todolist.plan.wish.ui.activity.ListStyleActivity
import com.peldelin.todolist.plan.wish.ui.activity.language.LanguageActivity
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity
import com.peldelin.todolist.plan.wish.ui.activity.style.bg.BgStyleActivity
import com.peldelin.todolist.plan.wish.ui.activity.style.group.GroupStyleActivity
import com.peldelin.todolist.plan.wish.ui.dialog.ClearAllRecordDialog
import common.FontSizeOptions
import app.adapter.DispatchHolder

/**
 * Click handler for the rows of the settings screen; [type] selects the action.
 */
class SettingsClickListener(
    val activity: SettingsActivity,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Values 0 to 8 are matched one by one; any other value, negative or larger, falls to the
        // else branch and opens the about screen.
        when (type) {
            0 -> {
                // Finishing only closes the settings screen; nothing is saved on this path.
                activity.finish()
            }

            1 -> {
                // The tag names the dialog fragment inside the activity's fragment manager.
                ClearAllRecordDialog().show(activity.supportFragmentManager, "clearRecordsDialog")
            }

            2 -> {
                activity.startActivity(Intent(activity, BgStyleActivity::class.java))
            }

            3 -> {
                activity.startActivity(Intent(activity, GroupStyleActivity::class.java))
            }

            4 -> {
                activity.startActivity(Intent(activity, ListStyleActivity::class.java))
            }

            5 -> {
                // Labels are built for flags 0 and 1 only, so exactly two font sizes are offered,
                // in that order. They go to f_2.M together with the FontSize title, the current
                // status from FontSizeOptions and a DispatchHolder of kind 4 bound to the
                // activity.
                val fontSizes = arrayOf(
                    FontSizeOptions.getLocalizedStringByFlag(activity, 0),
                    FontSizeOptions.getLocalizedStringByFlag(activity, 1)
                )
                f_2.M(
                    activity,
                    fontSizes,
                    activity.getString(R.string.FontSize),
                    FontSizeOptions.getFontSizeStatus(activity),
                    DispatchHolder(4, activity)
                )
            }

            6 -> {
                // The language screen is started from the settings activity.
                val hostActivity = activity
                hostActivity.startActivity(Intent(hostActivity, LanguageActivity::class.java))
            }

            7 -> {
                activity.startActivity(Intent(activity, TimeTaskSettingsActivity::class.java))
            }

            8 -> {
                activity.startActivity(Intent(activity, HelpActivity::class.java))
            }

            else -> {
                activity.startActivity(Intent(activity, AboutActivity::class.java))
            }
        }
    }
}
