/*
 * Lists the habit groups and the wish groups in one RecyclerView, swapping between two
 * GroupAdapter instances according to the selected capsule tab. onCreate first restores the tab.
 * It then starts Room live queries on the Group and WishGroup tables, whose results go to
 * GroupListCallback, and fills both adapters once directly from the DAOs. Last, it attaches the
 * adapter for the current tab and the drag helper. currentTab is the shared state: the tab view,
 * updateAdapter and the saved bundle all use it, and updateAdapter must run again after it
 * changes.
 */
package com.peldelin.todolist.plan.wish.ui.activity.group

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.group.list.GroupAdapter
import app.group.listeners.GroupClickListener
import app.group.listeners.GroupListCallback
import app.group.listeners.ItemDragCallback
import app.group.listeners.ObjectDelegate
import app.habits.background.BackgroundTaskCallable
import app.sync.ObserverFunctionAdapter
import com.bumptech.glide.c_2
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.dranenix.ItemDiffCallback
import com.peldelin.todolist.plan.wish.ui.widget.CapsuleTabView
import androidx.recyclerview.widget.ItemTouchHelper as ItemTouchAttacher

class GroupManagerActivity : BaseActivity() {
    lateinit var listGroup: RecyclerView
    @JvmField var groupAdapter: GroupAdapter? = null
    @JvmField var wishGroupAdapter: GroupAdapter? = null
    @JvmField
    var currentTab = 0
    var createdFragment = false
    /**
     * One helper serves the whole list, so a drag acts on whichever adapter is attached at the
     * time; it is built with the activity but attached only in onCreate, after the list exists.
     */
    val itemTouchHelper: ItemTouchAttacher = ItemTouchAttacher(ItemDragCallback(0, this))

    /**
     * Swaps the adapter on the same RecyclerView and keeps its layout manager and touch helper;
     * currentTab 0 picks groupAdapter, and any other value picks wishGroupAdapter. Called before
     * onCreate creates the adapters, it would attach null.
     */
    fun updateAdapter() {
        listGroup!!.setAdapter(if (currentTab == 0) groupAdapter else wishGroupAdapter)
    }

    override fun getView(): View? {
        return findViewById(R.id.group_manager_container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_manager)
        attachView(findViewById(R.id.title_bar), this)
        listGroup = findViewById(R.id.recyclerview)
        // A saved tab takes priority over defaultTab, so recreation keeps the tab that was open.
        currentTab = if (savedInstanceState != null) savedInstanceState.getInt("state_current_tab") else defaultTab

        // Live query on the Group table
        val groupDao = HabitsDataBase.getInstance().groupDao()
        val groupQuery = c_2.a(0, "SELECT * FROM 'Group'")
        val groupDatabase: HabitsDataBase = groupDao.database as HabitsDataBase_Impl
        // Room's invalidation tracker re-runs the callable after each change to the Group table
        // and emits the new result; observing with this activity ties delivery to its lifecycle.
        groupDatabase.invalidationTracker.createLiveData(arrayOf("Group"), false, BackgroundTaskCallable(groupDao, 8, groupQuery))
            .observe(this, ObserverFunctionAdapter(4, GroupListCallback(this, 0)))

        // Live query on the WishGroup table
        val wishGroupDao = HabitsDataBase.getInstance().wishGroupDao()
        val wishGroupQuery = c_2.a(0, "SELECT * FROM 'WishGroup'")
        val wishGroupDatabase: HabitsDataBase = wishGroupDao.database as HabitsDataBase_Impl
        wishGroupDatabase.invalidationTracker.createLiveData(arrayOf("WishGroup"), false, BackgroundTaskCallable(wishGroupDao, 9, wishGroupQuery))
            .observe(this, ObserverFunctionAdapter(4, GroupListCallback(this, 1)))

        groupAdapter = GroupAdapter(ItemDiffCallback(2))
        groupAdapter!!.activity = this
        wishGroupAdapter = GroupAdapter(this)
        // These direct reads fill both adapters before any live-query result can arrive, so the
        // list has rows as soon as updateAdapter attaches one; later changes come through the
        // observers.
        val groups = HabitsDataBase.getInstance().groupDao().getAllGroups()
        b_2.y(groups)
        groupAdapter?.setGroups(groups)
        val wishGroups = HabitsDataBase.getInstance().wishGroupDao().getAllWishGroups()
        b_2.B(wishGroups)
        wishGroupAdapter?.setGroups(wishGroups)
        listGroup!!.setLayoutManager(LinearLayoutManager(this))
        updateAdapter()
        itemTouchHelper.attachToRecyclerView(listGroup)

        val habitTabs: CapsuleTabView = findViewById(R.id.habitTabs)
        // Label order fixes the indices: 0 is habit types and 1 is wishes, the same mapping
        // updateAdapter uses.
        habitTabs.setLabels(listOf(getString(R.string.habit_type), getString(R.string.common_wishes)))
        habitTabs.selectedIndex = currentTab
        habitTabs.listener = ObjectDelegate(0, this)
        findViewById<View>(R.id.archive).setOnClickListener(GroupClickListener(this, 0))
        findViewById<View>(R.id.toolbar_back).setOnClickListener(GroupClickListener(this, 1))
    }

    protected override fun onSaveInstanceState(outState: Bundle) {
        // Only the tab index is kept; both lists are rebuilt from the database in onCreate.
        outState.putInt("state_current_tab", currentTab)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val defaultTab = 0
    }

    /** Set by the drag callback when the group order changed; clearView then writes the sort numbers. */
    var isReady = false

    /** 0 while the habit groups are managed, 1 for the wish groups (the tab shown). */
    val mode: Int get() = currentTab
}
