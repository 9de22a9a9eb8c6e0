/*
 * Shows one row per habit with its records, diffing each new list through an UpsertAdapter.
 * submitList is the entry point for data: it stores a copySelf list in items, hands that list to
 * the HabitItemHelper and submits it to the differ. Timer events from TaskTimer reach
 * onTaskChanged through TaskEntityObserver. onTaskChanged finds the row whose habit has the
 * event's taskId and posts a one-row change with the task state as payload. The payload-aware
 * onBindViewHolder then updates only the timer or record views, and falls back to a full bind when
 * there is no payload.
 */
package app.group.list

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.e_2
import androidx.fragment.app.FragmentActivity
import app.binding.FragmentChartBinding
import app.binding.HabitCardBindingBase
import app.habititem.support.HabitEditViewHolder
import app.habititem.support.HabitItemViewHolder
import app.habits.ui2.UnifiedRenderRunnable
import app.habits.dao.UiUtils
import app.sync.ObserverFunctionAdapter
import timetask.TaskTimer
import taskstate.TaskStateInfo
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.dranenix.ItemDiffCallback
import com.peldelin.todolist.plan.wish.notification.TaskSourceType
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import com.peldelin.todolist.plan.wish.ui.adapter.RefreshType
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper
import differ.UpsertAdapter
import recycler.DiffExecutors
import recycler.HabitViewHolder
import recycler.ItemDecorationHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import ads.AdHelper
import widget.PageHelper

/**
 * Diffs run on the executor from resolveExecutor; as a HabitItemAccessor the adapter exposes its
 * helper and its row count.
 */
