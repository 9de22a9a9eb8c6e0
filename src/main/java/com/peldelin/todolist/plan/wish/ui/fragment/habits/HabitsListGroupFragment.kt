/*
 * Shows the grouped habit list in a RecyclerView through HabitListAdapter, as a grid or a list
 * according to a stored style preference. createAdapter builds the adapter, sets up its ad helper
 * and links its page helper back to this fragment. onCreate shows any preloaded repository data
 * and subscribes to the repository LiveData and to app events, routing both through
 * GroupDataAction. onCreateView inflates the binding, chooses the layout, attaches item touch
 * handling and registers the WishLoader again if onDestroyView removed it. showData passes the
 * built group list to the adapter, then clears the shared RefreshState.forceRefresh flag.
 */
package com.peldelin.todolist.plan.wish.ui.fragment.habits

import dataobserver.WishLoader

import liveobserver.FunctionObserver

import touch.WishListCallback

import app.group.list.HabitListAdapter as WishAdapter

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.e_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import listdata.GroupDataAction
import listdata.RefreshState

import com.google.android.gms.internal.measurement.f1_2
import com.google.android.gms.internal.play_billing.p0_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication

import appcompat.CompatActivity

import widget.ListTouchListener
import widget.PageHelper

import model.ShowDataBean

import repository.HabitsRepository

import databinding.FragmentHabitsListBinding

import events.AppEvents

import logging.ThreadLogger

import spans.GridSpanLookup

import tasks.FragmentRunnable

import v0.ItemTouchAttacher

import ads.AdHelper

class HabitsListGroupFragment : BaseHabitsListFragment() {
    val handler = Handler(Looper.getMainLooper())
    /**
     * The swipe/drag callback gets this fragment; it is attached to each new RecyclerView in
     * onCreateView.
     */
    val touchHelper = ItemTouchAttacher(
        WishListCallback(1,this)
    )

