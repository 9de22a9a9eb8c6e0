package timeanalysis

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * The time analysis page's choices (period mode W/M/Y and anchor, source 0 habits / 1 wishes,
 * group per source, archived tasks, task, record, picked day) and its loaded [stateData].
 */
class TimeAnalysisViewModel : ViewModel() {
    var initialized = false
    var mode = "M"
    var source = 0
    var anchor = System.currentTimeMillis()
    var taskId: Long? = null
    var recordId: String? = null
    var group: Int? = null
    var otherSourceGroup: Int? = null
    var includeArchived = true
    var selectedDate: String? = null
    var showCalendar = false

    /** Each load takes the next number; only the newest load may publish. */
    val requestCounter = AtomicInteger()
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val stateData = MutableLiveData<TimeAnalysisState>()

    /** The group filter of the current source. */
    fun currentGroup(): Int? = if (source == 0) group else otherSourceGroup

    override fun onCleared() {
        executor.shutdown()
    }
}
