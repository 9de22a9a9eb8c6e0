/*
 * Shows the wish list in a fragment whose layout is inflated lazily: onCreateView returns only an
 * empty FrameLayout, and ensureInflatedAndLoaded later inflates the data-binding layout into it
 * and wires the RecyclerView, observers and listeners, guarded by viewInflated. refreshWishList
 * rebuilds the list from the wishes and groups fields in one of two modes chosen by
 * UiUtils.defaultEnabled: collapsible group sections with headers, or a tab strip that filters
 * wishes by selectedGroupId. Group ids of zero or below are treated as -1, the ungrouped bucket,
 * and -1000 stands for no selected group, meaning all wishes. onTabSelected sets flags that the
 * next refresh consumes to animate the tab indicator and briefly disable the item animator.
 * onDestroyView drops the binding and container and clears viewInflated, so the next view is
 * inflated again from scratch.
 */
package com.peldelin.todolist.plan.wish.ui.fragment.wishstore;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.reflect.M_2;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity;
import com.peldelin.todolist.plan.wish.ui.coordinator.LongPressGuideCoordinator;
import com.peldelin.todolist.plan.wish.ui.info.CoinChangeFloatingTip;
import com.lp.common.uimodule.tagtab.TagTabListView;

import app.habits.background.BackgroundTaskCallable;

import app.habits2.HabitsWidgetCache;

import callbacks.PlaceholderBuilder;

import app.util2.CompatUtils;

import kotlin.collections.CollectionsKt;

import app.habits.dao.UiUtils;
import app.habits.dao.WishGroupDao;

import group.GroupItem;
import group.TagStyle;

import app.group.list.GroupHeaderItem;
import app.group.list.GroupedWishSection;
import app.group.list.WishItem;
import app.group.list.WishListAdapter;

import app.habititem.DispatchHolder;

import androidx.core.content.ContextCompat;

import app.binding.FragmentHomeBinding;

import app.group.listeners.ItemDragCallback;
import app.group.listeners.ObjectDelegate;


import app.reward.HabitTabSwipeListener;
import app.reward.SpacingItemDecoration;

import app.habits.WishStore;
import state.TaskRunnable;
import app.habits.UiStateHolder;

import support.LiveDataHub;
import app.ui.support.WrapperHolder;


import app.timechange.DateChangeWatcher;

import touch.TouchRecorder;

import app.util.AppUtils;
import app.util.CallbackAction;

import app.wish2.HeaderRectSupplier;
import app.wish2.ScrollTargetRectSupplier;
import app.wish2.WishFragmentTask;
import app.wish2.WishObserver;
import app.wish2.WishStoreClickListener;
import app.wish2.WishViewModel;

