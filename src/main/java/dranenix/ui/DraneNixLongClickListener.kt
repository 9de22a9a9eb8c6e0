package dranenix.ui

import android.view.View
import app.util3.AppUtils
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.dranenix.DraneNixActionHandler
import com.peldelin.todolist.plan.wish.dranenix.DraneNixDiaryItem
import com.peldelin.todolist.plan.wish.dranenix.DraneNixListActivity
import G2.Analytics
import per.goweii.layer.dialog.DialogLayer

/**
 * A long press on a mood note opens a dialog: confirm edits the note, cancel offers to delete it.
 */
class DraneNixLongClickListener(
    val note: DraneNixDiaryItem?,
    val holder: DraneNixViewHolder
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        val item = note
        // With no note, no dialog opens, yet the press is still consumed because true is returned.
        if (item != null) {
            view!!
            val timeLineEvent = holder.timeLineEvent
            // The holder's callback target must be a `DraneNixListActivity`; any other target
            // throws `ClassCastException`.
            val activity = timeLineEvent.target as DraneNixListActivity
            val layer = DialogLayer(activity)
            layer.b0(R.layout.dialog_date_delete)
            AppUtils.setDialogDimBackground(layer)
            layer.c0(17)
            Analytics.bindClick(layer, R.id.delete_confirm, DraneNixActionHandler(
                item,
                0,
                activity
            ))
            // Confirm and cancel get separate handler instances, told apart by the constructor
            // overload.
            Analytics.bindClick(layer, R.id.delete_cancel, DraneNixActionHandler(
                activity,
                item
            ))
            layer.P()
        }
        return true
    }
}
