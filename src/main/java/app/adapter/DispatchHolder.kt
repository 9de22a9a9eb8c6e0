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
     * Kind 25 targets the group's overlay rather than the group itself.
     */
    constructor(group: android.view.ViewGroup) : this(kind = 25, target = group.overlay)

    /**
     * Kind 15 holds the initializer array that c(class, extras) searches.
     */
    constructor(initializers: Array<r0.d_2>) :
            this(kind = 15, target = initializers)

    // ── API ───────────────────────────────────────────────────────────
    override fun cancel() {}

    fun u(op: y0.a_2) {
        val t = target as RecyclerView
        // Values of op.a other than 1, 2, 4 and 8 are ignored.
        when (op.a) {
            1 -> t.x.f0(op.b, op.d)
            2 -> t.x.i0(op.b, op.d)
            4 -> t.x.j0(op.b, op.d)
            8 -> t.x.h0(op.b, op.d)
        }
    }

    fun w(position: Int): y0.n0_2? {
        val t = target as RecyclerView
        val childCount = t.p.F()
        var result: y0.n0_2? = null
        for (index in 0 until childCount) {
            val holder = RecyclerView.M(t.p.E(index))
            // Holders for which j() is true are never returned, even when their position matches.
            if (holder != null && !holder.j() && holder.c == position) {
                result = holder
                // a matching holder whose view is not hidden is taken right away
                if (!(t.p.o as ArrayList<*>).contains(holder.a_3)) {
                    break
                }
            }
        }

        // A hidden match is remembered but the scan keeps looking for a visible one. If every
        // match is hidden, null is returned rather than the hidden holder.
        return if (result != null && !(t.p.o as ArrayList<*>).contains(result.a_3)) result else null
    }

    override fun s(key: String): Any {
        // Providers are tried in this fixed order, and the first that succeeds wins. Names not
        // installed on the device are dropped rather than treated as errors.
        val names = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val providers = ArrayList<Provider>(3)
        for (i in 0 until names.size) {
            val p = Security.getProvider(names[i])
            if (p != null) {
                providers.add(p)
            }
        }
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
        // Only the first failure is kept as the cause. When none of the providers is installed,
        // the list is empty and the cause is null.
        throw GeneralSecurityException("No good Provider found.", firstException)
    }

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

    override fun d(value: String) {
        when (kind) {
            4 -> {
                val i = value.toInt()
                // Only a parsed value of exactly 1 is stored as 1; any other number is stored as
                // 0. The label and UiUtils still receive the raw value, so 2 stores 0 but displays
                // as 2. A non-numeric value throws NumberFormatException from toInt.
                val status = if (i != 1) 0 else 1

                val setting = target as SettingsActivity

                AppUtils.setSharedPrefInt(
                    setting,
                    "status",
                    "habit_wish_card_font_size",
                    status
                )
                setting.languageText.text = FontSizeUtils.getFontSizeStatus(setting, i)
                UiUtils.instance.setCardFontSize(i)
            }
            else -> {
                val g = target as GroupEntity
                g.setGroup_name(value)
                val groupDao = HabitsDataBase.getInstance().groupDao()
                val db: HabitsDataBase = groupDao.db as HabitsDataBase_Impl
                // store the renamed group inside a transaction
                db.b()
                db.c()
                // y() runs in finally, so it is reached whether or not the update throws. B() is
                // reached only after the update returns.
                try {
                    (groupDao.updateAdapter as EntityDeletionUpdateBinder).update(g)
                    db.B()
                } finally {
                    db.y()
                }
                // Runs only after the transaction block completes. If the update throws, the
                // exception leaves this method and the widget is not refreshed.
                HabitsWidgetCache.refresh()
            }
        }
    }

    override fun l(i: Int, itemCount: Int, payload: Any?) {
        val t = target as y0.O_2
        t.a_3.d(i, itemCount, payload)
    }

    override fun q(selection: h7.a_2?) {
        selection?.let {
            val h = target as HabitsListFragment
            // Selecting the group already shown does nothing, so the same group is not switched to
            // again.
            if (h.selectedGroupId != it.a) {
                h.selectedGroupId = it.a
                h.showGroupFragment(it.b, it.a, false)
            }
        }
    }

    override fun n(isPrivateFlag: Boolean) {
        val h = target as SwitchButton
        // The switch shows the inverse of the flag, while the preference stores the flag itself.
        h.checked = !isPrivateFlag
        SettingsPrefs.setPrivateMode(isPrivateFlag)
    }

    override fun m(checked: Boolean) {
        // checked selects "bad" and unchecked selects "good". Re-selecting the current type is a
        // no-op.
        val habits_type = if (checked) "bad" else "good"
        val chart = target as DrateVikFragment
        val TAG = "DrateVikFragment.selectHabitType"

        // Any Throwable is logged and not rethrown. The steps after the failing one are skipped,
        // leaving the chart partly updated.
        try {
            if (chart.viewModel?.habitType != habits_type) {

                // The old chart and selection are cleared before the habit list reloads, so the
                // new type's data is not merged with the previous one's.
                chart.clearChart()
                chart.viewModel?.habitType = habits_type

                chart.viewModel?.selectedHabitId = -1
                chart.viewModel?.setSelectedHabits(emptySet())
                chart.clearSelectionCache()

                chart.loadHabitList()
                chart.updateHabitTabs()

                // Set to -1 a second time after loadHabitList and updateHabitTabs, so whatever
                // those leave is overwritten before the legend and data reload.
                chart.viewModel?.selectedHabitId = -1

                chart.legendContainer?.removeAllViews()
                chart.emptyView?.visibility = View.GONE

                chart.updateLegend()
                chart.loadChartData()
                chart.selectChart(-1)
            }
        } catch (e: Throwable) {
            DrateVikFragment.logError(TAG, e)
        }
    }

    override fun t(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    // Reads until len bytes are read or the stream ends; throws if nothing could be read.
    override fun read(dst: ByteArray, len: Int): Int {
        // A single InputStream.read may return fewer bytes than asked, so the loop keeps filling
        // from offset until len bytes arrive or the stream ends.
        var offset = 0
        var read = 0
        while (offset < len) {
            read = (target as InputStream).read(dst, offset, len - offset)
            if (read == -1) {
                break
            }
            offset += read
        }

        // A short read at end of stream returns the partial count. Only reaching end of stream
        // with nothing read throws. A len of 0 returns 0 without reading.
        if (offset == 0 && read == -1) {
            throw java.io.EOFException()
        }

        return offset
    }

    override fun skip(total: Long): Long {
        // A negative count skips nothing and returns 0. The return value is the number of bytes
        // actually skipped, which is less than total only when the stream ends first.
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

        // Example: total 10, skip() returns 4, then 0, then one byte is read and skip() returns 5.
        // toSkip ends at 0 and 10 is returned.
        return total - toSkip
    }

    override fun f(view: View): Boolean {
        when (kind) {
            2 -> {
                val t = target as SwipeDismissBehavior<*>
                if (t.canSwipeDismissView(view)) {
                    // Pick the side the view is moved out to from the swipe direction and layout direction.
                    val directionMultiplier = if (androidx.core.view.ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL) -1 else 1
                    // The flag is 1 when o is 0 on an RTL layout or o is 1 on an LTR layout. The
                    // view then moves to -width, otherwise to +width. Example: width 300, LTR, o
                    // == 1 gives -300.
                    val directionFlag: Int = if (((t.o == 0
                                && directionMultiplier == -1)
                                || (t.o == 1
                                && directionMultiplier == 1))
                    ) 0x1 else 0x0
                    val targetX = if (directionFlag != 0) -view.width else view.width

                    val alpha: Float = 0f

                    androidx.core.view.ViewCompat.offsetLeftAndRight(view, targetX)

                    view.alpha = alpha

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
        return when (kind) {
            17 -> {
                // Kind 17 builds a resource loader on top of whichever Uri-to-InputStream loader
                // the registry holds. Every other kind wraps this holder.
                val loader = decoderRegistry.c(Uri::class.java, InputStream::class.java)
                s1.b_2(target as Resources, loader)
            }
            else -> s1.z_2(this)
        }
    }

    override fun a(c: Class<*>): androidx.lifecycle.e0_2 {
        // This factory refuses creation without extras; callers must use c(class, extras).
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")

    }

    override fun c(c: Class<*>, extras: r0.c_2): androidx.lifecycle.e0_2 {
        var result: androidx.lifecycle.e0_2? = null
        // The loop does not stop at the first match, so the last initializer registered for a
        // class is the one used. An empty array, or a last match whose value is not an e0_2,
        // throws.
        for (holder in (target as Array<r0.d_2>)) {
            if (holder.a == c) {
                val value = holder.b.invoke(extras)
                result = value as? androidx.lifecycle.e0_2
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
        // A null package name is turned into the same NullPointerException a provider method
        // raises for a null result.
        return ((target as G3.f_2).c as Context).packageName ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    override fun getUInt16(): Int {
        // Big-endian: the first byte read is the high byte, because Kotlin evaluates the left
        // operand first. Bytes 0x12 then 0x34 give 0x1234 (4660). End of stream on either byte
        // throws.
        return (getUInt8().toInt() shl 8) or getUInt8().toInt()
    }

    override fun getUInt8(): Short {
        // read() gives 0..255, or -1 at end of stream. The Short result is therefore never
        // negative.
        val b = (target as InputStream).read()
        if (b == -1) {
            throw java.io.EOFException()
        }

        return b.toShort()
    }

    override fun v() {
        val u = target as EditWishFragment
        val s = com.bumptech.glide.e_2.p(u.selection)

        u.viewModel?.selectionText?.set(s)
    }

    override fun h(): File? {
        val applicationContext = target as Context
        // externalCacheDir is null when external storage is unavailable, and the method then
        // returns null. The returned subdirectory is not created here.
        val cache: File? = applicationContext.externalCacheDir
        return if (cache == null) {
            null
        } else File(cache, "image_manager_disk_cache")
    }

    override fun j(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)
    }

    override fun A(menu: MenuBuilder) {
        val t = target as K_2

        val toolbar = t.a.a
        // If p() is true the panel is closed. Otherwise the menu is opened only when
        // onPreparePanel accepts it.
        if (toolbar.p()) {
            t.b.onPanelClosed(108, menu)
        } else if (t.b.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            t.b.onMenuOpened(108, menu)
        }
    }

    fun x(positionStart: Int, itemCount: Int, payload: Any?) {
        val t = target as RecyclerView

        val children = t.p
        val recycler = t.m
        val positionEnd = positionStart + itemCount
        val childCount = children.F()
        for (i in 0 until childCount) {
            val child = children.E(i)
            val holder = RecyclerView.M(child)
            if (holder == null || holder.q()) {
                continue
            }

            // The changed range is half-open: positionStart 3 with itemCount 2 touches positions 3
            // and 4 only.
            if (holder.c >= positionStart && holder.c < positionEnd) {
                holder.a(2)
                if (payload == null) {
                    holder.a(1024)
                } else if ((holder.j and 0x400) == 0) {
                    if (holder.k == null) {
                        // k and l are created together; l is a read-only view over k, so both see
                        // the same payloads.
                        holder.k = ArrayList()
                        holder.l = Collections.unmodifiableList(holder.k)
                    }
                    holder.k.add(payload)
                }
                (child.layoutParams as Y_2).c = true
            }
        }
        val cached = recycler.c
        // Walked from the last index down, so if g(j) removes entry j, the entries still to visit
        // keep their indices.
        for (j in cached.size - 1 downTo 0) {
            val holder = cached[j] as y0.n0_2?
            if (holder != null) {
                val position = holder.c
                if (position >= positionStart && position < positionEnd) {
                    holder.a(2)
                    recycler.g(j)
                }
            }
        }
        t.v0 = true
    }

    fun y(positionStart: Int, itemCount: Int) {
        val t = target as RecyclerView

        val children = t.p
        val childCount = children.F()
        for (i in 0 until childCount) {
            val holder = RecyclerView.M(children.E(i))
            if (holder == null || holder.q()) {
                continue
            }
            // Holders at positionStart or later get itemCount. Example: inserting 2 at 5 passes 2
            // to the holders at 5, 7 and beyond; those at 0..4 are untouched. The cached pass
            // below skips only null entries.
            if (holder.c >= positionStart) {
                holder.n(itemCount, false)
                t.r0.f = true
            }
        }
        val cached = t.m.c
        for (i in 0 until cached.size) {
            val holder = cached[i] as y0.n0_2?
            if (holder != null && holder.c >= positionStart) {
                holder.n(itemCount, false)
            }
        }
        t.requestLayout()
        t.u0 = true
    }

    fun z(from: Int, to: Int) {
        val t = target as RecyclerView

        val children = t.p
        val childCount = children.F()
        var inBetweenOffset = 1
        var minPosition: Int
        var maxPosition: Int
        // The holder at from is offset by the full distance. Every other holder in [min, max]
        // moves one step the opposite way. Example: from 2 to 5 gives +3 to the holder at 2 and -1
        // to those at 3..5. From 5 to 2 gives -3 to the holder at 5 and +1 to those at 2..4.
        if (from < to) {
            minPosition = from
            maxPosition = to
            inBetweenOffset = -1
        } else {
            minPosition = to
            maxPosition = from
        }
        for (i in 0 until childCount) {
            val holder = RecyclerView.M(children.E(i))
            if (holder == null) {
                continue
            }
            val position = holder.c
            // Both ends of the range are inclusive here, unlike the half-open range in x. Holders
            // with q() true are not skipped in this pass.
            if (position >= minPosition && position <= maxPosition) {
                if (position == from) {
                    holder.n(to - from, false)
                } else {
                    holder.n(inBetweenOffset, false)
                }
                t.r0.f = true
            }
        }
        val cached = t.m.c
        for (i in 0 until cached.size) {
            val holder = cached[i] as y0.n0_2?
            if (holder != null) {
                val position = holder.c
                if (position >= minPosition && position <= maxPosition) {
                    if (position == from) {
                        holder.n(to - from, false)
                    } else {
                        holder.n(inBetweenOffset, false)
                    }
                }
            }
        }
        t.requestLayout()
        t.u0 = true
    }

    /**
     * Synchronized so that concurrent returns to the shared deque do not interleave.
     */
    @Synchronized
    fun C(vh: l1.c_2) {
        // b and c are cleared before pooling, so a queued object holds no references from its last
        // use.
        vh.b = null
        vh.c = null
        @Suppress("UNCHECKED_CAST")
        (target as ArrayDeque<l1.c_2>).offer(vh)
    }

    // ── end API ───────────────────────────────────────────────────────

    companion object {
        /**
         * Kind 19 starts with no target. Kind 29 gets an empty deque that C() fills. Every other
         * kind gets an s1.l_2 built from 500L.
         */
        private fun initialTarget(kind: Int): Any? = when (kind) {
            19 -> null
            29 -> {
                // loads the utility class before the pool is created
                I1.p_2.a
                // 0 is only an initial capacity; ArrayDeque grows, so offer() in C() always
                // succeeds.
                ArrayDeque<l1.c_2>(0)
            }
            else -> {
                val s = s1.l_2(500L)
                s
            }
        }

    }

}
