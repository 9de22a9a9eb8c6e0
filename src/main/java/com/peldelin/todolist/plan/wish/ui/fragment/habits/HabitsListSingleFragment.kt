/*
 * Shows the habits of one group, the one whose id equals groupId, through HabitsSingleAdapter, as
 * a grid or a list from the same stored preference. The view, observer and preload flow mirrors
 * the grouped list: onCreate subscribes through SingleDataAction, and onCreateView builds the
 * layout and registers the WishLoader again. Unlike the grouped list, it swaps grid and list item
 * decorations when the layout changes. As HabitsListAdapter's AdapterActionHost, it restores a
 * habit, shows a not-started tip and undoes the latest check-in. The database writes run through
 * BackgroundRunner, and the caller's callback runs afterward.
 */
package com.peldelin.todolist.plan.wish.ui.fragment.habits

import dataobserver.WishLoader

import liveobserver.FunctionObserver

import touch.WishListCallback

import adapters.HabitsSingleAdapter

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.e_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.internal.measurement.f1_2
import com.google.android.gms.internal.play_billing.p0_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication

import appcompat.CompatActivity

import widget.ListTouchListener

import model.ShowDataBean

import repository.HabitsRepository

import databinding.FragmentHabitsListBinding

import events.AppEvents

import listdata.RefreshState
import listdata.SingleDataAction

import logging.ThreadLogger

import tasks.FragmentRunnable

import v0.ItemTouchAttacher

