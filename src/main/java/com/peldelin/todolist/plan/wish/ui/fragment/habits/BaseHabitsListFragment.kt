/*
 * A base list fragment that holds the state its subclasses share: the binding, the two item
 * decorations, the loaded flag, the group id and the tab index. onCreate builds both decorations
 * and reads the group id from the arguments, then calls setupContent last, so any override sees
 * those fields already set. setupContent hands off to createAdapter, which returns null unless a
 * subclass overrides it. The alias properties read and write the same fields under other names.
 */
package com.peldelin.todolist.plan.wish.ui.fragment.habits

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import app.group.list.HabitItemAccessor
import app.binding.RecyclerBinding
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.dranenix.SpacingItemDecoration
import app.reward.ZeroSpacingItemDecoration
import app.toast.ToastHelper

abstract class BaseHabitsListFragment : Fragment() {

    var binding: RecyclerBinding? = null
    var spacingDecoration: SpacingItemDecoration? = null
    var listState: ZeroSpacingItemDecoration? = null
    @Volatile
    var loaded = false
    /**
     * Stays -1000 when the fragment has no arguments, the same value HabitsListFragment uses for
     * its "all" group.
     */
    var groupId : Int = -1000
    var tabIndex : Int = -100

    open fun setupContent(): HabitItemAccessor? = createAdapter()

    /**
     * The older habit lists (HabitsListSingleFragment, HabitsListGroupFragment) build their adapter
     * here and read it back as adapter; they name the same state layoutStyle (tabIndex: 0 grid,
     * 1 list), gridDecoration / listDecoration (spacingDecoration / listState) and dataLoaded (loaded).
     */
    open fun createAdapter(): HabitItemAccessor? = null
    open val adapter: HabitItemAccessor? get() = null
    /**
     * Has no field of its own, so layoutStyle and tabIndex always hold the same value.
     */
    var layoutStyle: Int
        get() = tabIndex
        set(value) { tabIndex = value }
    val gridDecoration get() = spacingDecoration
    val listDecoration get() = listState
    var dataLoaded: Boolean
        get() = loaded
        set(value) { loaded = value }

    /**
     * Shows a toast only when diffday is positive; for example, 3 fills the template with 3, while
     * 0 or a negative count shows nothing.
     */
    fun showDayCountToast(diffday: Int) {
        if (diffday > 0) {
            val tpl = resources.getString(R.string.tip_day_count_since)
            val msg = String.format(tpl, diffday)
            ToastHelper.showInfo(msg, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        spacingDecoration = SpacingItemDecoration(
            HabitsApplication.getContext().resources.getDimensionPixelSize(R.dimen.padding_10),
            1
        )
        listState = ZeroSpacingItemDecoration()

        // If the bundle exists but has no "group_id" key, Bundle.getInt returns 0, not -1000.
        groupId = if (arguments != null) requireArguments().getInt("group_id") else -1000
        val groupName = if (arguments != null) {
            requireArguments().getString("group_name")
        } else {
            HabitsApplication.getContext().resources.getString(R.string.all_habits)
        }
        Log.i("lucatime1", Thread.currentThread().name + ":" + "HabitsListSingleFragment onCreate " + groupId)
        // Runs after the decorations and groupId are assigned, so overrides of setupContent or
        // createAdapter can rely on them.
        setupContent()
    }
}
