package app.dialog.habit

import androidx.lifecycle.lifecycleScope
import app.util.DateUtils
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import kotlinx.coroutines.launch

/**
 * Time picked for a backfilled purchase of [wish] on the day of [dayMillis]: the record is saved at
 * that day and time through WishCompletionCoroutine (limit check, save, reload, mood note).
 */
class WishBackfillTimeSetListener(
    private val dayMillis: Long,
    private val activity: ModularWishDataActivity,
    private val wish: WishEntity,
    private val kind: Int,
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        val time = DateUtils.startOfDay(dayMillis) + hourOfDay * 3_600_000L + minute * 60_000L + second * 1_000L
        activity.lifecycleScope.launch { WishCompletionCoroutine(activity, wish, time).run() }
    }
}
