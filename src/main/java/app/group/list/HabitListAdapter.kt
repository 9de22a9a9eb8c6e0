/*
 * Shows a mixed list of group headers and habit rows, with each new list diffed on a shared
 * background pool. Callers pass whole lists to submitItems, which copies them, stores the copy in
 * items and in the item helper's itemList, then gives the differ a further copy. Four observers
 * set up at construction forward timer events to refreshTask. refreshTask finds matching rows in
 * the helper's list and posts a partial change, which the three-argument onBindViewHolder applies.
 * Full binds split by holder type: headers fill in name, count and arrow, while habit rows are
 * bound by the item helper.
 */
package app.group.list

import ads.AdHelper
import widget.PageHelper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.dranenix.ItemDiffCallback
import com.peldelin.todolist.plan.wish.notification.TaskSourceType
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import com.peldelin.todolist.plan.wish.ui.adapter.RefreshType
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper
import java.util.ArrayList
import java.util.concurrent.Executors
import timetask.TaskTimer
import app.habits.dao.UiUtils
import app.habititem.support.Copyable
import app.habititem.support.HabitItemShowEntity
import app.habititem.support.HabitGroupShowEntity
import app.habititem.support.HabitItemViewHolder
import app.habititem.support.HabitEditViewHolder
import app.habititem.support.HabitBaseViewHolder
import app.binding.ItemIconTextBinding
import app.binding.FragmentChartBinding
import app.binding.HabitCardBindingBase
import app.habits.ui2.HabitsUnifiedCallback
import app.files.BackgroundTask
import taskstate.TaskStateInfo
import app.sync.ObserverFunctionAdapter
import recycler.HabitViewHolder
import app.dialog.habit.MultiClickListener

/**
 * The diff callback and executor are the same for every instance, and all adapters share the two
 * threads of diffExecutor.
 */
