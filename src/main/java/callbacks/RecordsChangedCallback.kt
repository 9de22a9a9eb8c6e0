package callbacks

import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import com.peldelin.todolist.plan.wish.ui.activity.record.RecentHistoryRecordsView

/**
 * Told each new list of records, picked by kind. Kind 24 (the recent-records card): the card takes
 * the list and loads its rows again once it is in view.
 */
class RecordsChangedCallback(private val kind: Int, private val target: Any) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        if (kind == 24) {
            val view = target as RecentHistoryRecordsView
            view.records = value as List<HistoricRecordsEntity>?
            view.needsReload = true
            view.post { view.refreshVisibleRows() }
        }
        return Unit
    }
}
