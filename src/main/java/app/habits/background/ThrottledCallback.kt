package app.habits.background

import com.peldelin.todolist.plan.wish.ui.activity.LaunchActivity
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator

/**
 * Callback whose taskType says what target is and what a call does. 8: target is LaunchActivity,
 * a tap on a guide indicator dot turns the guide pager to that page.
 */
class ThrottledCallback(@JvmField val taskType: Int, @JvmField val target: Any?) :
    CircleNavigator.OnCircleClickListener {

    override fun onClick(index: Int) {
        when (taskType) {
            8 -> (target as LaunchActivity).viewPager?.currentItem = index
        }
    }
}
