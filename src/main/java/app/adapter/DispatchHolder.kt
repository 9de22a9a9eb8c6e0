/*
 * Routes callbacks from many library interfaces into one object: the kind passed at construction
 * picks which role it plays, and target holds the object that role acts on. Every method casts
 * target to the type it needs, so calling a method that belongs to another role fails with
 * ClassCastException. The roles include forwarding list-update events to a RecyclerView and its
 * layout manager, reading from an InputStream, trying security providers in turn, renaming groups
 * and changing settings, dismissing swiped views or open drawers, and creating ViewModels from
 * registered initializers. Only holders built with a single kind get their target from
 * initialTarget.
 */
package app.adapter

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.habits.dao.EntityDeletionUpdateBinder
import app.habits.dao.SettingsPrefs
import app.habits2.HabitsWidgetCache
import app.helpers.AppUtils
import common.FontSizeOptions as FontSizeUtils
import app.habits.dao.UiUtils
import app.wish.edit.EditWishFragment
import com.google.android.material.behavior.SwipeDismissBehavior
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity
import com.peldelin.todolist.plan.wish.ui.fragment.chart.DrateVikFragment
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListFragment
import com.lp.common.uimodule.switcher.SwitchButton
import app.adapter.K_2
import java.io.File
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import y0.Y_2

// One class serving many callback roles; [kind] selects the role and [target] holds its state.
internal class DispatchHolder(val kind: Int, var target: Any?) : k.j_2, U.v_2, A6.i_2, j3.a_2, g7.c_2, h2.b_2, m4.g, Y5.l_2, h7.d_2, q1.c_2, androidx.lifecycle.g0, s1.p_2<Any, Any>, s1.y_2, androidx.databinding.f_2, O0.a_2, v3.f_2, y0.J_2 {

    // ── constructors ──────────────────────
    constructor(kind: Int) : this(kind, initialTarget(kind))

    /**
     * The target is the group's overlay, not the group itself.
     */
    constructor(group: android.view.ViewGroup) : this(kind = 25, target = group.overlay)

    /**
     * c() searches this array for a ViewModel initializer.
     */
    constructor(initializers: Array<r0.d_2>) :
            this(kind = 15, target = initializers)

    // ── API ───────────────────────────────────────────────────────────
    override fun cancel() {}

    /**
     * op.a picks the call: 1 adds, 2 removes, 4 updates with op.c as payload, and 8 moves one item
     * from op.b to op.d. Any other code, or a missing layout manager, does nothing.
     */
    fun u(op: y0.a_2) {
        val t = target as RecyclerView
        when (op.a) {
            1 -> t.layoutManager?.onItemsAdded(t, op.b, op.d)
            2 -> t.layoutManager?.onItemsRemoved(t, op.b, op.d)
            4 -> t.layoutManager?.onItemsUpdated(t, op.b, op.d, op.c)
            8 -> t.layoutManager?.onItemsMoved(t, op.b, op.d, 1)
        }
    }

    fun w(position: Int): y0.n0_2? {
        // The view's own look-up: the holder laid out at this position, a visible one before a hidden one.
        return (target as RecyclerView).findViewHolderForPosition(position) as? y0.n0_2
    }

    /**
     * Providers are tried in the listed order, and names not installed are skipped. The first
     * provider for which f succeeds gives the result. For example, if only "AndroidOpenSSL" is
     * installed and f throws for it, a GeneralSecurityException is thrown with that exception as
     * cause. If no provider is installed, the cause is null.
     */
    override fun s(key: String): Any {
        val names = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val providers = ArrayList<Provider>(3)
        for (i in 0 until names.size) {
            val p = Security.getProvider(names[i])
            if (p != null) {
                providers.add(p)
            }
        }
        // Only the first failure is kept as the cause; later failures are dropped.
        var firstException: Exception? = null
        for (p in providers) {
            try {
                return (target as m4.i_2).f(key, p)
            } catch (e: Exception) {
                if (firstException == null) {
                    firstException = e
                }
            }
        }
        throw GeneralSecurityException("No good Provider found.", firstException)
    }

