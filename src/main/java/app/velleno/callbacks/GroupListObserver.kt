package app.velleno.callbacks

import androidx.lifecycle.Observer
import app.group.list.GroupSelectAdapter
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoActivity

/**
 * Keeps the habit editor's group row in step with the Group table: each list the query posts is
 * shown behind the "all groups" entry. [kind] 1 is the editor's group row.
 */
class GroupListObserver(
    @JvmField val activity: VelleNoActivity,
    @JvmField val kind: Int,
    @JvmField val adapter: GroupSelectAdapter,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        adapter.groups = GroupSelectAdapter.withAllGroup(value as List<*>?)
        adapter.notifyDataSetChanged()
    }
}
