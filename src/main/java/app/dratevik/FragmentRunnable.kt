package app.dratevik

import com.peldelin.todolist.plan.wish.ui.fragment.chart.DrateVikFragment

/** Posted work on the statistics tab; kind 0 scrolls the heatmap to today after a resize. */
class FragmentRunnable(
    private val fragment: DrateVikFragment,
    private val kind: Int
) : Runnable {
    override fun run() {
        try {
            when (kind) {
                else -> fragment.scrollHeatmapToToday()
            }
        } catch (e: Throwable) {
            DrateVikFragment.reportError("DrateVikFragment.heatmapScroll", e)
        }
    }
}
