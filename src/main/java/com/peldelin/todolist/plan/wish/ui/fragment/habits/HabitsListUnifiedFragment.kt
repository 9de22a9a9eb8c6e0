/*
 * Shows a habit list in a RecyclerView, either flat (HabitListAdapter2) or, when the
 * "vertical_grouped" argument is true, as group header rows with their habits (HabitListAdapter),
 * laid out as a grid or a linear list. Data comes from HabitsWidgetCache's preloaded result in
 * onCreate and later from the LiveData sources observed there. applyShowData then either picks the
 * habits for this page's groupId or builds grouped rows, submits them and toggles the parent's
 * empty state view. onCreateView first sets the layout and adapter through applyLayoutMode, then
 * attaches the drag and touch listeners. The current layout mode is kept in tabIndex, which
 * applyLayoutMode and refreshGridSpanCount both read, and onDestroyView undoes the adapter
 * observer and the item helper's state.
 */
package com.peldelin.todolist.plan.wish.ui.fragment.habits

import observers.PlaceholderBuilder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CalendarUtils
import app.binding.RecyclerBinding
import app.dratevik.DeferredUiAction
import app.dratevik.event.GroupedHabitList
import app.group.list.HabitItemAccessor
import app.group.list.HabitListAdapter
import app.group.list.HabitListAdapter2
import app.group.listeners.ItemDragCallback
import app.habits.ui.LayoutChangeListener
import app.habits.ui2.HabitSpanSizeLookup
import app.habits.ui2.HabitsUnifiedCallback
import unified.LongPressGuideCallback
import unified.UnifiedRefreshState
import app.habits.ui2.UnifiedRenderRunnable
import unified.DialogCallback
import app.habits2.HabitsWidgetCache
import app.habititem.DispatchHolder
import app.habititem.support.HabitGroupShowEntity
import app.habititem.support.HabitItemShowEntity
import app.helpers.AppUtils
import logging.LogUtils
import listeners.TouchTrackingListener
import app.reward.HabitTabSwipeListener
import app.sync.ObserverFunctionAdapter
import app.task.TaskRunnable
import support.SupportStates
import app.util.CallbackAction
import com.google.android.gms.internal.play_billing.p0_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.ui.coordinator.LongPressGuideCoordinator
import com.peldelin.todolist.plan.wish.ui.coordinator.LongPressGuideCoordinator.GuideDomain
import com.peldelin.todolist.plan.wish.ui.info.CoinChangeFloatingTip
import app.habititem.support.Copyable
import app.habits.UiStateHolder
import y0.B_2
import java.util.concurrent.atomic.AtomicBoolean

class HabitsListUnifiedFragment : BaseHabitsListFragment() {

    /**
     * Only one of these two adapters is created, chosen by isVerticalGrouped in setupContent, so
     * the other stays null; getActiveAdapter uses the same test to pick between them.
     */
    var flatAdapter: HabitListAdapter2? = null
    var groupedAdapter: HabitListAdapter? = null

    /**
     * Built at construction with ItemDragCallback(1, this) and bound to each new RecyclerView in
     * onCreateView.
     */
    val dragTouchAttacher = B_2(ItemDragCallback(1, this))
    /**
     * Registered on the active adapter as a data observer; observerRegistered records whether it
     * is currently registered, so onCreateView and onDestroyView register and unregister it at
     * most once per view.
     */
    var dataObserver: PlaceholderBuilder? = null
    var observerRegistered = false

    /**
     * Bound to the main looper, so the delayed render runnables posted by applyShowData and
     * applyGroupedData run on the UI thread whatever thread calls them.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Whichever adapter is built gets this fragment set on its helper object; that helper must
     * exist right after construction, or the !! throws.
     */
    override fun setupContent(): HabitItemAccessor? {
        return if (isVerticalGrouped) {
            groupedAdapter = HabitListAdapter(requireActivity()).apply {
                habitItem!!.fragment = this@HabitsListUnifiedFragment
                callback = HabitsUnifiedCallback(this@HabitsListUnifiedFragment, 0)
            }
            groupedAdapter
        } else {
            flatAdapter = HabitListAdapter2(requireActivity()).apply {
                itemHelper!!.fragment = this@HabitsListUnifiedFragment
            }
            flatAdapter
        }
    }