    /**
     * This method, i, e and l pass their range arguments unchanged to different methods of the
     * target's a_3.
     */
    override fun g(i: Int, itemCount: Int) {
        val t = target as y0.O_2
        t.a_3.c(i, itemCount)
    }

    override fun i(i: Int, itemCount: Int) {
        val t = target as y0.O_2
        t.a_3.e(i, itemCount)
    }

    override fun e(i: Int, itemCount: Int) {
        val t = target as y0.O_2
        t.a_3.f(i, itemCount)
    }

    /**
     * Kind 4 applies a card font size; every other kind renames the GroupEntity held in target.
     */
    override fun d(value: String) {
        when (kind) {
            4 -> {
                // A value that is not a number throws NumberFormatException before anything is
                // stored.
                val i = value.toInt()
                // Only "1" stores status 1, and any other number stores 0. The label and UiUtils
                // still get the raw i, so "2" stores 0 but shows and applies size 2.
                val status = if (i != 1) 0 else 1

                val setting = target as SettingsActivity

                AppUtils.setSharedPrefInt(
                    setting,
                    "status",
                    "habit_wish_card_font_size",
                    status
                )
                setting.languageText.text = FontSizeUtils.getFontSizeStatus(setting, i)
                UiUtils.setCardFontSize(i)
            }
            else -> {
                // The new name is set on the entity first, so the update below writes it.
                val g = target as GroupEntity
                g.setGroup_name(value)
                val groupDao = HabitsDataBase.getInstance().groupDao()
                val db: HabitsDataBase = groupDao.db as HabitsDataBase_Impl
                // store the renamed group inside a transaction
                db.b()
                db.c()
                try {
                    (groupDao.updateAdapter as EntityDeletionUpdateBinder).update(g)
                    db.B()
                } finally {
                    // Because y runs in finally, it runs even when the update throws; in that case
                    // B is skipped.
                    db.y()
                }
                // An exception from the update propagates past the finally, so the widget cache is
                // refreshed only after a successful write.
                HabitsWidgetCache.refresh()
            }
        }
    }

    override fun l(i: Int, itemCount: Int, payload: Any?) {
        val t = target as y0.O_2
        t.a_3.d(i, itemCount, payload)
    }

    /**
     * A null selection is ignored. Picking the group already selected does not reload its
     * fragment.
     */
    override fun q(selection: h7.a_2?) {
        selection?.let {
            val h = target as HabitsListFragment
            if (h.selectedGroupId != it.a) {
                h.selectedGroupId = it.a
                h.showGroupFragment(it.b, it.a, false)
            }
        }
    }

    override fun n(isPrivateFlag: Boolean) {
        val h = target as SwitchButton
        // The switch shows the inverse of the flag, while the preference stores the flag itself:
        // true leaves the switch unchecked.
        h.checked = !isPrivateFlag
        SettingsPrefs.setPrivateMode(isPrivateFlag)
    }

    override fun m(checked: Boolean) {
        // Checked maps to "bad" and unchecked to "good". When the type is unchanged, nothing is
        // reset or reloaded.
        val habits_type = if (checked) "bad" else "good"
        val chart = target as DrateVikFragment
        val TAG = "DrateVikFragment.selectHabitType"

        try {
            if (chart.viewModel?.habitType != habits_type) {

                chart.clearChart()
                chart.viewModel?.habitType = habits_type

                chart.viewModel?.selectedHabitId = -1
                chart.viewModel?.setSelectedHabits(emptySet())
                chart.clearSelectionCache()

                chart.loadHabitList()
                chart.updateHabitTabs()

                // The selection is set to -1 again after the list and tabs reload, so the legend
                // and chart load with it at -1 whatever those calls left.
                chart.viewModel?.selectedHabitId = -1

                chart.legendContainer?.removeAllViews()
                chart.emptyView?.visibility = View.GONE

                chart.updateLegend()
                chart.loadChartData()
                chart.selectChart(-1)
            }
        } catch (e: Throwable) {
            // Any Throwable is logged and swallowed, so a failure partway through leaves the later
            // steps undone.
            DrateVikFragment.logError(TAG, e)
        }
    }

