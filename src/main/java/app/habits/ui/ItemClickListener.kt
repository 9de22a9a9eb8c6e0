/*
 * Handles taps on items in several selector views, with type choosing the behaviour and the cast
 * applied to group. Type 0 restyles a DraneNixSelectorView. Type 1 removes the reminder at
 * position from the host view model's list. Type 2 restyles a WishDraneNixSelectorView and stores
 * the mood index. Any other type selects a CapsuleTabView tab, with an indicator slide, a press
 * bounce, click feedback and a listener call. A group whose class does not match its type makes
 * the cast throw.
 */
package app.habits.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import app.velleno.ReminderRemoveListener
import app.util3.AppUtils
import app.wish.edit.MoodSelectListener
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.DraneNixSelectorView
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.ReminderListView
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishDraneNixSelectorView
import com.peldelin.todolist.plan.wish.ui.widget.CapsuleTabView

class ItemClickListener(private val group: ViewGroup,  private val position: Int, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (group as DraneNixSelectorView).setSelectedStyle(position)
            }

            1 -> {
                val listener = (group as ReminderListView).removeListener
                if (listener != null) {
                    val host = (listener as ReminderRemoveListener).activity
                    val reminders = host.viewModel.reminderList.value
                    // If the list shrank after the row was bound, position can be past the end,
                    // and then nothing is removed.
                    if (reminders != null && position < reminders.size) {
                        val item = reminders[position]
                        val liveData = host.viewModel.reminderList
                        val current = liveData.value!!
                        // remove works by equality, so among several equal reminders the first one
                        // in the list is removed.
                        current.remove(item)
                        liveData.k(current)
                    }
                }
            }

            2 -> {
                val selector = group as WishDraneNixSelectorView
                selector.setSelectedStyle(position)
                val listener = selector.listener
                if (listener != null) {
                    (listener as MoodSelectListener).activity.viewModel.moodStyle.set(position)
                }
            }

            else -> {
                val tabView = group as CapsuleTabView
                // A repeat tap on the selected tab does nothing once layout is ready; before that,
                // the same index is still applied so the styles get set.
                if (position != tabView.selectedIndex || !tabView.layoutReady) {
                    tabView.selectedIndex = position
                    tabView.updateTabStyles()
                    val tabs = tabView.tabViews
                    if (tabView.layoutReady && tabs.isNotEmpty()) {
                        // Slide the indicator under the selected tab
                        val targetX = (tabView.tabContainer.width / tabs.size * position).toFloat()
                        // The new slide starts from the indicator's current translationX, so a
                        // cancelled slide that was mid-flight continues smoothly from where it
                        // stopped.
                        tabView.indicatorAnimator?.cancel()
                        val indicator = tabView.indicator
                        val animator = ObjectAnimator.ofFloat(indicator, "translationX", indicator.translationX, targetX)
                        animator.duration = 350L
                        animator.interpolator = DecelerateInterpolator(2.0f)
                        val set = AnimatorSet()
                        set.play(animator)
                        set.start()
                        tabView.indicatorAnimator = set
                    }
                    val tab = tabs.getOrNull(position)
                    if (tab != null) {
                        // Shrinks the tab to 85% over 80ms, then scales it back to full size over
                        // another 80ms.
                        tab.animate().scaleX(0.85f).scaleY(0.85f).setDuration(80L)
                            .setInterpolator(DecelerateInterpolator())
                            .withEndAction { tab.animate().scaleX(1f).scaleY(1f).setDuration(80L).start() }
                            .start()
                    }
                    AppUtils.clickFeedback(tabView.context)
                    // The optional listener is told only after the styles and animations have
                    // started.
                    tabView.listener?.onIndexSelected(position)
                }
            }
        }
    }
}
