/*
 * Routes LiveData updates by the integer kind given at construction, casting the target to the
 * type that kind expects, so a mismatched kind and target fails with a ClassCastException on the
 * first update. Kinds 0 to 6 update screens or repository state directly, while any other kind
 * hands the list to a background task for the wish view model.
 */
package app.habits

import android.os.Handler
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.paging.N0_2
import app.util.DataTask
import app.util.DateUtils
import app.files.BackgroundExecutor
import app.background.DispatchTask
import app.habits.tasks.TaskState
import app.lifecycle.SharedUtils
import app.wish2.WishViewModel
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import com.peldelin.todolist.plan.wish.dranenix.DraneNixListActivity
import com.peldelin.todolist.plan.wish.ui.activity.record.HistoryLogActivity
import com.peldelin.todolist.plan.wish.ui.adapter.DayInWeekItemAdapter
import com.peldelin.todolist.plan.wish.ui.fragment.chart.DrateVikFragment
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListFragment
import java.math.BigDecimal
import java.math.BigInteger
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch

//  LiveData Observer — 接收 LiveData 变更通知并按 kind 分发处理
class LiveDataObserver(
    @JvmField val _t_kind: Int, @JvmField val _t_target: Any
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (_t_kind) {
            0 -> { // 防抖合并计算
                Log.w("LP_TAB", ">>> [HistoryDataMode] liveDataMerger onChanged 触发, 防抖150ms合并计算任务")
                val m = _t_target as HabitRecordRepository
                // Removing the pending loader before reposting it debounces bursts: several
                // changes within 150 ms run the loader once, 150 ms after the last one.
                m.mainHandler.removeCallbacks(m.loader)
                m.mainHandler.postDelayed(m.loader, 150L)
            }
            1 -> { // DayInWeekItemAdapter
                @Suppress("UNCHECKED_CAST")
                val ws = data as List<Nothing>
                val holder = _t_target as DayInWeekItemAdapter
                // The selection is replaced wholesale, then the whole list is redrawn.
                holder.selectedDays.clear()
                holder.selectedDays.addAll(ws)
                holder.notifyDataSetChanged()
            }
            2 -> { // DraneNixListActivity — 提交分页数据
                val pagedList = data as N0_2
                val m = _t_target as DraneNixListActivity
                val adapter = m.adapter
                // Updates that arrive before the activity has an adapter are dropped.
                if (adapter != null) {
                    val owner = m.lifecycle
                    // The paging adapter numbers and runs the submission in the lifecycle's scope,
                    // so it is cancelled once the activity is destroyed.
                    adapter.submitData(owner, pagedList)
                }
            }
            3 -> { // HistoryLogActivity
                @Suppress("UNCHECKED_CAST")
                val records = data as List<HistoricRecordsEntity>?
                val m = _t_target as HistoryLogActivity
                m.adapter.submitList(records)
                if (records != null) {
                    var total = 0.0
                    for (i in records.indices) total = SharedUtils.addDecimal(total, records[i].value)
                    // The decimal is built from the double's text form, so 2.5 shows as "+2.5" and
                    // 10.0, once trailing zeros are stripped, as "+10".
                    val sum = BigDecimal("" + total)
                    // A zero sum is replaced by a scale-0 zero so it prints as "0" rather than
                    // "0.0".
                    val value = if (sum.signum() == 0) BigDecimal(BigInteger.ZERO, 0)
                                else sum.stripTrailingZeros()
                    val result = value.toPlainString()
                    if (total > 0.0) m.emptyView.text = "+$result"
                    else if (total == 0.0) m.emptyView.text = result
                    else m.emptyView.text = result
                }
                Handler().postDelayed(
                    DispatchTask(0, this),
                    500L
                )
            }
            4 -> { // TaskState
                val map = data as Map<*, *>?
                val m = _t_target as TaskState
                // -1 marks a state with no chosen time yet, which then defaults to the current
                // moment.
                if (m.time == -1L) {
                    DateUtils.dateFormatCache
                    m.time = System.currentTimeMillis()
                }
                // A null map is stored as empty so the lookup below still answers.
                m.cache = map ?: emptyMap<Any?, Any?>()
                // Entries are keyed by the start of day of the chosen time; a day with no entry
                // reports an empty list to the callback.
                val key = DateUtils.startOfDay(m.time)
                @Suppress("UNCHECKED_CAST")
                val list: List<Any?>? = m.cache[key] as List<Any?>?
                m.callback.onResult(list ?: emptyList<Any?>())
            }
            5 -> { // DrateVikFragment
                // Null and false both skip inflation.
                if (data as Boolean? == true) (_t_target as DrateVikFragment).ensureInflated()
            }
            6 -> { // HabitsListFragment
                @Suppress("UNCHECKED_CAST")
                val list = data as List<Any?>?
                if (list != null) {
                    val m = _t_target as HabitsListFragment
                    m.loadCount = list.size
                    val hasHabits = m.viewModel?.hasHabits
                    if (hasHabits != null) {
                        hasHabits.set(!list.isEmpty())
                        // Returning here skips the reset below, which runs when the list is null
                        // or the view model or its flag is missing.
                        return
                    }
                }
                val m = _t_target as HabitsListFragment
                m.loadCount = 0
                m.viewModel?.hasHabits?.set(false)
            }
            else -> { // WishViewModel
                // Room LiveData 推送到达，提交后台线程计算
                val wishes = data as List<*>
                Log.w("LP_TAB", ">>> [8] WishVM: Room onChanged 触发, 数据量=${wishes.size}, 将提交后台线程计算")
                // Any kind above 6 lands here, so the target must be a WishViewModel; the list
                // goes to the background executor with task code 5.
                BackgroundExecutor.execute(DataTask(_t_target as WishViewModel, 5, wishes))
            }
        }
    }
}
