package app.dialog.habit

import android.util.SparseIntArray
import app.util.DateUtils
import app.util2.CompatUtils
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import java.util.Calendar

/**
 * Loads the wish activity.wishId names, with its records, and works out what its statistics screen
 * shows. A blocking database read: run it off the main thread. Null when no wish has that id.
 */
class WishDataLoader(private val activity: ModularWishDataActivity) {

    operator fun invoke(): WishStats? {
        val item = HabitsDataBase.getInstance().wishDao().getWishWithRecordById(activity.wishId) ?: return null
        val wish = item.wishEntity ?: return null
        activity.wish = wish
        val records = item.wishRecordEntityList
        val calendar = DateUtils.newCalendar()
        val times = ArrayList<Long>(records?.size ?: 0)
        // Records per day, keyed yyyyMMdd.
        val perDay = SparseIntArray()
        records?.forEach { record ->
            times.add(DateUtils.parseDateInto(record.record_time, calendar))
            val key = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 +
                calendar.get(Calendar.DAY_OF_MONTH)
            perDay.put(key, perDay.get(key, 0) + 1)
        }
        val dots = CompatUtils.buildStatisticsList(
            perDay,
            wish.repeat_unit ?: 0,
            wish.record_maxcount_in_unit_time ?: 1,
            wish.customize_day_unit ?: 1
        ).map { HeatmapCoordinate(it.year, it.month, it.day, it.level) }
        return WishStats(
            title = wish.wish_content ?: "Wish",
            records = records,
            coinFallback = wish.wish_price,
            moodCounts = perDay,
            heatmapDots = dots,
            themeName = wish.icon_theme_color,
            totalTimes = records?.size ?: 0,
            celebrateCount = item.totalCoin,
            coinTypes = listOf(wish.coinTypeUUID ?: "default"),
            recordValues = times
        )
    }
}

/** One wish's statistics: its records, per-day counts (yyyyMMdd) and heatmap levels. */
class WishStats(
    val title: String,
    val records: List<WishRecordEntity>?,
    /** What a record counts when its real_coin does not parse: the wish's price. */
    val coinFallback: Long,
    val moodCounts: SparseIntArray,
    val heatmapDots: List<HeatmapCoordinate>,
    val themeName: String?,
    val totalTimes: Int,
    val celebrateCount: Double,
    val coinTypes: List<String>,
    /** The records' times in milliseconds. */
    val recordValues: List<Long>
)
