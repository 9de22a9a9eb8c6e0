package app.dialog.habit

import android.view.View
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.AppearanceActivity

/**
 * Rows of the appearance screen: 0 is the dark-mode row and flips its switch; 1 and 2 pick the
 * dark grey or the pure black theme; 3 closes the screen.
 */
class OptionClickListener(val activity: AppearanceActivity, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> activity.darkSwitch?.performClick()
            1 -> activity.themeGroup?.check(R.id.rb_dark_gray)
            2 -> activity.themeGroup?.check(R.id.rb_dark_pure_black)
            else -> activity.finish()
        }
    }
}
