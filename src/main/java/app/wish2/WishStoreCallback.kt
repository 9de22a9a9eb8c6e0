/*
 * Handles the two results of the wish store filter sheet, and the ordinal chooses which one.
 * Ordinal 0 maps a chosen option name to a show mode on the fragment's view model and refreshes
 * the empty-state text. Any other ordinal flips whether finished wishes are shown and stores the
 * new value in shared preferences. It then re-registers the data observer so the list is rebuilt,
 * and publishes the matching label through reloadTrigger. Both ordinals return null.
 */
package app.wish2

import app.habits.UiStateHolder
import app.helpers.AppUtils
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication

class WishStoreCallback(
    val owner: WishStoreClickListener,
    val ordinal: Int
) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? {
        when (ordinal) {
            0 -> {
                val optionName = t as String
                val fragment = owner.owner
                // The three names map to modes 1, 2 and 3, matching the mapping used when the
                // sheet is built. Any other name leaves the mode as it was, but updateEmptyText
                // still runs.
                when (optionName) {
                    "进行中" -> fragment.viewModel.setShowMode(1)
                    "已归档" -> fragment.viewModel.setShowMode(2)
                    "全部" -> fragment.viewModel.setShowMode(3)
                }
                fragment.updateEmptyText()
                return null
            }
            else -> {
                // The checked value is cast, which throws if it is not a Boolean. The new state
                // comes from the current finishedVisible value, not from this argument.
                val checked = t as Boolean
                val vm = owner.owner.viewModel
                val status = UiStateHolder.instance.loading
                // The loading state is set to true before any change is made, and this callback
                // never sets it back.
                status.value = true
                // A null finishedVisible counts as false, so the toggle then turns finished wishes
                // on.
                val visible = vm.finishedVisible.get() == true
                val triggerData = vm.reloadTrigger
                // Toggle the finished-wish visibility and re-register the observer to reload
                if (visible) {
                    vm.finishedVisible.set(false)
                    AppUtils.setSharedPrefBoolean(
                        HabitsApplication.instance, "status",
                        "isShowFinishedWishStatus", false
                    )
                    val live = vm.liveData
                    if (live != null) {
                        val observer = vm.dataObserver
                        if (observer != null) {
                            // A LiveData observer added with observeForever gets the current value
                            // again if one is set, so removing and re-adding it makes the list
                            // rebuild under the new visibility.
                            live.removeObserver(observer)
                            live.observeForever(observer)
                        }
                    }
                    // Turning finished wishes off publishes the hide-completed label, and the
                    // other branch publishes show-completed.
                    triggerData.value =
                        HabitsApplication.instance.resources.getString(R.string.label_hide_completed)
                } else {
                    vm.finishedVisible.set(true)
                    AppUtils.setSharedPrefBoolean(
                        HabitsApplication.instance, "status",
                        "isShowFinishedWishStatus", true
                    )
                    val live = vm.liveData
                    if (live != null) {
                        val observer = vm.dataObserver
                        if (observer != null) {
                            live.removeObserver(observer)
                            live.observeForever(observer)
                        }
                    }
                    triggerData.value =
                        HabitsApplication.instance.resources.getString(R.string.label_show_completed)
                }
                return null
            }
        }
    }
}
