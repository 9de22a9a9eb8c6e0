package recordviews

import android.app.Activity
import android.view.View
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import com.peldelin.todolist.plan.wish.ui.activity.record.RecentHistoryRecordsView

/** A long press on a row of the recent-records card shows that record with its delete button, as the history list does. */
class RecordLongClickListener(private val view: RecentHistoryRecordsView, private val kind: Int, private val record: HistoricRecordsEntity) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val activity = view.context as? Activity ?: return false
        app.util3.AppUtils.showRecordDialog(null, activity, record)
        return true
    }
}
