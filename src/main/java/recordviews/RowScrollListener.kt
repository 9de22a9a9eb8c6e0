package recordviews

import android.view.ViewTreeObserver
import com.peldelin.todolist.plan.wish.ui.activity.record.RecentHistoryRecordsView

/** After each scroll the recent-records card fills the rows that came into view. */
class RowScrollListener(private val kind: Int, private val view: RecentHistoryRecordsView) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        view.refreshVisibleRows()
    }
}