    override fun t(menu: MenuBuilder, item: MenuItem): Boolean {
        // Returning false leaves the item unhandled here.
        return false
    }

    // Reads until len bytes are read or the stream ends; throws if nothing could be read.
    override fun read(dst: ByteArray, len: Int): Int {
        // Example: len 10 and a stream that gives 4 bytes and then -1 returns 4. With len 0 the
        // loop never runs, and 0 is returned without an exception.
        var offset = 0
        var read = 0
        while (offset < len) {
            read = (target as InputStream).read(dst, offset, len - offset)
            if (read == -1) {
                break
            }
            offset += read
        }

        if (offset == 0 && read == -1) {
            throw java.io.EOFException()
        }

        return offset
    }

    override fun skip(total: Long): Long {
        // A negative request skips nothing and reports 0.
        if (total < 0) {
            return 0
        }

        var toSkip = total
        while (toSkip > 0) {
            val skipped = (target as InputStream).skip(toSkip)
            if (skipped > 0) {
                toSkip -= skipped
            } else {
                // skip() made no progress, so fall back to reading a single byte
                if ((target as InputStream).read() == -1) {
                    break

                } else {
                    toSkip--
                }
            }
        }

        // This is the count actually skipped. Example: total 10 and a stream that ends after 6
        // bytes leaves toSkip at 4, so 6 is returned.
        return total - toSkip
    }

    override fun f(view: View): Boolean {
        // Kind 2 dismisses a swiped view; every other kind closes a drawer.
        when (kind) {
            2 -> {
                val t = target as SwipeDismissBehavior<*>
                if (t.canSwipeDismissView(view)) {
                    // Pick the side the view is moved out to from the swipe direction and layout direction.
                    val directionMultiplier = if (androidx.core.view.ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL) -1 else 1
                    // The flag is 1 when t.o is 0 under RTL or t.o is 1 under LTR. Example: LTR
                    // with t.o 1 gives targetX = -width, which moves the view left.
                    val directionFlag: Int = if (((t.o == 0
                                && directionMultiplier == -1)
                                || (t.o == 1
                                && directionMultiplier == 1))
                    ) 0x1 else 0x0
                    val targetX = if (directionFlag != 0) -view.width else view.width

                    val alpha: Float = 0f

                    // The view is shifted by targetX from where it is now, not moved to an
                    // absolute x.
                    androidx.core.view.ViewCompat.offsetLeftAndRight(view, targetX)

                    view.alpha = alpha
                    // With no listener, the view is still moved and hidden, and true is returned.
                    t.listener?.onDismiss(view)

                    return true
                }
            }
            else -> {
                val t = target as DrawerLayout
                // Returns true only when the drawer is open and is not locked open. In every
                // other case, and for kind 2 when w(view) fails, the method returns false.
                if (t.isDrawerOpen(view) && t.getDrawerLockMode(view) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                    t.closeDrawer(view, true)
                    return true
                }
            }
        }

        return false
    }

    override fun k(decoderRegistry: s1.u_2): s1.o_2<out Any, out Any> {
        // Kind 17 builds an s1.b_2 from the Resources target and the registry's Uri-to-InputStream
        // loader; any other kind wraps this holder.
        return when (kind) {
            17 -> {
                val loader = decoderRegistry.c(Uri::class.java, InputStream::class.java)
                s1.b_2(target as Resources, loader)
            }
            else -> s1.z_2(this)
        }
    }

    override fun a(c: Class<*>): androidx.lifecycle.ViewModel {
        // This always throws; only the form that takes extras creates a ViewModel.
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")

    }

