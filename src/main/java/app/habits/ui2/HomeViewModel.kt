package app.habits.ui2

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.habits2.HabitsWidgetCache
import app.helpers.AppUtils
import com.peldelin.todolist.plan.wish.application.HabitsApplication

/**
 * State of the habit list tab (HabitsListFragment and its home layout). filterType is the list's
 * showMode (0 today, 1 in progress, 2 archived, 3 all; prefs status/showMode) and showFinished the
 * show-finished switch (prefs status/isShowFinishedPlanStatus); both start from HabitsWidgetCache,
 * which HabitsApplication loads from the prefs.
 */
class HomeViewModel : ViewModel() {
    val hadClickAdd = ObservableBoolean(false)
    val addClicked = ObservableBoolean(false)
    val events = MutableLiveData<Any?>()
    val filterType = ObservableField<Int>(HabitsWidgetCache.refreshSeq)
    val showFinished = ObservableField<Boolean>(HabitsWidgetCache.isShowFinishedPlanStatus)

    /** Whether the list has any habit to show (false shows the empty state). */
    val hasHabits = ObservableBoolean(false)

    /** Shows the habits of [showMode], keeps it for the next start and rebuilds the list. */
    fun applyFilter(showMode: Int) {
        filterType.set(showMode)
        HabitsWidgetCache.refreshSeq = showMode
        AppUtils.setSharedPrefInt(HabitsApplication.instance, "status", "showMode", showMode)
        HabitsWidgetCache.reload()
    }

    companion object {
        /** Set by a backfill check-in; the list reloads its records. */
        @JvmField
        @Volatile
        var updating = false

        /** Set when a habit was saved from the editor. */
        @JvmField
        @Volatile
        var refreshRequested = false
    }
}
