/*
 * Binds one habit row per entry for the record screen. Each row shows an icon, the content text, a
 * coin amount, and a recorded-versus-target count for the repeat unit that contains anchorTime,
 * along with paused, finished and not-started flags. Rows arrive through updateList, which submits
 * them in a new list, and diffs run on the executor from resolveExecutor. Each bind attaches a
 * ClickDispatcher to the record button that carries this adapter and the holder.
 * RecordBackfillTask writes the loading flag directly, while the click handler reaches both flags
 * through isLoading and lastUpdateTime.
 */
package app.group.list

import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.e_2
import app.adapter.CalendarUtils
import app.binding.StatsBindingBase
import app.binding.StatsBindingImpl
import app.click.ClickDispatcher
import app.privivik.CoinIcons
import app.util.DateUtils
import app.util3.AppUtils
import com.bumptech.glide.Glide
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.dranenix.ItemDiffCallback
import com.peldelin.todolist.plan.wish.ui.activity.record.RecordBQActivity
import differ.UpsertAdapter
import recycler.DiffExecutors
import recycler.HabitViewHolder
import recycler.ItemDecorationHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class HabitRecordAdapter(val activity: RecordBQActivity) :
    ItemDecorationHelper<Any, HabitViewHolder>(UpsertAdapter(21, resolveExecutor(), ItemDiffCallback(4), false)) {

    // Reference time used to count the records in the current unit
    @JvmField
    var anchorTime: Long = 0

    /**
     * Volatile, so a write made on one thread is seen by reads on any other.
     */
    @Volatile
    var loading: Boolean = false

    @Volatile
    var timestamp: Long = 0

    /** The names the record button's click handler (ClickDispatcher kind 8) uses for the two flags. */
    @set:JvmName("setIsLoading")
    var isLoading: Boolean
        get() = loading
        set(value) {
            loading = value
        }

    var lastUpdateTime: Long
        get() = timestamp
        set(value) {
            timestamp = value
        }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * The entity and its habitsEntity must be non-null, or the !! throws. A non-empty icon_path is
     * loaded as a Uri, and anything else shows the bundled drawable. A non-empty coins_str goes
     * through formatCoinsText; otherwise the numeric coins value is shown.
     */
    override fun onBindViewHolder(holder: HabitViewHolder, position: Int) {
        Log.i("lpmmove", "onBindViewHolder")
        val entity = getItem(position) as HabitWithRecordEntity?
        val habitsEntity = entity!!.habitsEntity
        val recordHolder = holder as ContentViewHolder
        if (habitsEntity!!.icon_path != null && habitsEntity.icon_path.length != 0) {
            Glide.with(activity).load(Uri.parse(habitsEntity.icon_path)).into(recordHolder.getBinding<StatsBindingBase>().habitIcon)
        } else {
            Glide.with(activity).load(2131231045).into(recordHolder.getBinding<StatsBindingBase>().habitIcon)
        }
        val binding: StatsBindingBase = recordHolder.getBinding()
        binding.habitContent.text = habitsEntity.content
        val coinsView = binding.habitCoins
        if (habitsEntity.coins_str != null && habitsEntity.coins_str.length != 0) {
            val coinsStr = habitsEntity.coins_str
            coinsView.text = AppUtils.formatCoinsText(coinsStr, coinsStr)
        } else {
            coinsView.text = "" + habitsEntity.coins
        }
        binding.recordButton.setOnClickListener(ClickDispatcher(this, 8, recordHolder))

        val habitsEntity1 = entity.habitsEntity
        // Holders are reused, so noTarget is reset on every bind, and only repeat unit 4 sets it
        // back to true.
        binding.setNoTarget(false)
        // The count is relative to anchorTime, so anchorTime must be set before binding for the
        // counts to refer to the intended unit.
        val hadRecordedNumInUnit = entity.getHadRecordedNumInUnit(anchorTime)
        val repeatUnit = habitsEntity1!!.repeat_unit
        val unitText: String
        val recordedText: String
        val targetText: String
        // Unit label, recorded count and target count depend on the repeat unit
        when (repeatUnit) {
            1 -> {
                unitText = activity.resources.getString(2132018413)
                recordedText = CalendarUtils.formatCount(hadRecordedNumInUnit)
                targetText = "" + habitsEntity1.record_count_in_unit_time
            }
            2 -> {
                unitText = activity.resources.getString(2132018456)
                recordedText = CalendarUtils.formatCount(hadRecordedNumInUnit)
                targetText = "" + habitsEntity1.record_count_in_unit_time
            }
            5 -> {
                unitText = activity.resources.getString(2132017935)
                recordedText = CalendarUtils.formatCount(hadRecordedNumInUnit)
                targetText = "" + habitsEntity1.record_count_in_unit_time
            }
            6 -> {
                unitText = activity.resources.getString(2132018513)
                recordedText = CalendarUtils.formatCount(hadRecordedNumInUnit)
                targetText = "" + habitsEntity1.record_count_in_unit_time
            }
            3 -> {
                val format = activity.resources.getString(2132017282)
                unitText = String.format(format, habitsEntity1.customize_day_unit)
                recordedText = CalendarUtils.formatCount(hadRecordedNumInUnit)
                targetText = "" + habitsEntity1.record_count_in_unit_time
            }
            4 -> {
                binding.setNoTarget(true)
                recordedText = "" + hadRecordedNumInUnit
                unitText = activity.resources.getString(2132018413)
                targetText = ""
            }
            else -> {
                unitText = activity.resources.getString(2132018413)
                recordedText = CalendarUtils.formatCount(hadRecordedNumInUnit)
                targetText = "" + habitsEntity1.record_count_in_unit_time
            }
        }

        val repeatUnit1 = habitsEntity1.repeat_unit
        val targetView = binding.targetCount
        val recordedView = binding.recordedCount
        val unitView = binding.unitLabel
        val reached: Boolean
        // reached is found by parsing the shown texts back to Int, and any parse failure counts as
        // 0. For example, recorded "3" and target "3" give reached true, and a target of 0 is
        // reached with nothing recorded. Both branches set the same texts and differ only in
        // reached.
        if (repeatUnit1 != 4) {
            val recordedNum = try {
                recordedText.toInt()
            } catch (e: Exception) {
                0
            }
            val targetNum = try {
                targetText.toInt()
            } catch (e: Exception) {
                0
            }
            if (recordedNum >= targetNum) {
                unitView.text = unitText
                recordedView.text = recordedText
                targetView.text = targetText
                reached = true
            } else {
                unitView.text = unitText
                recordedView.text = recordedText
                targetView.text = targetText
                reached = false
            }
        } else {
            unitView.text = unitText
            recordedView.text = recordedText
            targetView.text = ""
            reached = false
        }

        val habitsStatus = habitsEntity1.habits_status
        // Only a habits_status of 0 counts as active; null or any other value marks the row
        // paused.
        binding.setPaused(habitsStatus == null || habitsStatus != 0)
        // A reached target shows as finished only when the habit does not allow extra records.
        binding.setFinished(reached && !habitsEntity1.isExtraRecordAllowed)
        binding.setHighlighted(false)
        // A habit whose begin time lies in the future has not started yet
        if (DateUtils.parseTime(habitsEntity1.begin_time, DateUtils.getDateTimeFormat()) > System.currentTimeMillis()) {
            (binding as StatsBindingImpl).notStarted = true
        } else {
            (binding as StatsBindingImpl).notStarted = false
        }
        CoinIcons.setCoinIcon(entity.coinTypeEntity, AppUtils.toViewList(binding.coinIcon))
    }

    /**
     * One layout serves every row, and the same binding is stored on the holder both as binding
     * and as content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HabitViewHolder {
        val view = LayoutInflater.from(activity).inflate(2131558564, parent, false)
        val binding = e_2.a.b(view, 2131558564) as StatsBindingBase?
        // The record button's click (ClickDispatcher kind 8) takes the row as a ContentViewHolder.
        val holder = ContentViewHolder(binding!!.root)
        holder.binding = binding
        holder.content = binding
        return holder
    }

    override fun onViewRecycled(holder: HabitViewHolder) {

    }

    /**
     * A null list is passed on as null. Otherwise a new ArrayList with the same entries is
     * submitted, so later changes to the caller's list do not alter what the differ holds.
     */
    fun updateList(list: ArrayList<HabitWithRecordEntity>?) {
        super.submitItems(if (list != null) ArrayList(list) else null)
    }

    companion object {
        /**
         * Held in the companion object, so every HabitRecordAdapter shares this two-thread pool
         * for its diffs.
         */
        val workerExecutor: ExecutorService = Executors.newFixedThreadPool(2)

        // Falls back to the shared diff executor when no worker executor is set
        private fun resolveExecutor(): ExecutorService? {
            var executor: ExecutorService? = workerExecutor
            if (executor == null) {
                synchronized(DiffExecutors.lock) {
                    if (DiffExecutors.executor == null) {
                        DiffExecutors.executor = Executors.newFixedThreadPool(2)
                    }
                }
                executor = DiffExecutors.executor
            }
            return executor
        }
    }
}