    /**
     * Reads the backing field that createAdapter fills, so it stays null until createAdapter has
     * run.
     */
    override val adapter : WishAdapter? get() = adater
    var adater : WishAdapter? = null
    var dataObserver : WishLoader? = null
    /**
     * Records whether dataObserver is attached to the adapter, so register and unregister happen
     * at most once per view.
     */
    var observerRegistered = false
    override fun createAdapter(): WishAdapter? {
        // Adapter mode 0. Ads are set up only when the adapter's activity is a CompatActivity.
        val created = WishAdapter(requireActivity(), 0)
        adater = created
        val currentGroupId = groupId
        val adapterActivity = created.activity
        if (adapterActivity is CompatActivity) {
            (created.ad as AdHelper).setup(adapterActivity, currentGroupId, com.bumptech.glide.c_2.e)
        }
        adater?.let {
            (it.pageHelper as PageHelper).fragment = this
        }
        return adater
    }
    var pendingRefresh = false
    /**
     * Style 0 builds a grid and any other non-negative style builds a list. A negative style, a
     * missing binding, or the same style without forceRecreate leaves everything unchanged.
     */
    fun setLayoutMode(style: Int, forceRecreate: Boolean) {
        if (style < 0) return
        val bind = binding ?: return
        if (layoutStyle == style && !forceRecreate) return
        layoutStyle = style

        if (style == 0) {
            //创建网格布局摆放
            val context = HabitsApplication.instance
            // Screens up to 1280 px wide get 3 columns, so 1000 px gives 3. Wider screens get
            // their width divided by p0_2.s(122), but never fewer than 3 columns.
            val gridLayoutManager = if (
                context.resources.displayMetrics.widthPixels.toFloat() > 1280) {
                GridLayoutManager(
                        context,
                        maxOf(
                            3,
                            (context.resources.displayMetrics.widthPixels.toFloat() / p0_2.s(122)).toInt()
                        )
                    )} else {
                GridLayoutManager(
                        context,
                        3)
            }
            // The lookup decides how many grid columns each position spans. The list branch does
            // not use one.
            gridLayoutManager.spanSizeLookup =
                GridSpanLookup(
                    1,
                    this
                )
            binding!!.recyclerView.layoutManager = gridLayoutManager
            // Setting the adapter again and notifying rebinds every existing item under the new
            // layout manager.
            binding!!.recyclerView.adapter = adapter
            adater!!.notifyDataSetChanged()
        } else {
            //创建linar布局摆放
            val context = HabitsApplication.instance
            val linearLayoutManager = LinearLayoutManager(
                    context
                )
            bind.recyclerView.layoutManager = linearLayoutManager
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
        // setLayoutMode returns early without a binding, so the binding must be stored before the
        // next call.
        binding = bind
        // The stored "planlist_style" value picks the layout: 0 or below means grid, anything
        // above means list. forceRecreate is needed because layoutStyle may still hold the
        // previous view's value.
        if (f1_2.I(context, "status", "planlist_style") <= 0) {
            setLayoutMode(0, forceRecreate = true)
        } else {
            setLayoutMode(1, forceRecreate = true)
        }
        touchHelper.attachToRecyclerView(bind.recyclerView)
        // onDestroyView unregisters the observer, so a view created again for the same fragment
        // registers it once more here.
        if (!observerRegistered && dataObserver != null) {
            adater?.registerAdapterDataObserver(dataObserver!!)
            observerRegistered = true
        }
        // The touch listener is installed only when the adapter has a page helper.
        if(adater?.pageHelper as PageHelper? != null)binding?.recyclerView?.setOnTouchListener(ListTouchListener(1))
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loader = WishLoader(4, this)
        dataObserver = loader
        adater?.registerAdapterDataObserver(loader)
        observerRegistered = true
        com.bumptech.glide.c_2.n("lucatime1", "HabitsListSingleFragment loadData $groupId")
        // dataLoaded keeps preloaded data from being applied twice. Any exception from showData is
        // swallowed, so onCreate still goes on to set up the observers.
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
        // Both observers end with this fragment's lifecycle.
        HabitsRepository.showDataLiveData.observe(this, FunctionObserver(GroupDataAction(this, 0), 11, false))
        AppEvents.liveData.observe(this, FunctionObserver(GroupDataAction(this, 1), 11, false))
    }

    fun showData(showDataBean : ShowDataBean) {
        com.bumptech.glide.c_2.n(
            "lucatime1",
            "准备组装当前Single页数据 $groupId"
        )
        // If the new list is longer than what the adapter holds, FragmentRunnable(14) is posted to
        // run 500 ms later. Handler() here binds to the calling thread's looper.
        val plan_list = showDataBean.buildGroupList()

        if(adater!!.itemCount <plan_list.size)
            Handler().postDelayed(
                FragmentRunnable(14, this)
                ,500L)
        com.bumptech.glide.c_2.n(
            "lucatime1",
            "通知更新当前页数据 $groupId"
        )
        // The adapter refreshes fully when either the global flag or the bean asks for it.
        adater!!.updateData(plan_list,
            false,
            RefreshState.forceRefresh || showDataBean.needRefresh)

        com.bumptech.glide.c_2.n(
            "lucatime1",
            "通知更新当前页数据完毕 $groupId"
        )
        // The flag is cleared after every update, so one request forces exactly one refresh.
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
        // The adapter is non-null asserted here, so this throws if createAdapter never ran.
        if (observerRegistered && dataObserver != null) {
            adater!!.unregisterAdapterDataObserver(dataObserver!!)
        }
        observerRegistered = false
    }

    override fun onResume() {
        // The page helper is refreshed on every resume, not only on the first one.
        super.onResume()
        ThreadLogger.log(
            Thread.currentThread().name,
            ":",
            "HabitsListGroupFragment onResume $groupId",
            "lucatime1"
        )
        (adater?.pageHelper as PageHelper?)?.refresh()
    }

}
