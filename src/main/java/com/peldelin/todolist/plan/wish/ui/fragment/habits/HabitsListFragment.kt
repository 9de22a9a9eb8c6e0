/*
 * Hosts the habit list screen: a row of group tabs above a child HabitsListUnifiedFragment that
 * shows the selected group. onCreate subscribes to the cached habits LiveData and three change
 * events, and each of them calls updateGroupTabs with the newest GroupedHabitList. updateGroupTabs
 * rebuilds the tab list and keeps or resets selectedGroupId. It then either replaces the child
 * through showGroupFragment or passes the data to the existing child. A separate Room query on the
 * Habits table shows or hides the empty-state view, and onCreateView can build the tabs from
 * cached data before the LiveData delivers anything.
 */
package com.peldelin.todolist.plan.wish.ui.fragment.habits

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.e_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.binding.HomeBinding
import app.habits2.HabitsWidgetCache
import androidx.core.content.ContextCompat as ContextColors
import com.bumptech.glide.c_2
import com.bumptech.glide.f_2
import com.google.common.reflect.M_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import app.habits.dao.HabitsQueryTask
import app.habits.dao.UiUtils
import app.habits.ui2.HabitsListClickListener
import debug.DebugLog
import display.DisplayUtils
import app.dratevik.event.GroupedHabitList
import group.GroupItem
import group.TagStyle
import app.helpers.AppUtils
import app.habits.ui2.HomeViewModel as HabitsListViewModel
import logging.LogUtils
import notify.HabitsEvents
import app.habits.UiStateHolder
import app.timechange.DateChangeWatcher
import app.toast.ToastHelper

class HabitsListFragment : Fragment() {
    var viewModel: HabitsListViewModel? = null
    @JvmField var binding: HomeBinding? = null
    /**
     * Loaded from the "hadShowMainHelp" preference in onCreate, then set true and saved the first
     * time onCreateView runs.
     */
    var mainHelpShown: Boolean = false
    var unifiedFragment: HabitsListUnifiedFragment? = null

    /**
     * Set by the LiveData observer. Together with loadStartTime, it keeps onCreateView from
     * building the tabs from the cache once real data has arrived.
     */
    @Volatile
    var isDataReceived = false

    @Volatile
    var loadStartTime = 0L

    @Volatile
    var loadCount = 0

    /** 当前选中的分组 id；-1000 表示“全部” */
    @JvmField var selectedGroupId: Int = -1000
    /**
     * Holds the tabs in display order, so tab position i matches groupList[i].
     */
    @JvmField var groupList: List<GroupItem> = emptyList()
    /**
     * Written by the Habits table observer in onCreate and read by showGroupFragment, so every
     * child swap shows the last known empty state.
     */
    private var habitsEmpty = false