class HabitListAdapter2(val activity: FragmentActivity) :
    ItemDecorationHelper<Any, HabitViewHolder>(UpsertAdapter(21, resolveExecutor(), ItemDiffCallback(5), false)),
    HabitItemAccessor {

    /**
     * onTaskChanged treats indexes in this list as adapter positions, so it must keep the order of
     * the list last given to the differ.
     */
    var items: List<HabitWithRecordEntity>? = ArrayList()
    /**
     * Set once in init, after the observers are registered; the bind paths use it with !! and
     * throw if it is null.
     */
    val itemHelper: HabitItemHelper?

    init {
        // Each of the four event streams is observed with the activity as owner, and observer
        // types 0 to 3 all end in onTaskChanged.
        TaskTimer.resumedEvents.observe(activity, ObserverFunctionAdapter(6, TaskEntityObserver(this, 0)))
        TaskTimer.completedEvents.observe(activity, ObserverFunctionAdapter(6, TaskEntityObserver(this, 1)))
        TaskTimer.pausedEvents.observe(activity, ObserverFunctionAdapter(6, TaskEntityObserver(this, 2)))
        TaskTimer.cancelledEvents.observe(activity, ObserverFunctionAdapter(6, TaskEntityObserver(this, 3)))
        this.itemHelper = HabitItemHelper(activity)
    }

    /**
     * The holder class follows UiUtils.planListStyle at the moment the holder is made, not
     * viewType, which is 0 for every row: true gives a HabitEditViewHolder and false a
     * HabitItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HabitViewHolder {
        val planListStyle = UiUtils.planListStyle
        val itemHelper = this.itemHelper
        if (planListStyle) {
            val view = LayoutInflater.from(this.activity).inflate(2131558562, parent, false)
            val binding = e_2.a.b(view, 2131558562) as HabitCardBindingBase?
            return HabitEditViewHolder(binding!!, itemHelper!!)
        }
        val view = LayoutInflater.from(this.activity).inflate(2131558563, parent, false)
        val binding = e_2.a.b(view, 2131558563) as FragmentChartBinding?
        return HabitItemViewHolder(binding!!, itemHelper!!)
    }

    override fun onViewRecycled(holder: HabitViewHolder) {

    }

    /**
     * A full bind needs a non-null entity at this position. The edit layout passes btnRecord in
     * two slots and null in the slot where the item layout passes its heatmapView. Holders of any
     * other class are left unbound.
     */
    override fun onBindViewHolder(holder: HabitViewHolder, position: Int) {
        Log.i("lpmmove", "onBindViewHolder")
        val habitRecordEntity = getItem(position) as HabitWithRecordEntity?
        val itemHelper = this.itemHelper
        if (holder is HabitEditViewHolder) {
            val binding: HabitCardBindingBase = holder.getBinding()
            itemHelper!!.bindHabitItem(
                this.activity, holder, position, habitRecordEntity!!, binding.habitsIcon,
                binding.lyIcon, binding.btnRecord, binding.heatmap.root as FrameLayout,
                binding.btnRecord, binding.lyItemDoneAnim, binding.itemContent, binding.itemCoin,
                binding.lyItemPause, null
            )
            return
        }
        if (holder is HabitItemViewHolder) {
            val binding2: FragmentChartBinding = holder.getBinding()
            itemHelper!!.bindHabitItem(
                this.activity, holder, position, habitRecordEntity!!, binding2.habitsIcon,
                binding2.lyIcon, binding2.cardHabit, binding2.statsProgress.root as LinearLayout,
                binding2.curUnitProgressBar, binding2.lyItemDoneAnim, binding2.itemContent,
                binding2.itemCoin, binding2.lyItemPause, binding2.heatmapView
            )
        }
    }

    /**
     * Payloads are handled in order. A TaskStateInfo updates the timer views, marked paused only
     * when its status is PAUSE. RefreshType.ALL rebinds the row, RefreshType.RECORD refreshes only
     * its record state, and anything else is ignored. A missing habitsEntity is passed on as null
     * here instead of failing.
     */
    override fun onBindViewHolder(holder: HabitViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position)
            return
        }
        val payloadsSize = payloads.size
        for (i in 0 until payloadsSize) {
            val obj = payloads[i]
            val itemHelper = this.itemHelper
            if (obj is TaskStateInfo) {
                val ir = getItem(position) as HabitWithRecordEntity?
                val habitsEntity = ir?.habitsEntity
                val state = obj
                if (state.status == TaskStatus.PAUSE) {
                    itemHelper!!.updateTimerState(holder, true, habitsEntity, state)
                } else {
                    itemHelper!!.updateTimerState(holder, false, habitsEntity, state)
                }
            } else if (obj is RefreshType) {
                if (obj == RefreshType.ALL) {
                    this.onBindViewHolder(holder, position)
                } else if (obj == RefreshType.RECORD) {
                    val habitRecordEntity = getItem(position) as HabitWithRecordEntity?
                    itemHelper!!.refreshRecordState(holder, habitRecordEntity!!, true)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getHabitItem(): HabitItemHelper? {
        return this.itemHelper
    }

    /**
     * Only HABIT tasks are looked up, and the scan stops at the first match: with taskIds [7, 12,
     * 12], an event for 12 changes position 1 only. A row without a habitsEntity throws during the
     * scan.
     */
    fun onTaskChanged(taskEntity: TaskEntity) {
        if (taskEntity.taskType == TaskSourceType.HABIT) {
            val task = TaskTimer.getTimeTaskState(taskEntity)
            val list = this.items
            if (list != null && list.size > 0) {
                for (i in list.indices) {
                    val habitsEntity = (list[i] as HabitWithRecordEntity).habitsEntity!!
                    if (habitsEntity.taskId == taskEntity.taskId) {
                        observable.notifyItemRangeChanged(i, 1, task)
                        return
                    }
                }
            }
        }
    }

    /**
     * updateNoneItem is read before anything changes and is true when no rows were shown or clear
     * is set. With clear, the current rows are emptied through submitItems(null) before the new
     * list goes to the differ. When updateNoneItem holds, the callback runs right after the submit
     * call instead of being given to the differ; for example, on a first load into an empty list
     * it runs at once.
     */
    fun submitList(targetItems: List<HabitWithRecordEntity>?, clear: Boolean, callback: UnifiedRenderRunnable?) {
        val itemHelper = this.itemHelper
        itemHelper?.syncItems(targetItems)
        val updateNoneItem = getItemCount() == 0 || clear

        if (targetItems != null) {
            val copiedItems = ArrayList<HabitWithRecordEntity>()
            for (i in targetItems.indices) {
                copiedItems.add(targetItems[i].copySelf())
            }
            this.items = copiedItems
            itemHelper?.habitList = copiedItems
        } else {
            // A null list leaves both items and the helper's list null, and the differ is given
            // null.
            this.items = targetItems
            itemHelper?.habitList = targetItems
        }

        if (clear) {
            super.submitItems(null)
        }

        differ.submitList(if (items != null) ArrayList<Any>(items!!) else null, if (updateNoneItem) null else callback)

        if (updateNoneItem) {
            callback?.run()
        }
    }

    /** The older single-group habit list's ad slot (ads are not rebuilt) and page state. */
    val ad: AdHelper? = AdHelper()
    val pageHelper: PageHelper? = PageHelper(this)

    /** The older single-group habit list hands its habits here; clear makes it a full refresh. */
    fun updateData(list: List<HabitWithRecordEntity>?, clear: Boolean) = submitList(list, clear, null)

    /** Every row is a habit, so the index is the row count. */
    override fun getIndex(): Int = items?.size ?: 0

    companion object {
        /**
         * Kept in the companion object, so every HabitListAdapter2 diffs on the same two threads.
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
