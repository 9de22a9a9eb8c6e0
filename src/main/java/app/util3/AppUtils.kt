package app.util3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.background.DeleteRecordTask
import app.files.BackgroundExecutor
import app.habits.background.ThrottledCallback
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import per.goweii.layer.dialog.DialogLayer
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

/** Static helpers the screens share: strings, amounts, haptics, small dialogs and lists. */
object AppUtils {

    @JvmStatic
    fun getString(resId: Int): String = d1_2.c.getString(resId)

    /** An amount text without trailing zeros ("12.50" gives "12.5", "3.0" gives "3"); other text as it is. */
    @JvmStatic
    fun formatAmountOrRaw(text: String): String = plainNumber(text) ?: text

    /** Like [formatAmountOrRaw], with [fallback] for text that is no number. */
    @JvmStatic
    fun formatCoinsText(text: String, fallback: String): String = plainNumber(text) ?: fallback

    /** A number (or numeric text) without trailing zeros; [default] for null or other text. */
    @JvmStatic
    fun formatNumberOrDefault(value: Any?, default: String): String = when (value) {
        null -> default
        is Number -> plainNumber(value.toString()) ?: default
        else -> plainNumber(value.toString()) ?: default
    }

    private fun plainNumber(text: String): String? = try {
        val plain = BigDecimal(text.trim()).stripTrailingZeros().toPlainString()
        if (plain == "-0") "0" else plain
    } catch (e: NumberFormatException) {
        null
    }

    @JvmStatic
    fun formatDate(timestamp: Long, format: SimpleDateFormat): String = format.format(Date(timestamp))

    /**
     * The last value of the progression start..end with the given positive step (1..13 step 5
     * gives 11); end itself when end does not exceed start.
     */
    @JvmStatic
    fun alignToStep(start: Int, end: Int, step: Int): Int {
        if (start >= end) return end
        return end - Math.floorMod(end - start, step)
    }

    /**
     * A short, light buzz, as a card or tab answers a tap, unless the vibration feedback setting
     * (status/openVibrationFeedback, on by default) is off.
     */
    @JvmStatic
    fun vibrateLightTap(context: Context) {
        val enabled = context.getSharedPreferences("status", Context.MODE_PRIVATE)
            .getBoolean("openVibrationFeedback", true)
        if (enabled) vibrate(context, VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    /** The system click effect, as a dragged item is picked up or dropped. */
    @JvmStatic
    fun performDragFeedback(context: Context) = vibrate(context, VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))

    /** The faintest tick, for tab changes. */
    @JvmStatic
    fun clickFeedback(context: Context) = vibrate(context, VibrationEffect.createOneShot(1L, 1))

    private fun vibrate(context: Context, effect: VibrationEffect) {
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return
        if (vibrator.hasVibrator()) vibrator.vibrate(effect)
    }

    @JvmStatic
    fun setDialogDimBackground(layer: DialogLayer) = dialogstyle.AppUtils.setDialogDimBackground(layer)

    /**
     * Shows one history record (time and coins) with a delete button; deleting runs
     * DeleteRecordTask, which reloads [host]'s screen.
     */
    @JvmStatic
    fun showRecordDialog(host: ThrottledCallback?, activity: Activity, record: HistoricRecordsEntity) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(record.description ?: "")
            .setMessage(activity.getString(R.string.common_record_message, record.record_time ?: "", record.real_coin ?: ""))
            .setPositiveButton(R.string.common_delete) { _, _ ->
                BackgroundExecutor.execute(DeleteRecordTask(host, activity, record))
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * Leaves the finished timer. When the timer ran past midnight the main screen is built anew
     * (CLEAR_TOP), so its lists show the new day.
     */
    @JvmStatic
    fun prepareReturnHome(activity: Activity, crossedDay: Boolean) {
        if (crossedDay) {
            activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        activity.finish()
    }

    @JvmStatic
    fun <T> toList(item: T): List<T> = listOf(item)

    @JvmStatic
    fun <T : View> toViewList(view: T): List<T> = listOf(view)

    @JvmStatic
    fun <T> listOf(item: T): List<T> = java.util.Collections.singletonList(item)
}
