/*
 * Handles taps in the wish backfill sheet, with mode choosing the path; the sheet is dismissed
 * first in both. Mode 0 checks the wish, the pending flag and the daily limit. It then compares
 * the target price with the repository value for the coin type, opening a time picker only when
 * that value covers the target. Other modes find the latest record on the tapped day and show it
 * in the record dialog.
 */
package app.dialog.habit

import app.habits.HabitRecordRepository
import app.habits.background.ThrottledCallback
import app.lifecycle.SharedUtils
import app.toast.ToastHelper
import app.util.DateUtils
import app.util3.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.WishHistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.Calendar
import android.view.View

internal class WishBackfillClickListener(
    private val dialog: BottomSheetDialog,
    private val activity: ModularWishDataActivity,
    private val timeMillis: Long,
    private val mode: Int,
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                // With no wish loaded, the tap only closes the sheet.
                val wishEntity = activity.wish ?: return
                if (activity.pending) {
                    ToastHelper.showToastWarn(activity.getString(R.string.save_pending), false)
                    return
                }
                if (activity.isLimitReached(wishEntity, timeMillis)) {
                    ToastHelper.showToastWarn(activity.getString(R.string.daily_limit_reached), false)
                    return
                }
                // A null result from getPrice becomes 0.0, so any positive target then fails the
                // check below and shows add_failure.
                val price = HabitRecordRepository.instance.getPrice(wishEntity.coinTypeUUID) ?: 0.0
                // The price string wins when it is non-empty. If the string is null or empty, or
                // its parse gives null, wish_price is used instead.
                val targetPrice = wishEntity.wish_price_str?.takeIf { it.isNotEmpty() }
                    ?.let { SharedUtils.parseDoubleLoose(it) } ?: wishEntity.wish_price.toDouble()
                if (targetPrice <= price) {
                    val cal = Calendar.getInstance()
                    // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the picker opens at
                    // the current time in 24-hour mode.
                    TimePickerDialog.newInstance(
                        WishBackfillTimeSetListener(timeMillis, activity, wishEntity, 1),
                        cal[11], cal[12], true
                    )
                        .apply {
                            setOkText(this@WishBackfillClickListener.activity.getString(R.string.ok))
                        }
                        .show(activity.supportFragmentManager, "BackfillTimePicker")
                } else {
                    ToastHelper.showToastWarn(activity.getString(R.string.add_failure), false)
                }
            }
            else -> {
                dialog.dismiss()
                val records = activity.records
                var match: Pair<WishRecordEntity, Long>? = null
                if (records != null) {
                    val times = activity.recordValues
                    // records and recordValues are matched by index, so the search runs only when
                    // their sizes agree; otherwise no dialog is shown.
                    if (records.size == times.size) {
                        // Latest record of the tapped day; on equal times the higher record id wins
                        val dayStart = DateUtils.startOfDay(timeMillis)
                        // The day window is 24 hours long: a start of 00:00 gives an end at 00:00
                        // the next day.
                        val dayEnd = 86400000L + dayStart
                        var bestTime = Long.MIN_VALUE
                        var best: WishRecordEntity? = null
                        for (i in 0 until records.size) {
                            val time = times[i]
                            // The range is half-open, so a record exactly at dayEnd counts toward
                            // the next day.
                            if (time >= dayStart && time < dayEnd) {
                                val candidate = records[i]
                                // Example: two records at 09:00 with ids 4 and 7 pick id 7; a
                                // later record at 10:00 with id 2 then replaces it.
                                if (best == null || time > bestTime
                                    || time == bestTime && candidate.record_id > best.record_id
                                ) {
                                    bestTime = time
                                    best = candidate
                                }
                            }
                        }
                        if (best != null) {
                            match = best to bestTime
                        }
                    }
                }
                match?.let { found ->
                    activity.wish?.let { wish ->
                        val (rec, ts) = found
                        val histRec = WishHistoricRecordsEntity().apply {
                            this.record_id = rec.record_id
                            // If the record has no stored time string, the matched timestamp is
                            // formatted with the date-time pattern instead.
                            this.record_time = rec.record_time ?: DateUtils.format2(
                                ts,
                                DateUtils.getDateTimePattern()
                            )
                            this.real_coin = rec.real_coin ?: ""
                            this.coinTypeUUID = rec.getNotNullCoinTypeUUID()
                            this.wish_id = wish.wish_id
                            this.wish_content = wish.wish_content ?: ""
                        }
                        AppUtils.showRecordDialog(
                            ThrottledCallback(10, activity),
                            activity,
                            histRec
                        )
                    }
                }
            }
        }
    }
}
