package o6

/** Which row: a habit, or a wish when [isAltMode]. */
data class RowKey(val isAltMode: Boolean, val id: Long)

/** A habit's or wish's facts the trends filter reads; day keys are yyyyMMdd numbers. */
data class RowInfo(
    val key: RowKey,
    val name: String,
    val startDayKey: Int?,
    val endDayKey: Int?,
    val isArchived: Boolean,
    val groupId: Int?,
)

/** Check-ins (or purchases) of one day. */
data class DayCount(val count: Int)

/** One habit's or wish's trend row: its facts and its counts per day key. */
data class ChartRow(val info: RowInfo, val totalsByDay: Map<Int, DayCount>)

/** The loaded rows of one mode; [isLoading] while a load runs. */
data class TrendRows(val isLoading: Boolean, val isAltMode: Boolean, val rows: List<ChartRow>)