import y0.B_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class WishStoreV2Fragment extends Fragment{
    public WishListAdapter adapter;
    public WishViewModel viewModel;
    public FragmentHomeBinding binding;

    /**
     * Both lists start as empty immutable lists, so refreshWishList and the group helpers can run
     * before any data is assigned without null checks.
     */
    public List<WishWithRecordEntity> wishes = Collections.emptyList();
    public List<WishGroupEntity> groups = Collections.emptyList();

    /**
     * Set only in tab mode and emptied in group mode; findSelectedTabIndex scans it, so in group
     * mode that lookup returns -1.
     */
    public List<GroupItem> tabItems = Collections.emptyList(); // 可见
    public boolean attached = false;

    //记录tab的id，默认-1000 = 未选中
    public int selectedGroupId = -1000;
    // group折叠状态
    public final HashSet<Integer> collapsedGroupIds = new HashSet<>();
    /**
     * Loaded from shared preferences in onCreate, and set and persisted as true by refreshOnResume
     * the first time it runs while resumed.
     */
    public boolean helpShown = false;
    /**
     * Starts at Integer.MIN_VALUE, a value no real size takes, so it reads as not yet recorded.
     */
    public int lastTotalSize = Integer.MIN_VALUE;
    public long lastCheckTime = Long.MIN_VALUE;
    public FrameLayout container; // FrameLayout 容器
    // 保存ItemAnimator的引用，在Tab切换时需要临时禁用
    public ItemAnimator itemAnimator;
    // 标记下次刷新时是否需要带动画滚动到选中的 Tab
    public boolean isTabSelectionPending = false;
    // 标记下次刷新是否需要播放列表动画（Tab切换时）
    public boolean shouldAnimateNextRefresh = false;
    /**
     * Registered on the adapter as a data observer at most once, tracked by callbackRegistered,
     * because the adapter outlives each view.
     */
    public PlaceholderBuilder refreshCallback;
    public boolean callbackRegistered = false;

    /**
     * Both tasks are posted to the container and removed again in onDestroyView, so neither runs
     * after the view is torn down.
     */
    public final WishFragmentTask resumeRunnable = new WishFragmentTask(this, 1);
    public final WishFragmentTask layoutRunnable = new WishFragmentTask(this, 4);

    // === Lazy Inflate 标志 ===
    public boolean viewInflated = false;

    public boolean pendingLoad = false;
    /**
     * Holds the last AppUtils.getFirstDayOfWeek value seen by refreshOnResume; -1 means nothing
     * has been recorded yet.
     */
    public int lastTheme=-1;

    public boolean needRefresh = false;

    /**
     * Built once per fragment instance around an ItemDragCallback that receives this fragment, and
     * attached to the list RecyclerView each time the layout is inflated.
     */
    public final B_2 swipeHelper = new B_2(new ItemDragCallback(2, this));

    @Override
    public final void onResume() {
        super.onResume();
        Log.w("LP_TAB", ">>> [4] 愿望页: onResume 被调用, isViewInflated=" + viewInflated);
        // container is null before onCreateView and after onDestroyView; posting defers the work
        // until the container's message queue runs it.
        if (container == null) return;
        container.post(resumeRunnable);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("devtime1", "WishStoreV2Fragment onCreate");
        // The adapter is created once per fragment instance and survives view destruction, which
        // is why onDestroyView only unregisters its observer instead of replacing it.
        adapter = new WishListAdapter(getActivity());
        adapter.wishStoreFragment = this; // 设置fragment引用
        adapter.detailState = new WrapperHolder(11, this);

        viewModel = (WishViewModel) new M_2(this).r(WishViewModel.class);
        // Observed with the fragment itself as owner rather than the view lifecycle owner, so this
        // observer stays attached across view recreation.
        viewModel.refreshTrigger.e(this, new WishObserver(this, 6));

        refreshCallback = new PlaceholderBuilder(6, this);
        // Preferences are read only while the flag is still false, so an already-true in-memory
        // value is never overwritten.
        if (!helpShown) {
            helpShown = app.helpers.AppUtils.getSharedPrefBoolean(
                    getActivity(), "status", "hadShowWishHelp", false);
        }
        DateChangeWatcher.lock.e(this, new WishObserver(this, 7));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("lpwish", "onCreateView");
        // FragmentHomeBinding：先不要 inflate（不吃布局）
        this.container = new FrameLayout(requireContext());
        // -1 is MATCH_PARENT for both width and height.
        this.container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        return this.container;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the view lifecycle owner, so this observer is removed when the view is destroyed
        // and re-added with the next view.
        HabitsWidgetCache.wishesLiveData.e(getViewLifecycleOwner(),
                new WishObserver(this, 8));
    }

    //它不会销毁实例，而是把视图和绑定清掉，变量置空
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        View view = container;
        if (view != null) {
            view.removeCallbacks(resumeRunnable);
            container.removeCallbacks(layoutRunnable);
        }
        attached = false;
        adapter.dismissGuide();
        // Drops the HeaderRectSupplier put under "wish" in ensureInflatedAndLoaded, since it
        // refers to this fragment's now-discarded view.
        UiStateHolder.instance.cacheMap.remove("wish");
        if (callbackRegistered) {
            adapter.unregisterAdapterDataObserver(refreshCallback);
            callbackRegistered = false;
        }
        LongPressGuideCoordinator.INSTANCE.clearGuide(LongPressGuideCoordinator.GuideDomain.WISH);
        // With binding null, refreshWishList and showGuide become no-ops; clearing viewInflated
        // lets the next ensureInflatedAndLoaded inflate a new layout.
        binding = null;
        container = null;
        viewInflated = false;
    }

    public final void refreshWishList() {
        // Does nothing until the layout has been inflated.
        if (binding == null) return;

        if (!UiUtils.defaultEnabled) {
            // ===== 分组展示模式 =====
            // 隐藏Tab,显示组头
            binding.tagTabList.setVisibility(View.GONE);
            // Tab state is reset so that switching back to tab mode starts from the default
            // selection.
            tabItems = Collections.emptyList();
            selectedGroupId = -1000;

            // 构建分组数据
            ArrayList<GroupedWishSection> visibleSections = new ArrayList<>();
            // getGroupsWithWishes returns only groups that some wish references, so each group is
            // visited once per refresh.
            for (WishGroupEntity group : getGroupsWithWishes()) {
                if (group == null) continue;
                ArrayList<WishWithRecordEntity> wishInGroup = getWishesInGroup((int) group.getGroup_id());
                if (!wishInGroup.isEmpty()) {
                    visibleSections.add(new GroupedWishSection((int) group.getGroup_id(), group.getGroup_name(), wishInGroup, collapsedGroupIds.contains((int) group.getGroup_id())));
                }
            }

            // 未分组
            ArrayList<WishWithRecordEntity> wishInDefaultGroup = getWishesInGroup(-1);
            if (!wishInDefaultGroup.isEmpty()) {
                // The ungrouped section, id -1, is always appended after the named groups.
                visibleSections.add(new GroupedWishSection(-1, getString(2132017571), wishInDefaultGroup, collapsedGroupIds.contains(-1)));
            }

            // 统计可见项总数(给showGuide用)
            int visibleItemCount = 0;
            // Counts only wishes in expanded sections; for example, an expanded section of 3 and a
            // collapsed section of 5 give 3.
            for (GroupedWishSection section : visibleSections) {
                if (!section.collapsed) {
                    visibleItemCount += section.wishes.size();
                }
            }

            // When the adapter currently holds fewer wishes than will be visible, a
            // WishFragmentTask is scheduled 100 ms later on the calling thread's Looper.
            if (adapter.sourceEntities.size() < visibleItemCount) {
                new Handler().postDelayed(new WishFragmentTask(this, 3), 100);
            }

            // 组头 + 未折叠分组内的愿望
            ArrayList displayItems = new ArrayList<>();
            ArrayList<WishWithRecordEntity> items = new ArrayList<>();
            for (GroupedWishSection section : visibleSections) {
                ArrayList<WishWithRecordEntity> sectionWishes = section.wishes;
                // A header is added even for a collapsed section, and it carries the full wish
                // count of that section.
                displayItems.add(new GroupHeaderItem(section.groupId, sectionWishes.size(), section.name, section.collapsed));
                if (!section.collapsed) {
                    for (WishWithRecordEntity wish : sectionWishes) {
                        displayItems.add(new WishItem(wish));
                        items.add(wish);
                    }
                }
            }
            // sourceEntities holds only wishes while items also holds headers; for example, two
            // expanded sections of 2 wishes each give 6 items but 4 sourceEntities, so positions
            // in the two lists do not line up.
            adapter.sourceEntities = items;
            adapter.items = displayItems;
            // A fresh copy of displayItems is passed to differ, separate from the list stored in
            // adapter.items.
            adapter.differ.b(new ArrayList<>(displayItems), null);

            // 分组模式触发引导
            showGuide(visibleItemCount, true);
            return;
        }

        // ===== Tab过滤模式 =====
        final List<WishGroupEntity> nonEmptyGroups = getGroupsWithWishes();

        // Build tab items: All (optional) + groups
        ArrayList<GroupItem> tabList = new ArrayList<>();
        // The All tab, id -1000, comes first when UiUtils.showAllHorizontalGroup is on.
        if (UiUtils.showAllHorizontalGroup) {
            tabList.add(new GroupItem(getString(2132017565), -1000, false));
        }
        for (WishGroupEntity group : nonEmptyGroups) {
            if (group != null) {
                tabList.add(new GroupItem(group.getGroup_name(), (int) group.getGroup_id(), false));
            }
        }

        // Default tab (only if it has items)
        if (!UiUtils.showAllHorizontalGroup && !getWishesInGroup(-1).isEmpty()) {
            tabList.add(new GroupItem(getString(2132017571), -1, false));
        }

        // 确保 selectedGroupId 在 tabList 有效，否则重置为第一个
        boolean found = false;
        for (GroupItem item : tabList) {
            if (item == null) continue;
            if (selectedGroupId == item.groupId) {
                found = true;
                break;
            }
        }
        // Falls back when the selected group has disappeared; for example, if group 7 loses its
        // last wish, selection moves to the first tab, which is -1000 when All is shown.
        if (!found) {
            // 如果找不到，就切换到第一个（如果存在），否则默认 -1000
            selectedGroupId = tabList.isEmpty() ? -1000 : tabList.get(0).groupId;
        }
        // Rebuild tab items
        if (binding != null && binding.tagTabList != null) {
            // 计算目标索引
            int targetIndex = 0;
            // There is no break, so if two tabs shared an id the later index would win.
            for (int i = 0; i < tabList.size(); i++) {
                GroupItem item = tabList.get(i);
                if (item != null && selectedGroupId == item.groupId) {
                    targetIndex = i;
                }
            }

            tabItems = tabList;

            // The strip is hidden when there are no tabs or when the All tab is the only one, as
            // when every wish is ungrouped and All is on.
            if (tabList.isEmpty() || (UiUtils.showAllHorizontalGroup && tabList.size() <= 1)) {
                binding.tagTabList.setVisibility(View.GONE);
            } else {
                binding.tagTabList.setVisibility(View.VISIBLE);
                binding.tagTabList.setEdgeBleed(getResources().getDimensionPixelSize(2131165445));
                // 设置 tab 间距为 10dp
                TagTabListView customTab = binding.tagTabList;
                int spacing = CompatUtils.dpToPx(requireContext(), 10.0F);
                customTab.startPadding = 0;
                customTab.tabSpacing = spacing;
                RecyclerView tabRecyclerView = customTab.recyclerView;
                if (tabRecyclerView != null) {
                    // invalidateItemDecorations makes the tab RecyclerView recompute decoration
                    // offsets, so the new spacing reaches tabs that are already laid out.
                    tabRecyclerView.invalidateItemDecorations();
                }
                // 设置 tab 文本大小为 13sp（小字体）
                binding.tagTabList.setTabTextSizeSp(13.0F);

                binding.tagTabList.selectTab(targetIndex);

                // 批量添加 tabs
                int bgSelected = ContextCompat.getColor(requireContext(), 2131100701);
                int bgUnselected = ContextCompat.getColor(requireContext(), 2131100678);
                int textSelected = ContextCompat.getColor(requireContext(), 2131100678);
                int textUnselected = ContextCompat.getColor(requireContext(), 2131100701);

                TagStyle style = new TagStyle(bgSelected, bgUnselected, textSelected, textUnselected);
                binding.tagTabList.bindTabs(tabList, new ObjectDelegate(14, this), style);

                // 如果有待处理的 Tab 选择，滚动到选中项
                if (isTabSelectionPending) {
                    // Consumes the flag set by onTabSelected, so the animated scroll to the
                    // selected tab happens once per tab click.
                    isTabSelectionPending = false;
                    binding.tagTabList.selectTabAnimated(targetIndex);
                }
            }
        }

        // Filter by selected group
        final List<WishWithRecordEntity> filtered;
        // With no wishes or no selected group (-1000), the full wishes list is shown unfiltered.
        if (!wishes.isEmpty() && selectedGroupId != -1000) {
            ArrayList<WishWithRecordEntity> f = new ArrayList<>();
            for (WishWithRecordEntity wish : wishes) {
                if (wish == null || wish.getWishEntity() == null) continue;
                final int gid2 = wish.getWishEntity().getGroup_id();
                // Same normalisation as getWishesInGroup, so a wish with group id 0 shows under
                // the ungrouped tab, id -1.
                final int gid = gid2 > 0 ? gid2 : -1;
                if (gid == selectedGroupId) {
                    f.add(wish);
                }
            }
            filtered = f;
        } else {
            filtered = wishes;
        }

        // When adapter.c() is below the filtered count, a WishFragmentTask is scheduled 100 ms
        // later, as in group mode.
        if (adapter.c() < filtered.size()) {
            new Handler().postDelayed(new WishFragmentTask(this, 2), 100);
        }

        // 仅在 Tab 切换时触发动画
        if (shouldAnimateNextRefresh) {
            // Consumed here, so only the refresh that follows a tab click takes the animated path.
            shouldAnimateNextRefresh = false;
            if (binding != null && binding.listView != null) {
                RecyclerView rv = binding.listView;
                ItemAnimator animator = rv.getItemAnimator();
                // Falls back to the saved reference when the RecyclerView's animator is already
                // null, as it is if an earlier switch disabled it and it has not yet been
                // restored.
                if (animator == null) animator = itemAnimator; // 使用保存的引用

                // 临时禁用
                rv.setItemAnimator(null);

                // The one-element array is shared with restoreAnimator, which is given both to
                // differ as its callback and to a 300 ms postDelayed, so both paths see the same
                // flag.
                final boolean[] animationFinished = {false};
                TaskRunnable restoreAnimator = new TaskRunnable(this, animationFinished, rv, animator, 6);

                // 提交新列表，diff 完成后由 restoreAnimator 恢复动画
                ArrayList<WishWithRecordEntity> items = new ArrayList<>(filtered);
                adapter.sourceEntities = items;
                // collectionSizeOrDefault returns the list's own size here, so the list is sized
                // exactly.
                ArrayList displayItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (WishWithRecordEntity wish : items) {
                    displayItems.add(new WishItem(wish));
                }
                adapter.items = displayItems;
                adapter.differ.b(new ArrayList<>(displayItems), restoreAnimator);

                // 兜底计时器：300ms 后恢复动画
                rv.postDelayed(restoreAnimator, 300);
            } else {
                adapter.setItems(filtered);
            }
        } else {
            adapter.setItems(filtered);
        }

        // 触发 Newbie 引导
        showGuide(filtered.size(), true);
    }

    /**
     * Registers this screen with the shared long-press guide coordinator under the WISH domain,
     * passing the item count and two rect suppliers over the list; with checkScroll true, a
     * follow-up task is posted to the RecyclerView.
     */
    public final void showGuide(int itemCount, boolean checkScroll) {
        if (binding == null) return;
        RecyclerView rv = binding.listView;
        LongPressGuideCoordinator.INSTANCE.register(
            LongPressGuideCoordinator.GuideDomain.WISH,
            itemCount,
            new ScrollTargetRectSupplier(this, rv, 0),
            new ScrollTargetRectSupplier(this, rv, 1),
            new CallbackAction(11, this)
        );

        if (checkScroll && rv != null) {
            rv.post(new app.task.TaskRunnable(this, 20, rv));
        }
    }

    /**
     * Returns -1 when no tab matches, which onTabSelected checks before moving the indicator.
     */
    public final int findSelectedTabIndex() {
        for (int i = 0; i < tabItems.size(); i++) {
            GroupItem item = tabItems.get(i);
            if (item == null) continue;
            if (item.groupId == selectedGroupId) return i;
        }
        return -1;
    }

    /**
     * Does the deferred setup that onCreateView skipped; it is safe to call repeatedly because of
     * the viewInflated check.
     */
    public static void ensureInflatedAndLoaded(WishStoreV2Fragment fragment) {
        if (fragment.viewInflated) {
            Log.w("LP_TAB", ">>> [5-SKIP] 愿望页: ensureInflatedAndLoaded 跳过 (已inflate)");
            return;
        }
        // Requires the fragment to be added and its view created, since the view lifecycle owner
        // is used for all observers below.
        if (!fragment.isAdded() || fragment.getView() == null || fragment.container == null) {
            Log.w("LP_TAB", ">>> [5-SKIP] 愿望页: ensureInflatedAndLoaded 跳过 (Fragment/View 未就绪)");
            return;
        }

        long t0 = System.currentTimeMillis();
        Log.w("LP_TAB", ">>> [5] 愿望页: ensureInflatedAndLoaded 开始执行 (inflate+绑定)");
        // Set before any setup so that nested calls triggered during the work below return at the
        // first check.
        fragment.viewInflated = true;
        // 只在第一次真正需要显示 UI 时才 inflate 这个 DataBinding 布局
        if (fragment.binding == null) {
            LayoutInflater inflater = LayoutInflater.from(fragment.container.getContext());
            ViewGroup parent = fragment.container;
            boolean hasParent = parent != null;
            int childCount = hasParent ? parent.getChildCount() : 0;
            // With attachToRoot true, inflate returns the parent, so the new layout is bound by
            // taking the child at the old child count; an empty container gives child 0.
            View root = inflater.inflate(2131558528, parent, true);
            fragment.binding = (FragmentHomeBinding) (hasParent
                    ? DataBindingUtil.bind(parent.getChildAt(childCount))
                    : DataBindingUtil.bind(root));
        }
        Log.w("LP_TAB", ">>> [5-A] 愿望页: XML inflate 完成, 耗时=" + (System.currentTimeMillis() - t0) + "ms");

        // ===== UI 初始化 =====
        fragment.binding.listView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        fragment.binding.setViewModel(fragment.viewModel);
        fragment.binding.p(fragment.getViewLifecycleOwner());
        fragment.binding.listView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, false));

        // 保存ItemAnimator的引用
        ItemAnimator itemAnimator = fragment.binding.listView.getItemAnimator();
        // Kept so the tab-switch path in refreshWishList can restore it after temporarily setting
        // the animator to null.
        fragment.itemAnimator = itemAnimator;
        // Turning off change animations stops DefaultItemAnimator from cross-fading items whose
        // content is updated in place.
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        fragment.binding.listView.setAdapter(fragment.adapter);

        fragment.updatePadding();

        fragment.binding.listView.post(new WishFragmentTask(fragment, 5));

        // Gives refreshOnResume a baseline, so it only rebinds the adapter when this value later
        // differs.
        fragment.lastTheme = AppUtils.getFirstDayOfWeek(fragment.requireContext());
        final RecyclerView rv = fragment.binding.listView;
        fragment.swipeHelper.i(rv);

        //如果尝试访问一个已经销毁的View的生命周期，就会崩溃。
        LiveDataHub.wishDataChanged.e(fragment.getViewLifecycleOwner(), new WishObserver(fragment, 9));
        LiveDataHub.loadState.e(fragment.getViewLifecycleOwner(), new WishObserver(fragment, 0));
        LiveDataHub.filterChanged.e(fragment.getViewLifecycleOwner(), new WishObserver(fragment, 1));
        LiveDataHub.refreshState.e(fragment.getViewLifecycleOwner(), new WishObserver(fragment, 2));

        // The adapter outlives the view, so without this flag each re-inflation would register
        // refreshCallback again.
        if (!fragment.callbackRegistered) {
            fragment.adapter.registerAdapterDataObserver(fragment.refreshCallback);
            fragment.callbackRegistered = true;
        }

        fragment.binding.iconButtonOne.setOnClickListener(new WishStoreClickListener(fragment,0));
        fragment.binding.iconButtonTwo.setOnClickListener(new WishStoreClickListener(fragment,1));
        fragment.binding.iconButtonThree.setOnClickListener(new WishStoreClickListener(fragment,2));

        // Needs binding, so it must run after the binding has been assigned above.
        fragment.updateEmptyText();

        // 观察 WishGroup 表的变化
        WishGroupDao wishGroupDao = HabitsDataBase.getInstance().wishGroupDao();
        RoomSQLiteQuery query = com.bumptech.glide.c_2.a(0, "SELECT * FROM 'WishGroup'");
        HabitsDataBase database = (HabitsDataBase_Impl) wishGroupDao.database;
        String[] tables = {"WishGroup"};
        BackgroundTaskCallable callable = new BackgroundTaskCallable(wishGroupDao, 9, query);
        // Room's invalidation tracker re-runs the WishGroup query whenever that table changes, and
        // the result is delivered to the observer only while the view is alive.
        database.getInvalidationTracker().createLiveData(tables, false, callable).observe(fragment.getViewLifecycleOwner(), new WishObserver(fragment, 4));
        // 首次刷新
        fragment.refreshWishList();

        UiStateHolder uiStateHolder = UiStateHolder.instance;
        uiStateHolder.loading.e(fragment.getViewLifecycleOwner(), new WishObserver(fragment,3));
        // The Wish table's rows: the empty state and its text follow whether any wish exists.
        WishStore.getWishes().observe(fragment.getViewLifecycleOwner(), new WishObserver(fragment, 5));

        // 在 RecyclerView 上设置触摸监听器，而不是绑定到每个 itemView 上
        fragment.binding.listView.setOnTouchListener(new TouchRecorder(2));

        // 添加 EdgeSwipe 手势
        RecyclerView swipeTarget = fragment.binding.listView;
        DispatchHolder swipeDelegate = new DispatchHolder(15, fragment);
        if (swipeTarget != null) {
            HabitTabSwipeListener swipeListener = new HabitTabSwipeListener(swipeTarget, swipeDelegate);
            swipeTarget.addOnItemTouchListener(swipeListener);
        }
        // Removed again in onDestroyView.
        uiStateHolder.cacheMap.put("wish", new HeaderRectSupplier(fragment));

        fragment.binding.rootLayout.postDelayed(new WishFragmentTask(fragment,0), 100);
        Log.w("LP_TAB", ">>> [5-B] 愿望页: ensureInflatedAndLoaded 全部完成, 总耗时="
                + (System.currentTimeMillis() - t0) + "ms");
    }

    /**
     * Only acts while the fragment is resumed; the adapter is rebound when the stored
     * getFirstDayOfWeek value changes, for example from 1 to 2, and also on the first run if the
     * adapter reports items.
     */
    public static void refreshOnResume(WishStoreV2Fragment fragment) {
        if (fragment.isResumed()) {
            if (fragment.getContext() != null && fragment.adapter != null) {
                int current = AppUtils.getFirstDayOfWeek(fragment.getContext());
                int lastTheme = fragment.lastTheme;
                // -1 means no value has been recorded yet, so the current one is stored rather
                // than compared.
                if (lastTheme == -1) {
                    fragment.lastTheme = current;
                    if (fragment.adapter.c() > 0) {
                        fragment.adapter.f();
                    }
                } else if (lastTheme != current) {
                    // 值变化后整体刷新列表
                    fragment.lastTheme = current;
                    fragment.adapter.f();
                }
            }
            // The help flag is persisted only once, when it flips from false to true.
            if (!fragment.helpShown) {
                fragment.helpShown = true;
                app.helpers.AppUtils.setSharedPrefBoolean(fragment.getActivity(), "status", "hadShowWishHelp", true);
            }
        }
    }

    /**
     * Sets the list's bottom padding from CoinChangeFloatingTip.getTipOffset, so the last items
     * can scroll clear of the floating tip.
     */
    public final void updatePadding() {
        if (binding == null || getContext() == null) return;

        RecyclerView rv = binding.listView;
        // 计算底部偏移量
        int bottomOffset = CoinChangeFloatingTip.getTipOffset(getContext(), rv, getResources().getDimensionPixelSize(2131165446));

        // 仅在实际变化时调用 setPadding
        if (rv.getPaddingBottom() != bottomOffset) {
            rv.setPadding(rv.getPaddingLeft(), rv.getPaddingTop(), rv.getPaddingRight(), bottomOffset);
        }
    }

    public final void onTabSelected(GroupItem item) {
        if (item == null) return;
        // Clicking the tab that is already selected does nothing.
        if (selectedGroupId == item.groupId) return;
        // Sets the shared loading state to true before the list is rebuilt.
        UiStateHolder.instance.loading.k(Boolean.TRUE);
        selectedGroupId = item.groupId;

        // 设置pending标志,刷新后自动调整Tab位置
        isTabSelectionPending = true;
        // 标记下次刷新需要动画，因为点击 Tab 逻辑会立即触发 refreshWishList
        shouldAnimateNextRefresh = true;

        // 立即反馈：移动指示器
        int targetIndex = findSelectedTabIndex();
        // The indicator moves right away, before the list is rebuilt.
        if (targetIndex >= 0 && binding != null && binding.tagTabList != null) {
            binding.tagTabList.selectTabAnimated(targetIndex);
        }

        if (binding != null && binding.listView != null) {
            // Cancels any running list animation and resets translation and alpha, so the
            // refreshed list does not appear shifted or faded.
            binding.listView.animate().cancel();
            binding.listView.setTranslationX(0.0F);
            binding.listView.setAlpha(1.0F);
        }
        refreshWishList();
        if (binding != null && binding.listView != null) {
            // Scrolls to the top after the new list is submitted, so the first wish of the new tab
            // is visible.
            binding.listView.scrollToPosition(0);
        }
    }

    /**
     * Reads three viewModel flags with Boolean.TRUE and FALSE equals, so null values count as
     * neither true nor false; it uses binding without a null check, so it must run after
     * inflation.
     */
    public final void updateEmptyText() {
        Boolean isEmpty = (Boolean) viewModel.emptyVisible.get();
        Boolean isRefresh = (Boolean) viewModel.refreshEnabled.get();
        Boolean isFilter = (Boolean) viewModel.filterActive.get();
        boolean isActiveFilter = Boolean.TRUE.equals(isFilter);
        if (isActiveFilter || Boolean.TRUE.equals(isEmpty)) {
            // An empty list with refresh disabled and no active filter gets its own text;
            // otherwise the text follows viewModel.showMode.
            if (Boolean.TRUE.equals(isEmpty) && Boolean.FALSE.equals(isRefresh) && !isActiveFilter) {
                binding.titleText.setText(getResources().getText(2132018399));
                return;
            }
            // A showMode other than 1, 2 or 3 leaves the current text unchanged.
            switch (viewModel.showMode) {
                case 1:
                    binding.titleText.setText(getResources().getText(2132017653));
                    return;
                case 2:
                    binding.titleText.setText(getResources().getText(2132017651));
                    return;
                case 3:
                    binding.titleText.setText(getResources().getText(2132017649));
                    return;
            }
        }
    }

    /**
     * Returns the groups from groups that are referenced by at least one wish with a positive
     * group id, in groups order, then passes that list to b_2.B before returning it.
     */
    public final List<WishGroupEntity> getGroupsWithWishes() {
        // 前置检查
        if (wishes.isEmpty() || groups.isEmpty()) {
            return Collections.emptyList();
        }

        // 提取并过滤无效的 groupId
        final HashSet<Long> present = new HashSet<>();
        for (WishWithRecordEntity wish : wishes) {
            if (wish == null || wish.getWishEntity() == null) continue;

            int gid = wish.getWishEntity().getGroup_id();
            if (gid > 0) {  // 只添加有效的 ID（>0）
                present.add((long) gid);
            }
        }

        // 如果没有有效分组，直接返回空
        if (present.isEmpty()) {
            return Collections.emptyList();
        }

        // 过滤匹配的分组
        final ArrayList<WishGroupEntity> result = new ArrayList<>();
        for (WishGroupEntity group : groups) {
            if (group != null && present.contains(group.getGroup_id())) {
                result.add(group);
            }
        }

        com.google.firebase.b_2.B(result);

        return result;
    }

    /**
     * Collects wishes whose normalised group id equals groupId; passing -1 returns the ungrouped
     * ones.
     */
    public final ArrayList<WishWithRecordEntity> getWishesInGroup(int groupId) {
        final ArrayList<WishWithRecordEntity> result = new ArrayList<>();
        for (WishWithRecordEntity wish : wishes) {
            // 统一转换：无效或 <=0 的都算作 -1（未分组）
            int normalizedGid = -1;
            if (wish != null && wish.getWishEntity() != null) {
                int gid = wish.getWishEntity().getGroup_id();
                if (gid > 0) {
                    normalizedGid = gid;
                }
            }

            if (normalizedGid == groupId) {
                result.add(wish);
            }
        }
        return result;
    }

    /** Drag state of ItemDragCallback: the locked wish id, whether the order changed, and the group moved in. */
    public long lastRefreshTime = Long.MIN_VALUE;
    public boolean dirty = false;
    public int lastKnownValue = Integer.MIN_VALUE;
}
