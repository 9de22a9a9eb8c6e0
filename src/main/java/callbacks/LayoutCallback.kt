package callbacks

import android.content.Context
import android.view.View
import com.peldelin.todolist.plan.wish.ui.fragment.chart.time.TimeAnalysisFragment

/**
 * The period switch of the time analysis page (kind 7): the picked mode (W, M, Y) is kept, also as
 * the page's default (statistics_navigation/time_analysis_period_v1), and the period reloads.
 */
class LayoutCallback(private val fragment: TimeAnalysisFragment, val kind: Int, private val row: View) : (String) -> Unit {
    override fun invoke(mode: String) {
        if (kind != 7 || mode == fragment.model.mode) return
        fragment.model.mode = mode
        fragment.model.selectedDate = null
        row.context.getSharedPreferences("statistics_navigation", Context.MODE_PRIVATE).edit()
            .putString("time_analysis_period_v1", mode).apply()
        fragment.rebuildHeader()
        fragment.reload(true)
    }
}
