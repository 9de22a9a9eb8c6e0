/*
 * Handles a tap on a bottom-bar tab: it resolves the tab's view and icon, animates the press, and
 * stores the index on the bar. If a selection listener exists, it also vibrates, sets the shared
 * loading flag and pages the listener's ViewPager to that index. It then marks the icon and
 * refreshes the bar.
 */
package app.bottombar

import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.binding.BottomBarBinding
import app.habits.UiStateHolder
import app.util3.AppUtils
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import com.lp.diary.time.lock.feature.bottombar.HomePageBottomBar

class BottomBarTabClickListener(
    val bar: HomePageBottomBar,
    val views: BottomBarBinding,
    val tabIndex: Int,  // 1=wish
) : (ConstraintLayout) -> Unit {
    override fun invoke(layout: ConstraintLayout) {
        val tabView: ConstraintLayout
        val tabIcon: View

        // Indices 0 to 2 pick the first three tabs; any other value falls to the fourth tab,
        // though the raw index is still what the bar and pager receive.
        when (tabIndex) {
            0 -> {
                tabView = views.firstTab
                tabIcon = views.firstTabIcon
            }

            1 -> {
                tabView = views.secondTab
                tabIcon = views.secondTabIcon
            }

            2 -> {
                tabView = views.thirdTab
                tabIcon = views.thirdTabIcon
            }

            else -> {
                tabView = views.fourthTab
                tabIcon = views.fourthTabIcon
            }
        }

        HomePageBottomBar.animatePress(tabView)
        bar.selectedItemId = tabIndex
        // With no listener, the vibration, loading flag and page change are skipped, yet the press
        // animation and icon selection still happen.
        bar.selectionListener?.let { listener ->
            AppUtils.vibrateLightTap(listener.primary as MainActivity)
            UiStateHolder.instance.loading.k(true)
            // ========== 日志追踪点 2: 在TAB被点击时记录日志 ==========
            if (tabIndex == 1) { // 这是“愿望”TAB
                Log.w("LP_TAB", ">>> [2] TAB点击: 愿望Tab被点击, 即将 viewPager.currentItem = 1")
                (listener.secondary as ViewPager).setCurrentItem(1)
                // ========== 日志追踪点 3: 在TAB被点击后记录“成功信号” ==========
                Log.w("LP_TAB", ">>> [3] TAB点击: viewPager.currentItem = 1 执行完毕")
            } else {
                (listener.secondary as ViewPager).setCurrentItem(tabIndex)
            }
        }

        bar.clearSelection()
        tabIcon.isSelected = true

        bar.refreshTabs()
    }
}
