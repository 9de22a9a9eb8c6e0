package recordviews

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import com.peldelin.todolist.plan.wish.ui.activity.record.RecentHistoryRecordsView

/**
 * The recent-records card's load, on its worker: the filter's [transform] of the records; then, on
 * the main thread and only if the card still wants this [generation], one empty row a record (the
 * card fills those in view), the empty text or the count.
 */
class RecordsLoadTask(
    private val records: List<HistoricRecordsEntity>,
    private val transform: (List<HistoricRecordsEntity>) -> List<HistoricRecordsEntity>,
    private val view: RecentHistoryRecordsView,
    private val generation: Int,
) : Runnable {
    override fun run() {
        val loaded = transform(records)
        view.post {
            if (view.destroyed || view.generation != generation) return@post
            view.loading = false
            view.needsReload = false
            view.loadedRecords = loaded
            view.listContainer.removeAllViews()
            view.rowLayouts.clear()
            for (record in loaded) {
                val row = FrameLayout(view.context)
                view.listContainer.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, d1_2.R(56)))
                view.rowLayouts.add(row)
            }
            if (loaded.isEmpty()) {
                view.emptyView.visibility = View.VISIBLE
                view.emptyView.text = view.context.getString(R.string.recent_records_empty)
                view.moreView.text = ""
            } else {
                view.emptyView.visibility = View.GONE
                view.moreView.text = view.context.getString(R.string.recent_records_more, loaded.size)
            }
            view.post { view.refreshVisibleRows() }
        }
    }
}
