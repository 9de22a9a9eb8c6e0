/*
 * Routes lifecycle Observer callbacks to one of three owners, chosen by the constructor and kept
 * as a numeric tag. Tag 0 takes a list of historic records, draws a new request number from
 * requestCounter and runs a ChartTask for it on the chart executor. Tag 1 shows a background image
 * from a URI string in BgStyleActivity. Tag 2 closes or reopens the clear-all dialog according to
 * the delete state.
 */
package app.chart

import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import com.peldelin.todolist.plan.wish.ui.activity.style.bg.BgStyleActivity
import com.peldelin.todolist.plan.wish.ui.dialog.ClearAllRecordDialog
import com.peldelin.todolist.plan.wish.ui.dialog.ClearAllRecordViewModel
import app.toast.ToastHelper

class ChartObserver : Observer<Any?> {
    /**
     * Fixed at construction and matched to the class of target, so each branch's cast of target
     * only holds for the constructor that set this tag.
     */
    private val type: Int
    private val target: Any

    constructor(viewModel: DrateVikViewModel) {
        this.type = 0
        this.target = viewModel
    }

    constructor(dialog: ClearAllRecordDialog) {
        this.type = 2
        this.target = dialog
    }

    constructor(activity: BgStyleActivity) {
        this.type = 1
        this.target = activity
    }

    /**
     * A null value passes the nullable casts below, while a value of another class throws
     * ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (this.type) {
            2 -> {
                val deleteState = value as ClearAllRecordViewModel.DeleteState?
                val dialog = this.target as ClearAllRecordDialog
                // Only SUCCESS and FAILED act, and both first pass IDLE to deleteState's k; IDLE
                // or null leave the dialog untouched.
                if (deleteState == ClearAllRecordViewModel.DeleteState.SUCCESS) {
                    dialog.viewModel.deleteState.k(ClearAllRecordViewModel.DeleteState.IDLE)
                    dialog.dismiss()
                    // Any exception from the string lookup or the toast is dropped, after the
                    // dialog has already been dismissed.
                    try {
                        val content = HabitsApplication.appContext.resources.getString(2132018193)
                        ToastHelper.showSuccess(content, false)
                    } catch (e: Exception) {
                    }
                } else if (deleteState == ClearAllRecordViewModel.DeleteState.FAILED) {
                    dialog.viewModel.deleteState.k(ClearAllRecordViewModel.DeleteState.IDLE)
                    // On failure the dialog stays open and can be cancelled again.
                    dialog.isCancelable = true
                }
            }
            0 -> {
                val viewModel = this.target as DrateVikViewModel
                @Suppress("UNCHECKED_CAST")
                val records = value as List<HistoricRecordsEntity>?
                if (records != null) {
                    try {
                        // Each non-null emission gets a higher number, which the ChartTask later
                        // checks through isLatestRequest.
                        val requestId = viewModel.requestCounter.incrementAndGet()
                        viewModel.chartExecutor().execute(ChartTask(viewModel, records, requestId))
                    } catch (th: Throwable) {
                        // A failure to schedule, such as a rejected execute, is logged instead of
                        // being thrown to the caller.
                        viewModel.logError("startLoadingData.observer", th)
                    }
                }
            }
            1 -> {
                val activity = this.target as BgStyleActivity
                val localUriString = value as String?
                if (!com.google.android.gms.internal.measurement.d1_2.v(localUriString) && localUriString != null) {
                    try {
                        activity.bgContainer?.visibility = View.VISIBLE
                        activity.bgImageView?.visibility = View.VISIBLE
                        val imageView = activity.bgImageView
                        if (imageView != null) {
                            com.bumptech.glide.b_2.c(activity).h(activity).n(Uri.parse(localUriString)).m()
                                .d(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).v(imageView)
                        }
                    } catch (e: Exception) {
                        // If any step throws, both views are hidden again, undoing the VISIBLE set
                        // above.
                        activity.bgContainer?.visibility = View.INVISIBLE
                        activity.bgImageView?.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }
}