    /**
     * Called from the LiveData observer, the three event observers and onCreateView. It
     * dereferences binding with !!, so it must run only after onCreateView has set binding.
     */
    fun updateGroupTabs(homeData: GroupedHabitList) {
        LogUtils.logWithPrefix(
            Thread.currentThread().name,
            ":主Fragment观察到数据了",
            "lucatime1"
        )

        // In this mode selectedGroupId is reset to -1000 before it is copied, so the new child
        // always gets the "all" id. The child is made vertical-grouped, which means the next call
        // takes the applyShowData branch and does not replace the child again.
        if (!UiUtils.defaultEnabled) {
            f_2.F(binding!!.tagTabList, false)
            groupList = emptyList<GroupItem>()
            selectedGroupId = -1000
            val f = unifiedFragment
            if (f != null && f.isVerticalGrouped) {
                f.applyShowData(homeData)
                return
            }

            val oldSelectedGroupId = selectedGroupId
            val fragmentTag = getString(R.string.all_habits)
            showGroupFragment(fragmentTag, oldSelectedGroupId, true)
            return
        }

        // 构建 GroupItem 列表，并找到当前 selectedGroupId 对应的索引
        val groups = ArrayList<GroupItem>()
        var selectedIndex = 0
        val withAllGroup = UiUtils.showAllHorizontalGroup
        // The "all" tab, when shown, is always index 0 and has id -1000.
        if (withAllGroup) {
            val ag = getString(R.string.all_habits)
            groups.add(GroupItem(ag, -1000, false))
        }

        val oldSelectedGroupId = selectedGroupId
        // selectedIndex counts the "all" tab too. For example, with the "all" tab and groups 5 and
        // 7, a selected id of 7 gives index 2.
        for (group in homeData.getGroups()) {
            val id: Int = group.getGroup().getGroup_id().toInt()
            val name: String = group.getGroup().getGroup_name()
            groups.add(GroupItem(name, id, false))
            if (selectedGroupId == group.getGroup().getGroup_id().toInt()) {
                selectedIndex = groups.lastIndex
            }
        }
        // The "ungrouped" tab, id -1, is added only when there is no "all" tab and some habits
        // belong to group -1.
        if (!withAllGroup && !homeData.getHabitsInGroup(-1L).isEmpty()) {
            val unGroupName = getString(R.string.un_grouped)
            groups.add(GroupItem(unGroupName, -1, false))
            if (selectedGroupId == -1) {
                selectedIndex = groups.lastIndex
            }
        }
        // 如果当前 selectedGroupId 不在新列表里（如第一次加载、分组被删除等），则回退到第一项
        val insideSelectedGroupId = groups.any { it.groupId == selectedGroupId }
        val selectionChanged: Boolean
        // If the selected group is gone, for example deleted group 9, the first tab is selected
        // instead. With the "all" tab that is -1000, which gives selectionChanged = true. An empty
        // list also falls back to -1000 at index 0.
        if (!insideSelectedGroupId) {
            selectedGroupId = groups.firstOrNull()?.groupId ?: -1000
            selectedIndex = 0
            selectionChanged = oldSelectedGroupId != selectedGroupId
        } else {
            selectionChanged = false
        }

        groupList = groups
        // A lone "all" tab is hidden. Without the "all" tab, any non-empty list is shown.
        val showTabs = groups.isNotEmpty() && (!withAllGroup || groups.size > 1)
        binding!!.let {
            f_2.F(it.tagTabList, showTabs)

            it.tagTabList.edgeBleed = resources.getDimensionPixelSize(R.dimen.padding_21)
            it.tagTabList.startPadding = 0
            it.tagTabList.tabSpacing = DisplayUtils.dpToPx(requireContext(), 10f)
            it.tagTabList.recyclerView?.invalidateItemDecorations()
            it.tagTabList.setTabTextSizeSp(13f)
            it.tagTabList.selectTab(selectedIndex)
            val selectedTextColor = ContextColors.getColor(requireContext(), R.color.only_white)
            val selectedContainerColor = ContextColors.getColor(requireContext(), R.color.accent_color)
            val normalTextColor = ContextColors.getColor(requireContext(), R.color.accent_color)
            val normalBorderColor = ContextColors.getColor(requireContext(), R.color.only_white)

            val style = TagStyle(
                selectedTextColor,
                selectedContainerColor,
                normalTextColor,
                normalBorderColor
            )
            // The click handler captures this call's groups list, so positions refer to the tabs
            // bound here. A tap on the already-selected group does nothing, and the new child
            // keeps the current child's vertical-grouped mode.
            val bindings = { _: Boolean, position: Int, _: View? ->
                val clickedGroup = groups.getOrNull(position)
                if (clickedGroup != null && clickedGroup.groupId != selectedGroupId) {
                    selectedGroupId = clickedGroup.groupId
                    showGroupFragment(
                        clickedGroup.groupName,
                        clickedGroup.groupId,
                        unifiedFragment?.isVerticalGrouped == true
                    )
                }
            }
            it.tagTabList.bindTabs(groups, bindings, style)
            // 仅在选中项回退到另一个分组时才用动画滚动过去
            if (showTabs && selectionChanged) {
                it.tagTabList.selectTabAnimated(
                    selectedIndex
                )
            }
        }
        // The child is replaced when there is none, when it shows another group, or when it is
        // vertical-grouped, because this path wants a non-vertical child. Otherwise the existing
        // child just receives the new data. newGroup is null only when groups is empty, which
        // falls back to "all".
        val newGroup = groups.getOrNull(selectedIndex)
        val prev = unifiedFragment
        if (newGroup == null) {
            if (prev == null || prev.groupId != -1000 || prev != null && prev.isVerticalGrouped) {
                val name = getString(R.string.all_habits)
                showGroupFragment(name, -1000, false)
                return
            }
        } else {
            val newId = newGroup.groupId
            if (prev == null || prev.groupId != newId || prev != null && prev.isVerticalGrouped) {
                showGroupFragment(newGroup.groupName, newId, false)
                return
            }
        }
        prev?.applyShowData(homeData)
    }