    /**
     * The bottom padding starts from padding_size_72 and is adjusted by CoinChangeFloatingTip for
     * this view; setPadding is skipped when the value is already in place.
     */
    fun updateBottomPadding() {
        val recyclerView = binding?.recyclerView ?: return
        val context = context ?: return

        val basePadding = resources.getDimensionPixelSize(R.dimen.padding_size_72)
        val calculatedPadding = CoinChangeFloatingTip.getTipOffset(context, recyclerView, basePadding)
        if (recyclerView.paddingBottom != calculatedPadding) {
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                calculatedPadding
            )
        }
    }

    /**
     * Mode 0 is a grid and any other non-negative mode a linear list; negative modes are ignored.
     * A repeat of the current tabIndex is skipped unless force is true, which onCreateView uses
     * because a new RecyclerView has no layout manager or adapter yet.
     */
    fun applyLayoutMode(mode: Int, force: Boolean) {
        if (mode < 0) return
        val b = binding ?: return
        val ctx = context ?: return
        val res = ctx.resources
        if (tabIndex == mode && !force) return
        tabIndex = mode
        val recyclerView = b.recyclerView
        if (mode == 0) {
            val viewWidth = recyclerView.width
            // The span count comes from p0_2.b given the current width; before the first layout
            // the width may be 0, and refreshGridSpanCount recomputes the count once the width is
            // positive.
            val habitSpanCount = p0_2.b(HabitsApplication.instance, viewWidth)
            val gridLayoutManager = GridLayoutManager(ctx, habitSpanCount)
            gridLayoutManager.spanSizeLookup = HabitSpanSizeLookup(this@HabitsListUnifiedFragment, gridLayoutManager)
            recyclerView.layoutManager = gridLayoutManager
            val gridSide = com.peldelin.todolist.plan.wish.application.HabitsApplication.instance.resources.getDimensionPixelSize(R.dimen.dp_8)
            val gridBottom = res.getDimensionPixelSize(R.dimen.dp_25)
            // setPadding takes left, top, right, bottom, so dp_8 goes to both sides, dp_25 to the
            // top, and the existing bottom padding is kept.
            recyclerView.setPadding(gridSide, gridBottom, gridSide, recyclerView.paddingBottom)
            val spacingItemDecoration = spacingDecoration!!
            // Both decorations are removed before one is added back, so switching modes or calling
            // again never stacks decorations; removing one that was not attached does nothing.
            // Both spacingDecoration and listState must be non-null here.
            recyclerView.removeItemDecoration(spacingItemDecoration)
            val itemDecoration = listState!!
            recyclerView.removeItemDecoration(itemDecoration)
            recyclerView.addItemDecoration(spacingDecoration!!)
            // The adapter is set again and fully refreshed because the new layout manager has no
            // laid-out rows; the grid branch then posts DialogCallback variant 6 to run after this
            // pass.
            recyclerView.adapter = getActiveAdapter() as RecyclerView.Adapter<*>?
            (getActiveAdapter() as RecyclerView.Adapter<*>?)?.notifyDataSetChanged()
            recyclerView.post(DialogCallback(this@HabitsListUnifiedFragment, 6))
        } else {
            recyclerView.setLayoutManager(LinearLayoutManager(ctx))
            val listSide = res.getDimensionPixelSize(R.dimen.list_padding_horizontal)
            val listBottom = res.getDimensionPixelSize(R.dimen.list_padding_bottom)
            recyclerView.setPadding(listSide, listBottom, listSide, recyclerView.getPaddingBottom())
            recyclerView.removeItemDecoration(spacingDecoration!!)
            recyclerView.removeItemDecoration(listState!!)
            recyclerView.addItemDecoration(listState!!)
            recyclerView.setAdapter(getActiveAdapter() as RecyclerView.Adapter<*>?)
            (getActiveAdapter() as RecyclerView.Adapter<*>?)?.notifyDataSetChanged()
        }
    }

    /**
     * May return null when setupContent has not built the adapter for the current mode.
     */
    fun getActiveAdapter(): HabitItemAccessor? = if (isVerticalGrouped) groupedAdapter else flatAdapter

    /**
     * Returns -1 when the adapter is missing or its index is 0 or less. In flat mode the first
     * habit is row 0; in grouped mode it is the first HabitItemShowEntity, so rows [group header,
     * habit, habit] give 1.
     */
    fun indexOfFirstHabitRow(): Int {
        if ((getActiveAdapter()?.index ?: 0) <= 0) return -1
        if (!isVerticalGrouped) return 0
        val adp = groupedAdapter ?: return -1
        val items = adp.items ?: return -1
        return items.indexOfFirst { it is HabitItemShowEntity }.takeIf { it >= 0 } ?: -1
    }
    /**
     * Read from the fragment arguments on each access, and false when there are no arguments.
     */
    val isVerticalGrouped: Boolean
        get() = arguments?.getBoolean("vertical_grouped", false) ?: false
    /**
     * Group ids whose habit rows applyGroupedData leaves out; the linked set keeps them in
     * insertion order.
     */
    val collapsedGroupIds = linkedSetOf<Int>()
    var cachedIndex: Int? = null
    var cachedVisible = false
    /**
     * Set by applyShowData to the most recent data it was given, grouped or flat.
     */
    var latestShowData: GroupedHabitList? = null



    var lastLoadTime: Long? = null

    var pendingPreloadFlag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created and registered here, in onCreate, so it exists before onCreateView checks
        // observerRegistered.
        val initAdapter = PlaceholderBuilder(5, this)
        dataObserver = initAdapter
        (getActiveAdapter() as RecyclerView.Adapter<*>?)?.registerAdapterDataObserver(initAdapter)
        observerRegistered = true


        LogUtils.logWithThread(
            "devtime1",
            "HabitsListUnifiedFragment loadData " + groupId
        )
        // The preloaded result is used only if nothing has loaded yet; loaded is set before
        // applyShowData so this runs at most once even if applying throws, and any exception is
        // swallowed.
        if (!loaded) {
            if (HabitsWidgetCache.cachedResult != null) {
                try {
                    LogUtils.logWithThread(
                        "devtime1",
                        "直接用预加载数据开始拼装当前页数据 " + groupId
                    )
                    loaded = true
                    // Copied into a local because cachedResult is a mutable property of another
                    // object, which Kotlin cannot smart-cast after the null check.
                    val cached = HabitsWidgetCache.cachedResult
                    if (cached != null) applyShowData(cached)
                } catch (e: Exception) {
                }
            }
        }

        val logMsg1 = "准备观察本页数据了 " + this.groupId
        CalendarUtils.log(
            Thread.currentThread().getName(),
            ":",
            logMsg1,
            "devtime1"
        )

        // Each of the five sources below is observed with this fragment as lifecycle owner, so the
        // observers stay active until the fragment is destroyed, not just its view. Each gets its
        // own HabitsUnifiedCallback variant (1 to 5), wrapped in ObserverFunctionAdapter.
        val habitsObserver = HabitsUnifiedCallback(this, 1)
        HabitsWidgetCache.habitsLiveData.observe(this, ObserverFunctionAdapter(10, habitsObserver))

        val momentsObserver = HabitsUnifiedCallback(this, 2)
        SupportStates.momentsState.observe(this, ObserverFunctionAdapter(10, momentsObserver))

        val foldStateObserver = HabitsUnifiedCallback(this, 3)
        SupportStates.foldState.observe(this, ObserverFunctionAdapter(10, foldStateObserver))

        val editListener = HabitsUnifiedCallback(this, 4)
        SupportStates.editState.observe(this, ObserverFunctionAdapter(10, editListener))

        val che = HabitsUnifiedCallback(this, 5)
        SupportStates.checkState.observe(this, ObserverFunctionAdapter(10, che))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val logMsg3 = "HabitsListUnifiedFragment onCreateView " + this.groupId
        CalendarUtils.log(
            Thread.currentThread().getName(),
            ":",
            logMsg3,
            "devtime1"
        )

        val inflate3 = inflater.inflate(R.layout.recycler, container, false)
        val binding3 = DataBindingUtil.bind<RecyclerBinding>(inflate3)
        this.binding = binding3
        val layoutChangeListener = LayoutChangeListener(2, this)
        binding3!!.recyclerView.addOnLayoutChangeListener(layoutChangeListener)
        // A planlist_style value of 0 or less (also the default when unset) selects the grid,
        // anything greater the linear list.
        val useGridLayout =
            AppUtils.getSharedPrefInt(requireContext(), "status", "planlist_style")  <= 0
        applyLayoutMode(if (useGridLayout) 0 else 1, true)
        val recyclerView = binding!!.recyclerView
        dragTouchAttacher.i(recyclerView)
        val recyclerView2 = binding?.recyclerView
        val adp = getActiveAdapter()
        // The touch tracking listener is added only when the active adapter has a habit item
        // helper.
        if ((adp?.habitItemHelper) != null) {
            recyclerView2?.setOnTouchListener(TouchTrackingListener(2))
        }
        val recyclerView3 = binding!!.recyclerView
        // Tab swipe handling is attached only in flat mode; the grouped list gets no
        // HabitTabSwipeListener.
        if (!isVerticalGrouped) {
            val dispatchHolder = DispatchHolder(14, this)
            val tabSwipeListener = HabitTabSwipeListener(recyclerView3, dispatchHolder)
            recyclerView3.addOnItemTouchListener(tabSwipeListener)
        }
        // Registers the data observer again when onDestroyView unregistered it for an earlier view
        // of this same fragment.
        if (!observerRegistered && dataObserver != null) {
            (getActiveAdapter() as RecyclerView.Adapter<*>?)?.registerAdapterDataObserver(dataObserver!!)
            observerRegistered = true
        }
        updateBottomPadding()
        // Posted so it runs after the first layout pass of the new view, once padding and layout
        // manager are in place.
        binding!!.recyclerView.post(DialogCallback(this, 0))
        refreshLongPressGuide(true)
        return inflate3
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val logMsg2 = "HabitsListUnifiedFragment onDestroyView " + this.groupId
        CalendarUtils.log(
            Thread.currentThread().getName(),
            ":",
            logMsg2,
            "devtime1"
        )
        if (observerRegistered && dataObserver != null) {
            (getActiveAdapter() as RecyclerView.Adapter<*>?)?.unregisterAdapterDataObserver(dataObserver!!)
        }
        observerRegistered = false
        // Clears the helper's state, its "habit" entry in UiStateHolder's cacheMap and its cache.
        // shutdownNow stops the heatmap executor, interrupting running tasks and dropping queued
        // ones, so that executor accepts no further work.
        val helper = getActiveAdapter()?.habitItemHelper
        if (helper != null) {
            helper.clearState()
            UiStateHolder.instance.cacheMap.remove("habit")
            helper.heatmapExecutor.shutdownNow()
            helper.cache.clear()
            android.util.Log.d("HabitItemHelper", "destroy: heatmapExecutor shutdown, cache cleared")
        }
        // Removes the habit long-press guide so it is not left shown after the view is gone.
        LongPressGuideCoordinator.clearGuide(GuideDomain.HABIT)
    }

    override fun onResume() {
        super.onResume()
        val logMsg4 = "HabitsListUnifiedFragment onResume " + this.groupId +
            " isAllTab=" + (this.groupId == -1000)
        Log.i(
            "devtime1",
            Thread.currentThread().getName() + ":" + logMsg4
        )

        // Each resume resets the helper's check-in state: recording off, recorded habits emptied,
        // lastClickTime back to 0.
        val itemHelper = getActiveAdapter()?.habitItemHelper
        if (itemHelper != null) {
            itemHelper.isRecording = false
            itemHelper.clearState()
            itemHelper.recordedHabits.clear()
            itemHelper.lastClickTime = 0L
            android.util.Log.d("HabitItemHelper", "重置打卡状态：isRecording=" + itemHelper.isRecording + ", lastClickTime=" + itemHelper.lastClickTime)
        }
    }

    fun refreshGridSpanCount() {
        val recyclerView = binding?.recyclerView ?: return
        // Acts only in grid mode with a measured width, and only when the computed span count
        // differs from the current one.
        if (tabIndex != 0 || recyclerView.width <= 0) return
        val gridLayoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val viewWidth = recyclerView.width
        val habitSpanCount = p0_2.b(HabitsApplication.instance, viewWidth)
        if (gridLayoutManager.spanCount != habitSpanCount) {
            gridLayoutManager.setSpanCount(habitSpanCount)
            if (tabIndex == 0 && recyclerView.layoutManager is GridLayoutManager) {
                // Decorations are invalidated because their offsets may depend on the span count;
                // a relayout is then requested and DeferredUiAction is posted to run after it.
                recyclerView.invalidateItemDecorations()
                recyclerView.requestLayout()
                recyclerView.post(DeferredUiAction(2, recyclerView))
            }
        }
    }

    fun applyShowData(showDataBean: GroupedHabitList) {
        Log.w("LP_TAB", ">>> [1-A] 习惯列表: setDataAfterSort 被调用, 列表即将提交给 DiffUtil")

        LogUtils.logWithThread(
            "devtime1",
            "准备组装当前Unified页数据 " + this.groupId + " isAllTab=" + (this.groupId == -1000)
        )

        // Stored before either branch, so grouped and flat data both update latestShowData.
        latestShowData = showDataBean
        if (isVerticalGrouped) {
            applyGroupedData(showDataBean)
            return
        }

        // 同一个 runnable 既延迟 3 秒投递, 也随列表一起提交
        val hasRendered = AtomicBoolean(false)
        val unifiedRunnable = UnifiedRenderRunnable(hasRendered, this, 0)
        mainHandler.postDelayed(unifiedRunnable, 3000)

        // groupId -1000 is the case the logs mark as isAllTab: it shows every habit, while any
        // other id shows only getHabitsInGroup for that id.
        if (groupId == -1000) {
            val habits = showDataBean.habits
            // The parent's empty state view is shown exactly when the list for this page is empty.
            setParentTabVisibility(habits.isEmpty())
            // When the new list is longer than what the adapter holds, DialogCallback variant 1 is
            // posted 500 ms later; the no-argument Handler binds to the calling thread's looper,
            // so this thread needs one.
            if (flatAdapter!!.itemCount < habits.size) {
                Handler().postDelayed(DialogCallback(this, 1),500)
            }
            LogUtils.logWithThread(
                "devtime1",
                "通知更新当前页数据 " + this.groupId
            )

            // The second argument is true when a forced refresh is pending or empty groups are
            // shown.
            flatAdapter!!.submitList(
                habits,
                UnifiedRefreshState.forceRefresh || showDataBean.showEmptyGroups,
                unifiedRunnable
            )
        } else {
            val habitsInGroup = showDataBean.getHabitsInGroup(this.groupId.toLong())
            setParentTabVisibility(habitsInGroup.isEmpty())
            if (flatAdapter!!.itemCount < habitsInGroup.size) {
                Handler().postDelayed(DialogCallback(this, 2), 500)
            }
            LogUtils.logWithThread(
                "devtime1",
                "通知更新当前页数据 " + this.groupId
            )

            flatAdapter!!.submitList(
                habitsInGroup,
                UnifiedRefreshState.forceRefresh || showDataBean.showEmptyGroups,
                unifiedRunnable
            )
        }
        LogUtils.logWithThread(
            "devtime1",
            "通知更新当前页数据完毕 " + this.groupId
        )
        // forceRefresh is one-shot: it is cleared after one submission, so later data goes through
        // the normal comparison.
        UnifiedRefreshState.forceRefresh = false
        refreshLongPressGuide(true)
    }

    fun applyGroupedData(showDataBean: GroupedHabitList) {
        val hasRendered = AtomicBoolean(false)
        val unifiedRunnable = UnifiedRenderRunnable(hasRendered, this, 1)

        mainHandler.postDelayed(unifiedRunnable, 3000)

        // Each group header is always kept; the rows after it are dropped while that header's
        // group id is in collapsedGroupIds. With rows [G1, a, b, G2, c] and collapsedGroupIds =
        // {1}, visible becomes [G1, G2, c].
        val all = showDataBean.buildItems()

        val visible = ArrayList<Copyable>()
        var hideWeekGroup = false
        for (item in all) {
            if (item is HabitGroupShowEntity) {
                visible.add(item)
                hideWeekGroup = collapsedGroupIds.contains(item.groupEntity.group_id.toInt())
            } else if (!hideWeekGroup) {
                visible.add(item as Copyable)
            }
        }

        // Emptiness is judged on all habits, not on the visible rows, so collapsing every group
        // does not show the empty state.
        setParentTabVisibility(showDataBean.habits.size == 0)

        // The adapter receives the same set instance, not a copy, so later changes to
        // collapsedGroupIds are seen through expandedGroups.
        groupedAdapter?.expandedGroups = collapsedGroupIds
        groupedAdapter?.submitItems(visible, UnifiedRefreshState.forceRefresh || showDataBean.showEmptyGroups, UnifiedRefreshState.forceRefresh || showDataBean.showEmptyGroups, unifiedRunnable)
        UnifiedRefreshState.forceRefresh = false
        refreshLongPressGuide(true)
    }


    /**
     * The guide is refreshed with the active adapter's index (0 when there is no adapter). When
     * animate is true and a view exists, TaskRunnable variant 19 is posted to run after the
     * current layout.
     */
    fun refreshLongPressGuide(animate: Boolean) {
        val recyclerView = binding?.recyclerView
        val adp = this.getActiveAdapter()
        LongPressGuideCoordinator.refresh(
            GuideDomain.HABIT,
            adp?.index ?: 0,
            LongPressGuideCallback(this, recyclerView, 0),
            LongPressGuideCallback(this, recyclerView, 1),
            CallbackAction(10, this)
        )
        if (animate && recyclerView != null) {
            recyclerView.post(TaskRunnable(this, 19, recyclerView))
        }
    }

    /**
     * Has an effect only when the parent fragment is a HabitsListFragment whose binding exists;
     * otherwise the call is ignored.
     */
    fun setParentTabVisibility(visible: Boolean) {
        val parentFrag = parentFragment as? HabitsListFragment ?: return
        parentFrag.binding?.emptyStateView?.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    /** True while a habit row is being dragged. */
    @JvmField var pendingRefresh = false

    /** The row at [position] of the list on screen is bound again (the moments state posts it); animate false rebinds it in place (RefreshType.ALL payload). */
    fun updateItem(position: Int, animate: Boolean) {
        (binding?.recyclerView?.adapter)?.notifyItemChanged(position, if (animate) null else com.peldelin.todolist.plan.wish.ui.adapter.RefreshType.ALL)
    }
}
