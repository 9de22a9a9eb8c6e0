package callback

import com.lp.common.uimodule.tagtab.TagTabListView
import group.GroupItem
import group.TagListener

/**
 * A tab of [view] was tapped: the tab with the same group id becomes the selected one and
 * [listener] is told. [kind] tells which list built it.
 */
class TagSelectCallback(val view: TagTabListView, val kind: Int, val listener: TagListener?) {
    fun onTagSelected(item: Any?) {
        val groupItem = item as? GroupItem ?: return
        val index = view.tabs?.indexOfFirst { it.groupId == groupItem.groupId } ?: -1
        if (index >= 0) view.selectTabAnimated(index)
        listener?.onGroupItemSelected(groupItem)
    }
}
