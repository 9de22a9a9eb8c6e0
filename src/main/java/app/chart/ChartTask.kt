/*
 * Runs chart work off the main thread, with one Runnable covering three jobs picked by a numeric
 * tag. Tag 1 rebuilds ranking data from the view model's records, tag 2 hands a serializable
 * payload and request number to a ResultHolder's receiver, and any other tag runs the full chart
 * refresh for a list passed in by ChartObserver. The full refresh rechecks isLatestRequest with
 * its requestId between stages, so a task whose number has been superseded stops before running
 * the remaining stages.
 */
package app.chart

import android.os.Process
import android.os.SystemClock
import android.util.Log
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import results.ResultHolder
import java.io.Serializable

class ChartTask : Runnable {
    private val type: Int
    private val target: Any
    private val requestId: Int
    private val payload: Any?

    constructor(viewModel: DrateVikViewModel, records: List<HistoricRecordsEntity>, requestId: Int) {
        this.type = 0
        this.target = viewModel
        this.requestId = requestId
        this.payload = records
    }

    constructor(resultHolder: ResultHolder, requestId: Int, params: Serializable?) {
        this.type = 2
        this.target = resultHolder
        this.requestId = requestId
        this.payload = params
    }

    constructor(viewModel: DrateVikViewModel, requestId: Int, queryKey: DrateVikQueryKey?) {
        this.type = 1
        this.target = viewModel
        this.requestId = requestId
        this.payload = queryKey
    }

    /**
     * Lets the caller pick the tag directly; run dispatches on it as given, with the view model as
     * target and the query key as payload.
     */
    constructor(requestId: Int, type: Int, viewModel: DrateVikViewModel, queryKey: DrateVikQueryKey?) {
        this.type = type
        this.target = viewModel
        this.requestId = requestId
        this.payload = queryKey
    }

    override fun run() {
        when (this.type) {
            1 -> {
                val viewModel = this.target as DrateVikViewModel
                val requestId = this.requestId
                val queryKey = this.payload as DrateVikQueryKey?
                try {
                    // Lowers this worker thread's priority so the filtering competes less with the
                    // UI thread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                    // A null records list counts as empty, so rankings are refreshed from no
                    // records instead of being skipped.
                    val records = viewModel.records ?: emptyList()
                    val filteredRecords = records.filter {
                        // Keeps each record for which matchesFilter(-1, record, false) is true,
                        // with the same fixed arguments for every record.
                        viewModel.matchesFilter(-1, it, false)
                    }
                    viewModel.refreshRankingData(filteredRecords, requestId, queryKey)
                } catch (th: Throwable) {
                    viewModel.logError("refreshRankingOnly.background", th)
                }
            }
            2 -> {
                val resultHolder = this.target as ResultHolder
                // Runs on whichever thread executes the task, with no priority change or error
                // handling.
                resultHolder.receiver.deliverResult(this.requestId, this.payload as Serializable?)
            }
            else -> {
                val viewModel = this.target as DrateVikViewModel
                val requestId = this.requestId
                @Suppress("UNCHECKED_CAST")
                val records = this.payload as List<HistoricRecordsEntity>
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                    val startedAtMs = SystemClock.elapsedRealtime()
                    Log.d(
                        "DrateVikPerf",
                        "── historicRecords observer task START (records=${records.size}) ──"
                    )
                    // The first gate: no stage runs unless this request is still the latest when
                    // the task starts.
                    if (viewModel.isLatestRequest(requestId)) {
                        if (viewModel.tab == "habit") {
                            viewModel.refreshTimeDataWithDefaults(
                                viewModel.timePeriod,
                                viewModel.currentTime,
                                records,
                                viewModel.selectedIndex,
                                requestId
                            )
                            // Returns from run itself, so the SZ, coin-type and target-id
                            // refreshes are all skipped and no END line is logged.
                            if (!viewModel.isLatestRequest(requestId)) return
                        }
                        viewModel.refreshSZDataWithDefaults(
                            viewModel.szPeriod,
                            viewModel.targetTime,
                            records,
                            viewModel.selectedIndex,
                            requestId
                        )
                        if (viewModel.isLatestRequest(requestId)) {
                            viewModel.refreshCoinTypeData(viewModel.selectedIndex, requestId, null, null, null)
                            val targetId = DrateVikViewModel.targetId
                            // A targetId of -1L skips the per-target time refresh; the companion
                            // value is read once here.
                            if (targetId != -1L) {
                                viewModel.refreshTimeDataForTargetId(
                                    viewModel.timePeriod,
                                    viewModel.currentTime,
                                    records,
                                    targetId,
                                    requestId
                                )
                            }
                            // elapsedRealtime is unaffected by wall-clock changes; the END line is
                            // written only when the last gate passed.
                            val elapsedMs = SystemClock.elapsedRealtime() - startedAtMs
                            Log.d("DrateVikPerf", "── historicRecords observer task END: total=${elapsedMs}ms ──")
                        }
                    }
                } catch (th: Throwable) {
                    // Any Throwable from a stage is logged under this tag, and the later stages of
                    // the same task do not run.
                    viewModel.logError("startLoadingData.background", th)
                }
            }
        }
    }
}
