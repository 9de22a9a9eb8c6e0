/*
 * Supplies four fixed pages to a ViewPager as fragments and keeps one fragment instance per page
 * for the adapter's lifetime. instantiateItem, destroyItem and setPrimaryItem only queue work on a
 * shared pending transaction, and finishUpdate commits it; the pager brackets each batch with
 * startUpdate and finishUpdate. Added pages are capped at STARTED, and setPrimaryItem lets the
 * selected page resume while capping the previous one back. Removed pages leave their saved state
 * in savedStates by position, and saveState and restoreState carry those states and the active
 * fragments across recreation.
 */
package app.group.list

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.PagerAdapter
import app.adapter.CalendarUtils
import com.peldelin.todolist.plan.wish.ui.fragment.chart.StatisticsHubFragment
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListFragment
import com.peldelin.todolist.plan.wish.ui.fragment.mine.MineFragment
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment

class MainPagerAdapter(
    private val fragmentManager: FragmentManager,
) :
    PagerAdapter() {

    /**
     * 可见
     */
    private val BEHAVIOR_SET_USER_VISIBLE_HINT = 0

    /**
     * 表示 ViewPage 有多个可见 Fragment 的情况
     * 仅在当前 Fragment 是 RESUMED 的状态才为可见
     */
    private val BEHAVIOR_SET_USER_MAX_LIFECYCLE = 1


    /**
     * Indexed by position, where a null slot means no fragment is attached. The list grows with
     * null padding as needed.
     */
    private val fragments: ArrayList<Fragment?> = ArrayList<Fragment?>()

    /**
     * Opened lazily by whichever callback needs it first and cleared by finishUpdate.
     */
    private var curTransaction: FragmentTransaction? = null
    private val savedStates = ArrayList<Fragment.SavedState?>()
    private val behavior = BEHAVIOR_SET_USER_MAX_LIFECYCLE

    /**
     * Created on first use and reused afterwards, so a page removed in destroyItem returns as the
     * same object.
     */
    private val habitsListFragment by lazy {
        HabitsListFragment()
    }

    private val wishStoreFragment by lazy {
        WishStoreV2Fragment()
    }

    private val statisticsHubFragment by lazy {
        StatisticsHubFragment()
    }

    private val mineFragment by lazy {
        MineFragment()
    }

    private var isTransactionRunning = false
    private var currentPrimary: Fragment? = null

    /**
     * Keeps state only for a fragment still added. The padding lets position 3 be stored even when
     * savedStates holds one entry, and clearing currentPrimary makes the next setPrimaryItem treat
     * its page as new.
     */
    override fun destroyItem(pager: ViewGroup, position: Int, obj: Any) {
        val item = obj as Fragment
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction()
        }
        while (savedStates.size <= position) {
            savedStates.add(null)
        }
        savedStates[position] = if (item.isAdded)
            fragmentManager.saveFragmentInstanceState(item) else null
        fragments[position] = null
        curTransaction!!.remove(item)
        if (item == currentPrimary) {
            currentPrimary = null
        }
    }

    override fun finishUpdate(pager: ViewGroup) {
        // The commit runs synchronously even after state is saved, and the flag stops a nested
        // finishUpdate from committing during one. The pending reference is cleared either way.
        val transaction = curTransaction
        if (transaction != null) {
            if (!isTransactionRunning) {
                try {
                    isTransactionRunning = true
                    transaction.commitNowAllowingStateLoss()
                } finally {
                    isTransactionRunning = false
                }
            }
            curTransaction = null
        }
    }

    /**
     * Matches the four positions in instantiateItem, where any other position falls back to the
     * habits page.
     */
    override fun getCount(): Int {
        return 4
    }

    override fun instantiateItem(pager: ViewGroup, position: Int): Any {
        // A fragment already recorded here is returned without touching the transaction.
        if (fragments.size > position) {
            val existing = fragments[position]
            if (existing != null) {
                return existing
            }
        }
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction()
        }
        val fragment: Fragment = when (position) {
            0 -> habitsListFragment
            1 -> wishStoreFragment
            2 -> statisticsHubFragment
            3 -> mineFragment
            else -> habitsListFragment
        }

        // Restores a page destroyed earlier; for example, position 1 uses savedStates[1] if
        // destroyItem stored one.
        if (savedStates.size > position) {
            val savedState = savedStates[position]
            if (savedState != null) {
                fragment.setInitialSavedState(savedState)
            }
        }
        while (fragments.size <= position) {
            fragments.add(null)
        }
        fragment.setMenuVisibility(false)
        if (behavior == BEHAVIOR_SET_USER_VISIBLE_HINT) {
            fragment.setUserVisibleHint(false)
        }
        fragments[position] = fragment
        // The page is added into the container by pager.id. Under the STARTED cap it does not
        // resume until setPrimaryItem selects it.
        curTransaction!!.add(pager.id, fragment, null)
        if (behavior == BEHAVIOR_SET_USER_MAX_LIFECYCLE) {
            curTransaction!!.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
        }
        return fragment
    }

    /**
     * Matches by identity against the fragment's own view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return (obj as Fragment).view === view
    }

    /**
     * Replaces both lists from the bundle: states come from "states", and fragments come from keys
     * starting with f whose rest is the position, so f2 goes to position 2.
     */
    override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {
        if (parcelable != null) {
            val bundle = parcelable as Bundle
            bundle.classLoader = loader
            val parcelableArray = bundle.getParcelableArray("states")
            savedStates.clear()
            fragments.clear()
            if (parcelableArray != null) {
                for (index in parcelableArray.indices) {
                    savedStates.add(parcelableArray[index] as Fragment.SavedState?)
                }
            }
            for (key in bundle.keySet()) {
                if (key.startsWith("f")) {
                    val parseInt = Integer.parseInt(key.substring(1))
                    // Throws if the stored fragment is no longer active
                    val fragment: Fragment? = fragmentManager.getFragment(bundle, key)
                    if (fragment != null) {
                        while (fragments.size <= parseInt) {
                            fragments.add(null)
                        }
                        fragment.setMenuVisibility(false)
                        fragments[parseInt] = fragment
                    } else {
                        Log.w("FragmentStatePagerAdapt", "Bad fragment at key $key")
                    }
                }
            }
        }
    }

    /**
     * Returns null when there are no saved states and no added fragments; otherwise the bundle
     * holds the states array plus one entry per added fragment.
     */
    override fun saveState(): Parcelable? {
        var bundle: Bundle? = null
        if (savedStates.size > 0) {
            bundle = Bundle()
            val savedStateArr = arrayOfNulls<Fragment.SavedState>(savedStates.size)
            savedStates.toArray(savedStateArr)
            bundle.putParcelableArray("states", savedStateArr)
        }
        for (index in fragments.indices) {
            val fragment = fragments[index]
            if (fragment != null && fragment.isAdded) {
                if (bundle == null) {
                    bundle = Bundle()
                }
                fragmentManager.putFragment(
                    bundle, CalendarUtils.concat(
                        index, "f"
                    ), fragment
                )
            }
        }
        return bundle
    }

    /**
     * Acts only when the selection changes. Both lifecycle caps go into the pending transaction
     * and take effect in finishUpdate.
     */
    override fun setPrimaryItem(pager: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        if (fragment !== currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary!!.setMenuVisibility(false)
                if (behavior == BEHAVIOR_SET_USER_MAX_LIFECYCLE) {
                    if (curTransaction == null) {
                        curTransaction = fragmentManager.beginTransaction()
                    }
                    curTransaction!!.setMaxLifecycle(currentPrimary!!, Lifecycle.State.STARTED)
                } else {
                    currentPrimary!!.setUserVisibleHint(false)
                }
            }
            fragment.setMenuVisibility(true)
            if (behavior == BEHAVIOR_SET_USER_MAX_LIFECYCLE) {
                if (curTransaction == null) {
                    curTransaction = fragmentManager.beginTransaction()
                }
                curTransaction!!.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            } else {
                fragment.setUserVisibleHint(true)
            }
            currentPrimary = fragment
        }
    }

    /**
     * Pages are added into the container by this id, and -1 means the pager has none.
     */
    override fun startUpdate(pager: ViewGroup) {
        if (pager.id == -1) {
            throw IllegalStateException("ViewPager with adapter $this requires a view id")
        }
    }

}
