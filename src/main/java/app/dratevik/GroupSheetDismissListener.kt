package app.dratevik

import android.content.DialogInterface
import com.peldelin.todolist.plan.wish.ui.fragment.chart.DrateVikFragment

/**
 * On closing the group filter sheet, the groups ticked in it become the chart filter; the charts
 * reload only when the selection changed.
 */
class GroupSheetDismissListener(
    private val fragment: DrateVikFragment,
    private val selectedGroups: MutableSet<Int>
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        try {
            val viewModel = fragment.viewModel ?: return
            if (viewModel.selectedGroups != selectedGroups) {
                viewModel.selectedGroups.clear()
                viewModel.selectedGroups.addAll(selectedGroups)
                fragment.renderHabitTypeCards()
                fragment.refreshCurrentModule()
            }
        } catch (e: Throwable) {
            DrateVikFragment.reportError("DrateVikFragment.groupSheetDismiss", e)
        }
    }
}
