package recordviews

import android.view.View
import com.peldelin.todolist.plan.wish.ui.activity.record.RecentHistoryRecordsView

/** The recent-records card's "view all" (kind 1) and "more" (kind 2) texts: both open the history log. */
class ViewAllClickListener(private val view: RecentHistoryRecordsView, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        view.openHistoryLog()
    }
}
