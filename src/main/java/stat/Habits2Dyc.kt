package stat

import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Counts for the single-wish chart's heat map. */
object Habits2Dyc {
    /** The wish's records per day: the key is the start of the day in milliseconds, as text. */
    @JvmStatic
    fun countHabitsByDay(records: List<WishRecordEntity>?, wish: WishEntity): Map<String, Int> {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val calendar = Calendar.getInstance()
        val counts = LinkedHashMap<String, Int>()
        for (record in records ?: emptyList()) {
            val time = record.record_time?.let { runCatching { format.parse(it) }.getOrNull() } ?: continue
            calendar.time = time
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            val key = calendar.timeInMillis.toString()
            counts[key] = (counts[key] ?: 0) + 1
        }
        return counts
    }
}
