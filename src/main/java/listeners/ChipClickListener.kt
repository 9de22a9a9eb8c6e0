package listeners

import android.view.View
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import com.peldelin.todolist.plan.wish.ui.activity.record.RecentHistoryRecordsView

/** Clicks on a record, picked by kind. Kind 8 (a row of the recent-records card): opens the history log. */
class ChipClickListener(private val target: Any, private val kind: Int, private val record: HistoricRecordsEntity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 8) (target as RecentHistoryRecordsView).openHistoryLog()
    }
}
