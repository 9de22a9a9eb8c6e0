package recordviews

import android.view.ViewTreeObserver
import com.peldelin.todolist.plan.wish.ui.activity.record.RecentHistoryRecordsView

/** After each layout the recent-records card fills the rows that came into view. */
class RowLayoutListener(private val view: RecentHistoryRecordsView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.refreshVisibleRows()
    }
}