class HabitListAdapter(val activity: FragmentActivity) :
    ListAdapter<Copyable, RecyclerView.ViewHolder>(
        AsyncDifferConfig.Builder(ItemDiffCallback(3) as androidx.recyclerview.widget.DiffUtil.ItemCallback<Copyable>)
            .setBackgroundThreadExecutor(diffExecutor)
            .build()
    ), HabitItemAccessor {

    /**
     * Group ids, compared as Int, whose header arrow is drawn at -90 degrees; an absent id gives
     * 0. Changing the set does not rebind any header by itself.
     */
    var expandedGroups: Set<Int> = emptySet()

    /**
     * Holds the copied list from the last submitItems, and the helper's itemList points to the
     * same object; the differ always gets a separate copy.
     */
    var items: ArrayList<Copyable>? = ArrayList()

    init {
        // Resumed, completed, paused and cancelled events each reach refreshTask through
        // TaskEntityAction2 with indexes 0 to 3, observed with the activity as owner.
        TaskTimer.resumedEvents.observe(activity, ObserverFunctionAdapter(5, TaskEntityAction2(this, 0)))
        TaskTimer.completedEvents.observe(activity, ObserverFunctionAdapter(5, TaskEntityAction2(this, 1)))
        TaskTimer.pausedEvents.observe(activity, ObserverFunctionAdapter(5, TaskEntityAction2(this, 2)))
        TaskTimer.cancelledEvents.observe(activity, ObserverFunctionAdapter(5, TaskEntityAction2(this, 3)))
    }

    // Assigned after the observers are registered, so it may still be null when they fire
    private val itemHelper: HabitItemHelper? = HabitItemHelper(activity)
    override fun getHabitItem(): HabitItemHelper? = itemHelper

    /**
     * Counts habit rows and skips headers: two headers and five habits give 5, and a null items
     * gives 0.
     */
    override fun getIndex(): Int {
        return items?.count { it is HabitItemShowEntity } ?: 0
    }

    var callback : HabitsUnifiedCallback? = null


    /**
     * onCreateViewHolder depends on exactly these two values.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is HabitGroupShowEntity -> {
                0 // 分组标题类型
            }

            else -> {
                1 // 项类型
            }
        }
    }


    /**
     * The path depends on holder type and item type together; a pair that matches none of the
     * three branches binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.i("lpmmove","onBindViewHolder")
       val data = getItem(position)
        val helper = habitItem
        if(holder is HabitBaseViewHolder && data is HabitGroupShowEntity){
            val binding = holder.getBinding<ItemIconTextBinding>()
            binding.groupName.text = data.groupEntity.group_name
            // A group with 3 children reads (3).
            binding.groupCount.text = "(${data.childList.size})"
            binding.groupArrow.rotation = if (expandedGroups.contains(data!!.groupEntity!!.group_id.toInt())) -90f else 0f
            binding.lyGroup.setOnClickListener(MultiClickListener(holder, this, data, 4))
        } else if(holder is HabitEditViewHolder && data is HabitItemShowEntity){
            val item =
                    data.habitWithRecordEntity
                holder.itemviewTodolistBinding.apply {
                    // The card layout passes btnRecord in two slots and null where the bar layout
                    // passes heatmapView.
                    helper!!.bindHabitItem(
                        activity, holder, position,item, habitsIcon, lyIcon, btnRecord, includeLayout.root,
                        btnRecord, lyItemDoneAnim,itemContent,itemCoin,lyItemPause, null
                    )
                }

            } else if(holder is HabitItemViewHolder && data is HabitItemShowEntity){

            val item =
                data.habitWithRecordEntity
            holder.itemviewTodolistBinding.apply {
                helper!!.bindHabitItem(
                    activity, holder, position,item, habitsIcon, lyIcon, cardHabit, includeLayout.root,
                    curUnitProgressBar, lyItemDoneAnim,itemContent,itemCoin,lyItemPause,heatmapView
                )
            }
        }
    }

    /**
     * With no payloads the full bind runs. Otherwise each payload is applied in order, and payload
     * types other than TaskStateInfo and RefreshType are ignored.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else { //只更新有改变的项（增量更新）
            val size = payloads.size
            for (i in 0 until size) {
                val any = payloads[i]
                val helper = this.habitItem
                when (any) {
                    is TaskStateInfo -> {
                        val habitEntity = (getItem(position) as? HabitItemShowEntity)?.habitWithRecordEntity?.habitsEntity
                        // The flag is true only for PAUSE. The holder must be a HabitViewHolder or
                        // the cast throws, and habitEntity is null for a header row.
                        if(any.status == TaskStatus.PAUSE) {
                            HabitItemHelper.updateTaskState(holder as HabitViewHolder, true,  habitEntity, any)

                        }else{
                            HabitItemHelper.updateTaskState(holder as HabitViewHolder, false, habitEntity, any
                            )
                        }
                    }

                    is RefreshType -> {
                        // ALL rebinds the whole row, RECORD refreshes only the record state of a
                        // habit row, and other values change nothing.
                        if (any == RefreshType.ALL) {
                            onBindViewHolder(holder, position)
                        } else if (any == RefreshType.RECORD) {
                            (getItem(
                                position
                            ) as? HabitItemShowEntity)?.let {
                                helper!!.refreshRecordState(
                                    holder as HabitViewHolder, it.habitWithRecordEntity,
                                    true
                                )
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * The habit layout is chosen from UiUtils.planListStyle when the holder is created, so
     * recycled holders keep the layout they were built with.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == 0) {
            val view: View = LayoutInflater.from(activity).inflate(R.layout.itemview_group_title, parent, false)
            val binding = DataBindingUtil.bind<ItemIconTextBinding>(view)!!
            HabitBaseViewHolder(binding.root).apply {
                this.binding = binding
            }
        } else {
            if(UiUtils.planListStyle){
                val view = LayoutInflater.from(activity).inflate(R.layout.itemview_todolist, parent, false)
                // The return inside let leaves the method with the card holder; the trailing !!
                // throws only when bind gives null.
                DataBindingUtil.bind<HabitCardBindingBase>(view)?.let {
                    return  HabitEditViewHolder(it, habitItem!!)
                }!!
            }else{
                val view: View = LayoutInflater.from(activity).inflate(R.layout.itemview_todolist_bar, parent, false)
                val binding = DataBindingUtil.bind<FragmentChartBinding>(view)
                return  HabitItemViewHolder(binding!!, habitItem!!)
            }

        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {

    }

    /**
     * Only habit tasks are handled. The timer state is read once and sent as the payload to every
     * row whose taskId matches, so two rows sharing a task both update. Nothing happens when the
     * helper is null or its list is empty.
     */
    fun refreshTask(entity: TaskEntity){
        if (entity.taskType == TaskSourceType.HABIT) {
            val task = TaskTimer.getTimeTaskState(entity)
            habitItem?.itemList?.apply {
                if (isNotEmpty()) {
                    val size = size
                    for (i in 0..<size){
                        val item = get(i)
                        if (item is HabitItemShowEntity) {
                            val createOrUpdateEntity = item.habitWithRecordEntity.habitsEntity
                            if (createOrUpdateEntity != null && createOrUpdateEntity.taskId == entity.taskId) {
                                // A one-row range with a payload lets the payload bind update only
                                // the timer state.
                                notifyItemRangeChanged(
                                    i,
                                    1,
                                    task
                                )
                            }
                        }
                    }
                }
            }
        }
    }



    companion object{
        val diffExecutor = Executors.newFixedThreadPool(2)
    }

    /**
     * The helper is told about the raw list before any copying. With deepCopy each element is
     * replaced by its copy(), so later edits to the caller's objects do not reach the adapter;
     * without it only the list is new.
     */
    fun submitItems(all_list: ArrayList<Copyable>, deepCopy : Boolean, notSubmit : Boolean = false, runnable: Runnable?){
        val helper = habitItem
        if (helper != null) {
            HabitItemHelper.onItemsSubmitted(helper, all_list)
        }
        val newItems = if(deepCopy){
            val newList = ArrayList<Copyable>()
            for (i in all_list.indices) {
                newList.add(all_list[i].copy())
            }
            newList
        }else ArrayList<Copyable>(all_list)
        items = newItems
        helper?.itemList = newItems
        var exe = false
        // An empty adapter or notSubmit runs the runnable directly after submitList returns.
        // For example, a first submission with itemCount 0 triggers it at once.
        if(itemCount == 0 || notSubmit){
            exe = true
        }
        if(notSubmit){
            // With no old list to diff against, the next submitList inserts every row anew.
            submitList(null)
        }
        val list = ArrayList<Copyable>()
        list.addAll(items ?: listOf())
        // The differ receives the runnable as its commit callback only when it is not run directly
        // below, so it runs once.
        submitList(list, if (exe) null else runnable)
        if(exe && runnable != null){
            runnable.run()
        }
    }



    /** The older grouped habit list builds it with its kind (0). */
    constructor(activity: FragmentActivity, kind: Int) : this(activity)

    /** The older grouped habit list's ad slot (ads are not rebuilt) and page state. */
    val ad: AdHelper? = AdHelper()
    val pageHelper: PageHelper? = PageHelper(this)

    /** The older grouped habit list hands its headers and habits here (see submitItems). */
    fun updateData(list: List<Any>, deepCopy: Boolean, notSubmit: Boolean) =
        submitItems(ArrayList(list.map { it as Copyable }), deepCopy, notSubmit, null)
}