class HabitsListSingleFragment : BaseHabitsListFragment(), com.peldelin.todolist.plan.wish.ui.adapter.HabitsListAdapter.AdapterActionHost {
    /**
     * Callback mode 2 with this fragment, attached to each new RecyclerView in onCreateView.
     */
    val touchHelper = ItemTouchAttacher(
        WishListCallback(2,this)
    )
    override val adapter : HabitsSingleAdapter? get() = adater
    /**
     * Filled by createAdapter. The adapter property and every later step read it.
     */
    var adater : HabitsSingleAdapter? = null
    var dataObserver : WishLoader? = null
    var observerRegistered = false
    override fun createAdapter(): HabitsSingleAdapter? {
        val created = HabitsSingleAdapter(requireActivity())
        adater = created
        val currentGroupId = groupId
        val adapterActivity = created.activity
        if (adapterActivity is CompatActivity) {
            // The adapter's ad helper must be non-null here, or the !! throws.
            created.ad!!.setup(adapterActivity, currentGroupId, com.bumptech.glide.c_2.e)
        }
        adater?.let {
            // The page helper is non-null asserted and gets this fragment as its back-reference.
            it.pageHelper!!.fragment = this
        }
        return adater
    }
    var pendingRefresh = false
    /**
     * The layout managers are built with the host activity as their context. The span count
     * follows the same width rule as the grouped list: 3 columns up to 1280 px, otherwise width
     * divided by p0_2.s(122), at least 3.
     */
    fun setLayoutMode(style: Int, forceRecreate: Boolean) {
        if (style < 0) return
        val bind = binding ?: return
        if (layoutStyle == style && !forceRecreate) return
        layoutStyle = style
        if (style == 0) {
            val defaultDisplay = activity
            val context = HabitsApplication.instance
            val gridLayoutManager = if (
                context.resources.displayMetrics.widthPixels.toFloat() > 1280) {
                GridLayoutManager(
                        defaultDisplay, maxOf(
                            3,
                            (context.resources.displayMetrics.widthPixels.toFloat() / p0_2.s(122)).toInt()
                        )
                    )
                } else {
                GridLayoutManager(
                        defaultDisplay, 3
                    )
            }
            binding!!.recyclerView.layoutManager = gridLayoutManager
            // Both decorations are removed before the matching one is added, so switching layouts
            // never stacks decorations. Both fields must be non-null here.
            binding!!.recyclerView.removeItemDecoration(gridDecoration!!)
            binding!!.recyclerView.removeItemDecoration(listDecoration!!)
            binding!!.recyclerView.addItemDecoration(gridDecoration!!)
            binding!!.recyclerView.adapter = adapter
            adater!!.notifyDataSetChanged()
        } else {
            val defaultDisplay = activity
            val linearLayoutManager = LinearLayoutManager(
                    defaultDisplay
                )
            bind.recyclerView.layoutManager = linearLayoutManager
            binding!!.recyclerView.removeItemDecoration(gridDecoration!!)
            binding!!.recyclerView.removeItemDecoration(listDecoration!!)
            // The list layout gets listDecoration as its only decoration.
            binding!!.recyclerView.addItemDecoration(listDecoration!!)
            binding!!.recyclerView.adapter = adapter
            adater!!.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ThreadLogger.log(
            Thread.currentThread().name,
            ":",
            "HabitsListSingleFragment onCreateView $groupId",
            "lucatime1"
        )
        val root = inflater.inflate(
                2131558515,
                container,
                false
            )
        val bind = e_2.a.b(root, 2131558515) as FragmentHabitsListBinding
        binding = bind
        // The stored style is 0 or below for a grid and above 0 for a list. forceRecreate rebuilds
        // the layout even if layoutStyle still holds the old view's value.
        if (f1_2.I(context, "status", "planlist_style") <= 0) {
            setLayoutMode(0, forceRecreate = true)
        } else {
            setLayoutMode(1, forceRecreate = true)
        }
        touchHelper.attachToRecyclerView(bind.recyclerView)
        // The observer is registered again after onDestroyView removed it, when a new view is
        // created for this fragment.
        if (!observerRegistered && dataObserver != null) {
            adater?.registerAdapterDataObserver(dataObserver!!)
            observerRegistered = true
        }
        if(adater?.pageHelper != null)binding?.recyclerView?.setOnTouchListener(ListTouchListener(1))
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loader mode 5 for the single list, where the grouped list uses mode 4.
        val loader = WishLoader(5, this)
        dataObserver = loader
        adater?.registerAdapterDataObserver(loader)
        observerRegistered = true
        com.bumptech.glide.c_2.n("lucatime1", "HabitsListSingleFragment loadData $groupId")
        // The preloaded snapshot is applied at most once. A failure while showing it is swallowed,
        // and dataLoaded stays true.
        if (!dataLoaded) {
            if (HabitsRepository.preloadedData != null) {
                try {
                    com.bumptech.glide.c_2.n(
                        "lucatime1",
                        "直接用预加载数据开始拼装当前页数据 $groupId"
                    )
                    dataLoaded = true
                    HabitsRepository.preloadedData?.let { showData(it) }
                } catch (e: Exception) {
                }
            }
        }
        ThreadLogger.log(
            Thread.currentThread().name,
            ":",
            "准备观察本页数据了 $groupId",
            "lucatime1"
        )
        // Repository emissions go to SingleDataAction mode 0, and app events below go to mode 1.
        HabitsRepository.showDataLiveData.observe(this, FunctionObserver(SingleDataAction(this, 0), 12, false))
        // This observer is tied to the fragment's lifecycle.
        AppEvents.liveData.observe(this, FunctionObserver(SingleDataAction(this, 1), 12, false))
    }

    fun showData(showDataBean : ShowDataBean) {
        ThreadLogger.log(
            Thread.currentThread().name,
            ":",
            "准备组装当前Single页数据 $groupId",
            "lucatime1"
        )
        // Takes the plans of the first group whose group_id equals groupId as a Long. For groupId
        // 7, the group with group_id 7L is used. If no group matches, the list is empty and the
        // adapter is cleared.
        val plan_list = showDataBean.groupItems.firstOrNull { it.group.group_id == groupId.toLong() }?.plans ?: emptyList()

        // When the list grows beyond what the adapter holds, FragmentRunnable(15) runs 500 ms
        // later on this thread's looper.
        if(adater!!.itemCount <plan_list.size)
            Handler().postDelayed(
                FragmentRunnable(15, this)
                ,500L)
        com.bumptech.glide.c_2.n(
            "lucatime1",
            "通知更新当前页数据 $groupId"
        )
        // This adapter takes only the list and the refresh flag.
        adater!!.updateData(plan_list,
            RefreshState.forceRefresh || showDataBean.needRefresh)

        com.bumptech.glide.c_2.n(
            "lucatime1",
            "通知更新当前页数据完毕 $groupId"
        )
        // Cleared after each update, so a forced refresh applies once across all pages that read
        // it.
        RefreshState.forceRefresh = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ThreadLogger.log(
            Thread.currentThread().name,
            ":",
            "HabitsListSingleFragment onDestroyView $groupId",
            "lucatime1"
        )
        // The adapter is non-null asserted, so this throws if no adapter was created.
        if (observerRegistered && dataObserver != null) {
            adater!!.unregisterAdapterDataObserver(dataObserver!!)
        }
        observerRegistered = false
    }

    override fun onResume() {
        super.onResume()
        ThreadLogger.log(
            Thread.currentThread().name,
            ":",
            "HabitsListSingleFragment onResume $groupId",
            "lucatime1"
        )
        // The page helper is refreshed on every resume.
        adater?.pageHelper?.refresh()
    }

    // What the older habit list adapter (HabitsListAdapter) asks of this list.

    /** A finished habit runs again (status 0), saved in the background; then [callback] on the main thread. */
    fun restoreHabit(habit: com.peldelin.todolist.plan.wish.data.entity.HabitsEntity, callback: com.peldelin.todolist.plan.wish.ui.adapter.HabitsListAdapter.SuccessCallback) {
        // The status is changed on the caller's object at once, before the background write
        // starts.
        habit.habits_status = 0
        com.peldelin.todolist.plan.wish.util.BackgroundRunner.run(object : com.peldelin.todolist.plan.wish.util.BackgroundRunner.BackgroundTask<Any?> {
            override fun doInBackground(): Any? {
                // Writes the whole entity through the DAO's update, not only the status column.
                com.peldelin.todolist.plan.wish.data.database.HabitsDataBase.getInstance().habitsDao().update(habit)
                return null
            }

            override fun onPostExecute(result: Any?) = callback.onSuccess()
        })
    }

    /** The habit begins in [diffDays] days, so it takes no check-in yet. */
    fun showNotStartedTip(diffDays: Int) = showDayCountToast(diffDays)

    /** The habit's latest check-in is removed (and its count toward the target); then [callback] on the main thread. */
    fun undoRecord(habit: com.peldelin.todolist.plan.wish.data.entity.HabitsEntity, callback: com.peldelin.todolist.plan.wish.ui.adapter.HabitsListAdapter.SuccessCallback) {
        // The deletion and the later count adjustment both run on the background thread.
        com.peldelin.todolist.plan.wish.util.BackgroundRunner.run(object : com.peldelin.todolist.plan.wish.util.BackgroundRunner.BackgroundTask<Any?> {
            override fun doInBackground(): Any? {
                val db = com.peldelin.todolist.plan.wish.data.database.HabitsDataBase.getInstance()
                // The subquery picks the newest record by record_time, and a tie goes to the
                // higher record_id. So at most one row is deleted, and none if the habit has no
                // records. For records (id 3, time 100), (id 5, time 100) and (id 4, time 90), id
                // 5 is removed.
                db.runInTransaction {
                    db.openHelper.writableDatabase.execSQL(
                        "DELETE FROM HabitsRecord WHERE record_id = (SELECT record_id FROM HabitsRecord WHERE habits_id = ? ORDER BY record_time DESC, record_id DESC LIMIT 1)",
                        arrayOf<Any>(habit.habits_id)
                    )
                }
                // Runs after the transaction has committed, outside it.
                habit.checkReduceNumInCircle(true)
                return null
            }

            // The callback comes only after both steps have finished.
            override fun onPostExecute(result: Any?) = callback.onSuccess()
        })
    }
}