    /**
     * Always creates a new child. commitAllowingStateLoss does not throw if the state has already
     * been saved. The commit itself runs later, but unifiedFragment points to the new child right
     * away, so the next updateGroupTabs compares against it.
     */
    fun showGroupFragment(groupName: String?, groupId: Int, verticalGrouped: Boolean) {
        binding?.emptyStateView?.setVisibility(if (habitsEmpty) View.VISIBLE else View.GONE)
        val container: View? = binding?.contentFrame

        // 立即中断动画并复位
        container?.animate()?.cancel()
        container?.setTranslationX(0f)
        container?.setAlpha(1f)

        Log.i(
            "lpfrag",
            "HabitsListUnifiedFragment group_id:" + groupId + " groupName:" + groupName
        )
        val display = HabitsListUnifiedFragment()
        val args = Bundle()
        args.putInt("group_id", groupId)
        args.putString("group_name", groupName)
        args.putBoolean("vertical_grouped", verticalGrouped)
        display.setArguments(args)
        childFragmentManager.beginTransaction()
            .replace(R.id.content_frame, display)
            .commitAllowingStateLoss()
        unifiedFragment = display
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled. A missing "diffday" extra reads as 0 and shows no toast,
        // the same rule as showDayCountToast.
        if (requestCode == 1) {
            if (data != null) {
                val diffday = data.getIntExtra("diffday", 0)
                if (diffday > 0) {
                    val tpl = resources.getString(R.string.tip_day_count_since)
                    val msg = String.format(tpl, diffday)
                    ToastHelper.showInfo(msg, false)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.log("lucatime1", "HabitsListFragment onCreate")
        setHasOptionsMenu(true)

        // The view model must exist here, because onCreateView binds it to the layout.
        viewModel = M_2(this).r(
            HabitsListViewModel::class.java
        )

        viewModel!!.hadClickAdd.set(
            AppUtils.getBoolean(
                context,
                "status",
                "hadClickAdd",
                false
            )
        )
        // 仅保持该 LiveData 处于被观察状态
        viewModel!!.events.observe(this, Observer { })

        // The preference is read only if the flag is not already true.
        if (!mainHelpShown) mainHelpShown = AppUtils.getBoolean(
            activity,
            "status",
            "hadShowMainHelp",
            false
        )
        DebugLog.log("lucatime1", "主Fragment要去观察数据了")
        // Null values are ignored, and the first non-null value marks the data as received.
        HabitsWidgetCache.habitsLiveData.observe(this) { homeData ->
            if (homeData != null) {
                isDataReceived = true
                updateGroupTabs(homeData)
            }
        }
        // The observer field is initialized when the object is constructed, so it is already
        // non-null when onCreate runs.
        DateChangeWatcher.dateChanged.observe(this, observer)
        // These three events rebuild from the cached result. If the cache is null, nothing
        // happens.
        HabitsEvents.groupsChanged.observe(this) {
            HabitsWidgetCache.cachedResult?.let { data -> updateGroupTabs(data) }
        }
        HabitsEvents.settingsChanged.observe(this) {
            HabitsWidgetCache.cachedResult?.let { data -> updateGroupTabs(data) }
        }

        UiStateHolder.instance.stateChanged.observe(this) {
            HabitsWidgetCache.cachedResult?.let { data -> updateGroupTabs(data) }
        }

        // Room's invalidation tracker runs queryTask again each time the Habits table changes. The
        // false argument means the query does not run inside a transaction.
        val habitsDao = HabitsDataBase.getInstance().habitsDao()
        val query = c_2.a(0, "SELECT * FROM Habits")
        val database: HabitsDataBase = habitsDao.database as HabitsDataBase_Impl
        val tables = arrayOf("Habits")
        val queryTask = HabitsQueryTask(habitsDao, query, 0)
        database.invalidationTracker.createLiveData(tables, false, queryTask).observe(this) { habits ->
            habitsEmpty = (habits as List<*>?).isNullOrEmpty()
            binding?.emptyStateView?.visibility =
                if (habitsEmpty) View.VISIBLE else View.GONE
        }

        DebugLog.log("lucatime1", "HabitsListFragment onCreate end")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        DebugLog.log("lucatime1", "HabitsListFragment onCreateView")

        val rootView = inflater.inflate(R.layout.home, container, false)
        DebugLog.log("lucatime1", "HabitsListFragment onCreateView 1")

        Log.i("lucarf", "ListMain onCreateView")

        binding = e_2.a.b(rootView, R.layout.home) as HomeBinding
        binding!!.setViewModel(viewModel)
        // The tabs stay hidden until updateGroupTabs decides whether to show them.
        binding!!.tagTabList.visibility = View.GONE


        // The toolbar buttons: filter sheet, add habit, settings.
        binding!!.backButton.setOnClickListener(HabitsListClickListener(this, 1))

        // Saves the clicked flag in the view model and in preferences before passing the click to
        // listener code 0.
        binding!!.addButton.setOnClickListener { add: View? ->
            viewModel!!.hadClickAdd.set(true)
            AppUtils.putBoolean(requireActivity(), "status", "hadClickAdd", true)
            HabitsListClickListener(this, 0).onClick(add!!)
        }

        binding!!.settingsButton.setOnClickListener(HabitsListClickListener(this, 2))


        if (!mainHelpShown) {
            mainHelpShown = true
            AppUtils.putBoolean(requireActivity(), "status", "hadShowMainHelp", true)
        }
        DebugLog.log("lucatime1", "HabitsListFragment onCreateView end")
        DebugLog.log("lucatime1", "直接用预加载数据开始拼装")
        // Setting loadStartTime to a non-zero value makes this cache path run at most once per
        // instance. An exception while building the tabs is swallowed, so the view is still
        // returned.
        if (!isDataReceived && loadStartTime == 0L) {
            val cached: GroupedHabitList? = HabitsWidgetCache.cachedResult
            if (cached != null) {
                try {
                    loadStartTime = System.currentTimeMillis()
                    DebugLog.log("lucatime1", "直接用预加载数据开始拼装")
                    val homeData: GroupedHabitList? = HabitsWidgetCache.cachedResult
                    if (homeData != null) updateGroupTabs(homeData)
                } catch (e: Exception) {
                }
            }
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        DebugLog.log("lucatime1", "HabitsListFragment onResume")
        DebugLog.log("lucatime1", "HabitsListFragment onResume end")
    }

    // 仅保持日期变化的 LiveData 处于被观察状态; one object per page (an empty lambda would be one
    // shared instance, which a second page could not observe with its own lifecycle).
    val observer: Observer<Any?> = object : Observer<Any?> { override fun onChanged(value: Any?) {} }
}
