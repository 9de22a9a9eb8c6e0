/*
 * Handles results for the wish editor: type 0 takes the wish group list and syncs the activity's
 * selected group, the view model and the group selector; any other type stores the value, which
 * must be a String, as the description.
 */
package app.wish.edit

import app.habits.ui.GroupItem
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity

class EditWishCallback(private val activity: EditWishV2Activity, private val type: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (type == 0){
            val groups = value as List<WishGroupEntity>?
            com.google.firebase.b_2.B(groups)
            // Drop the selected group when it no longer exists
            if (activity.selectedGroupId > 0L && groups!!.none { it.group_id == activity.selectedGroupId }) {
                activity.selectedGroupId = -1L
                activity.viewModel.setGroupId(-1L)
            }
            val items = groups!!.map { GroupItem(it.group_id, it.group_name ?: "") }
            val selector = activity.groupSelectorView
            selector.groups = items
            selector.selectedGroupId = activity.selectedGroupId
            selector.render()
            // The default group is picked at most once: the flag is cleared after choosing the
            // first group, while an empty list leaves it set for a later call.
            if (activity.selectDefaultGroup && groups.isNotEmpty()) {
                val first = groups.first()
                activity.selectedGroupId = first.group_id
                activity.viewModel.setGroupId(first.group_id)
                activity.groupSelectorView.setSelectedId(first.group_id)
                activity.selectDefaultGroup = false
            }
        } else {
            activity.viewModel.description.set(value as String)

        }

    }
}
