/*
 * Only kind 1 does anything; every other kind returns at once. Each reload reads the view model's
 * current periods, times and selectedGroup. A tab pick therefore writes selectedGroup before it
 * reloads, and the reload at the end keeps whichever group was chosen before.
 */
package O5

import androidx.lifecycle.Observer
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.ui.activity.chart.DrateVikActivity
import group.GroupItem
import group.TagListener
import group.TagStyle
import skin.support.content.res.SkinCompatResources

/**
 * Kind 1: the habit groups of the older statistics screen ([target]) as its group tabs, "all
 * groups" first; both charts load their period for the chosen group now, and again for the group
 * of a picked tab.
 */
class WishLoadCallback(private val kind: Int, private val target: Any) : Observer<List<GroupEntity>?> {
    override fun onChanged(value: List<GroupEntity>?) {
        if (kind != 1) return
        val activity = target as DrateVikActivity
        // If the binding or the view model is null, this list is dropped and the tabs wait for the
        // next emission.
        val binding = activity.binding ?: return
        val viewModel = activity.viewModel ?: return
        fun reload() {
            viewModel.loadPrimaryStats(viewModel.primaryPeriod, viewModel.primaryTime, null, viewModel.selectedGroup)
            viewModel.loadSecondaryStats(viewModel.secondaryPeriod, viewModel.secondaryTime, null, viewModel.selectedGroup)
        }
        val items = ArrayList<GroupItem?>()
        // The all-groups tab has id -1, which a pick writes into selectedGroup just as it writes
        // any real group id.
        items.add(GroupItem(activity.getString(R.string.stats_all_groups), -1, false))
        // A null list leaves only the all-groups tab, and a null group name shows as empty text.
        value?.forEach { items.add(GroupItem(it.group_name ?: "", it.group_id.toInt(), false)) }
        val style = TagStyle(
            SkinCompatResources.getColor(activity, R.color.only_white),
            SkinCompatResources.getColor(activity, R.color.accent_color),
            SkinCompatResources.getColor(activity, R.color.accent_color),
            SkinCompatResources.getColor(activity, R.color.only_white)
        )
        binding.tagTabList.bindTabs(items, object : TagListener {
            override fun onGroupItemSelected(groupItem: GroupItem) {
                viewModel.selectedGroup = groupItem.groupId.toLong()
                reload()
            }
        }, style)
        reload()
    }
}