    override fun c(c: Class<*>, extras: r0.c_2): androidx.lifecycle.ViewModel {
        var result: androidx.lifecycle.ViewModel? = null
        // The loop does not stop at the first match, so the last initializer registered for a
        // class is the one used. An empty array, or a last match whose value is not a ViewModel,
        // throws.
        for (holder in (target as Array<r0.d_2>)) {
            // Classes are compared with ==, so a subclass does not match an initializer registered
            // for its parent.
            if (holder.a == c) {
                val value = holder.b.invoke(extras)
                result = value as? androidx.lifecycle.ViewModel
            }
        }
        if (result == null) {
            throw IllegalArgumentException("No initializer set for given class ${c.name}")
        }
        return result
    }

    override fun b(): View {
        return target as ConstraintLayout
    }

    override fun get(): Any {
        // The package name comes from the Context held in the target's c field; a null name throws
        // NullPointerException.
        return ((target as G3.f_2).c as Context).packageName ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    override fun getUInt16(): Int {
        // The bytes are big-endian: the first read is the high byte because Kotlin evaluates the
        // left operand first. Example: 0x01 then 0x02 gives 258.
        return (getUInt8().toInt() shl 8) or getUInt8().toInt()
    }

    override fun getUInt8(): Short {
        // The result is 0 to 255; -1 means the stream has ended, and that throws EOFException.
        val b = (target as InputStream).read()
        if (b == -1) {
            throw java.io.EOFException()
        }

        return b.toShort()
    }

    override fun v() {
        val u = target as EditWishFragment
        // With a null viewModel the computed text is discarded.
        val s = com.bumptech.glide.e_2.p(u.selection)

        u.viewModel?.selectionText?.set(s)
    }

    override fun h(): File? {
        val applicationContext = target as Context
        // externalCacheDir is null when shared storage is unavailable, and then no directory is
        // returned. The returned directory is not created here.
        val cache: File? = applicationContext.externalCacheDir
        return if (cache == null) {
            null
        } else File(cache, "image_manager_disk_cache")
    }

    override fun j(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)
    }

    override fun A(menu: MenuBuilder) {
        // If the overflow menu is showing, the panel is reported closed. Otherwise it is reported
        // opened only when onPreparePanel accepts the menu.
        val t = target as K_2

        val toolbar = t.a
        if (toolbar.isOverflowMenuShowing) {
            t.b.onPanelClosed(108, menu)
        } else if (t.b.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            t.b.onMenuOpened(108, menu)
        }
    }

    /**
     * With no adapter attached, this method, y and z do nothing.
     */
    fun x(positionStart: Int, itemCount: Int, payload: Any?) {
        // The view marks the changed holders and drops their cached copies itself (its child and
        // holder bookkeeping is private to the library).
        (target as RecyclerView).adapter?.notifyItemRangeChanged(positionStart, itemCount, payload)
    }

    fun y(positionStart: Int, itemCount: Int) {
        // The view offsets the holders at and after positionStart itself.
        (target as RecyclerView).adapter?.notifyItemRangeInserted(positionStart, itemCount)
    }

    fun z(from: Int, to: Int) {
        // The view offsets the holders between the two positions itself.
        (target as RecyclerView).adapter?.notifyItemMoved(from, to)
    }

    @Synchronized
    fun C(vh: l1.c_2) {
        // Both fields are cleared before pooling, so a pooled entry keeps no earlier values.
        vh.b = null
        vh.c = null
        @Suppress("UNCHECKED_CAST")
        (target as ArrayDeque<l1.c_2>).offer(vh)
    }

    // ── end API ───────────────────────────────────────────────────────

    companion object {
        /**
         * Only the single-kind constructor uses this: 19 gets null, 29 a deque pool and every
         * other kind an s1.l_2(500L). Roles that cast target to another type must be built with
         * the two-argument constructor.
         */
        private fun initialTarget(kind: Int): Any? = when (kind) {
            19 -> null
            29 -> {
                // loads the utility class before the pool is created
                I1.p_2.a
                ArrayDeque<l1.c_2>(0)
            }
            else -> {
                val s = s1.l_2(500L)
                s
            }
        }

    }

}
