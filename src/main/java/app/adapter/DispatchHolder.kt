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
import app.settings.FontSizeUtils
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
internal class DispatchHolder(val kind: Int, var target: Any?) : androidx.appcompat.widget.n0_2, k.j_2, U.v_2, A6.i_2, j3.a_2, g7.c_2, h2.b_2, m4.g, Y5.l_2, h7.d_2, q1.c_2, androidx.lifecycle.g0, s1.p_2, s1.y_2, androidx.databinding.f_2, O0.a_2, v1.j_2, v3.f_2, y0.J_2 {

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
                    (groupDao.updateAdapter as EntityDeletionUpdateBinder).w(g)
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
            if (h.currentGroupIndex != it.a) {
                h.currentGroupIndex = it.a
                h.switchGroup(it.b, it.a, false)
            }
        }
    }

    override fun n(isPrivateFlag: Boolean) {
        val h = target as SwitchButton
        // The switch shows the inverse of the flag, while the preference stores the flag itself.
        h.setChecked(!isPrivateFlag)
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
            throw com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException()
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
                if (t.w(view)) {
                    // Pick the side the view is moved out to from the swipe direction and layout direction.
                    val directionMultiplier = if (T.M_2.d(view) == View.LAYOUT_DIRECTION_RTL) -1 else 1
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

                    T.e0_2.l(view, targetX)

                    view.alpha = alpha

                    return true
                }
            }
            else -> {
                val t = target as DrawerLayout
                // Returns true only when k(view) holds and the drawer is not locked open. In every
                // other case, and for kind 2 when w(view) fails, the method returns false.
                if (DrawerLayout.k(view) && t.g(view) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                    t.b(view, true)
                    return true
                }
            }
        }

        return false
    }

    override fun k(decoderRegistry: s1.u_2): s1.o_2 {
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
                val value = (holder.b as p8.a_2).invoke(extras)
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
            throw com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException()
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

        @JvmStatic
        fun validateSchema(db: G0.c_2): q2.a_2 {
            // The capacity equals the number of columns that follow, 41.
            val _columnsHabits: MutableMap<String, D0.a_2> = HashMap(41)
            // Each column entry must agree with its CREATE statement in createAllTables. The third
            // argument follows NOT NULL, the fourth is 1 only for the primary-key column, and the
            // fifth is the default text exactly as written in SQL.
            _columnsHabits["habits_id"] = D0.a_2("habits_id", "INTEGER", true, 1, null, 1)
            _columnsHabits["content"] = D0.a_2("content", "TEXT", false, 0, null, 1)
            _columnsHabits["aphorism"] = D0.a_2("aphorism", "TEXT", false, 0, null, 1)
            _columnsHabits["begin_time"] = D0.a_2("begin_time", "TEXT", false, 0, null, 1)
            _columnsHabits["end_time"] = D0.a_2("end_time", "TEXT", false, 0, null, 1)
            _columnsHabits["create_time"] = D0.a_2("create_time", "TEXT", false, 0, null, 1)
            _columnsHabits["type"] = D0.a_2("type", "TEXT", false, 0, null, 1)
            _columnsHabits["is_common"] = D0.a_2("is_common", "INTEGER", false, 0, null, 1)
            _columnsHabits["repeat_unit"] = D0.a_2("repeat_unit", "INTEGER", false, 0, null, 1)
            _columnsHabits["customize_day_unit"] = D0.a_2("customize_day_unit", "INTEGER", false, 0, null, 1)
            _columnsHabits["record_count_in_unit_time"] = D0.a_2("record_count_in_unit_time", "INTEGER", false, 0, null, 1)
            _columnsHabits["when_show_in_week"] = D0.a_2("when_show_in_week", "TEXT", false, 0, null, 1)
            _columnsHabits["notice_times"] = D0.a_2("notice_times", "TEXT", false, 0, null, 1)
            _columnsHabits["coins"] = D0.a_2("coins", "INTEGER", true, 0, null, 1)
            _columnsHabits["coins_str"] = D0.a_2("coins_str", "TEXT", false, 0, null, 1)
            _columnsHabits["habits_status"] = D0.a_2("habits_status", "INTEGER", false, 0, null, 1)
            _columnsHabits["sort_number"] = D0.a_2("sort_number", "INTEGER", false, 0, null, 1)
            _columnsHabits["main_sort_number"] = D0.a_2("main_sort_number", "INTEGER", true, 0, "0", 1)
            _columnsHabits["icon_path"] = D0.a_2("icon_path", "TEXT", false, 0, null, 1)
            _columnsHabits["icon_theme_color"] = D0.a_2("icon_theme_color", "TEXT", false, 0, null, 1)
            _columnsHabits["group_id"] = D0.a_2("group_id", "INTEGER", false, 0, "1", 1)
            _columnsHabits["target_start_time"] = D0.a_2("target_start_time", "TEXT", false, 0, null, 1)
            _columnsHabits["target_num"] = D0.a_2("target_num", "INTEGER", false, 0, null, 1)
            _columnsHabits["target_num_finish_reward"] = D0.a_2("target_num_finish_reward", "TEXT", false, 0, null, 1)
            _columnsHabits["isTargetNonInterruptible"] = D0.a_2("isTargetNonInterruptible", "TEXT", false, 0, null, 1)
            _columnsHabits["num_incircle"] = D0.a_2("num_incircle", "INTEGER", false, 0, null, 1)
            _columnsHabits["reduce_coin_per"] = D0.a_2("reduce_coin_per", "TEXT", false, 0, null, 1)
            _columnsHabits["useCustomExtraPunchReward"] = D0.a_2("useCustomExtraPunchReward", "INTEGER", true, 0, "0", 1)
            // The default here is a quoted text literal, '0', matching DEFAULT '0' in the CREATE
            // statement. Neighbouring INTEGER columns use the bare 0.
            _columnsHabits["extraPunchReward"] = D0.a_2("extraPunchReward", "TEXT", false, 0, "'0'", 1)
            _columnsHabits["extraRecordMode"] = D0.a_2("extraRecordMode", "INTEGER", false, 0, "0", 1)
            _columnsHabits["random_range"] = D0.a_2("random_range", "INTEGER", false, 0, "0", 1)
            _columnsHabits["description"] = D0.a_2("description", "TEXT", false, 0, null, 1)
            _columnsHabits["show_description_card"] = D0.a_2("show_description_card", "INTEGER", true, 0, "0", 1)
            _columnsHabits["taskDuration"] = D0.a_2("taskDuration", "INTEGER", true, 0, null, 1)
            _columnsHabits["draneNixRecordTimeStyle"] = D0.a_2("draneNixRecordTimeStyle", "INTEGER", true, 0, "0", 1)
            _columnsHabits["show_week_heatmap"] = D0.a_2("show_week_heatmap", "INTEGER", true, 0, "0", 1)
            _columnsHabits["show_month_heatmap"] = D0.a_2("show_month_heatmap", "INTEGER", true, 0, "0", 1)
            _columnsHabits["show_year_heatmap"] = D0.a_2("show_year_heatmap", "INTEGER", true, 0, "0", 1)
            _columnsHabits["lastCheckTime"] = D0.a_2("lastCheckTime", "INTEGER", true, 0, null, 1)
            _columnsHabits["coinTypeUUID"] = D0.a_2("coinTypeUUID", "TEXT", true, 0, "'default'", 1)
            _columnsHabits["fineCoinTypeUUID"] = D0.a_2("fineCoinTypeUUID", "TEXT", true, 0, "'default'", 1)
            val _foreignKeysHabits: MutableSet<Nothing> = HashSet(0)
            val _indicesHabits: MutableSet<D0.d_2> = HashSet(0)
            val _infoHabits = D0.e_2("Habits", _columnsHabits, _foreignKeysHabits, _indicesHabits)
            val _existingHabits = D0.e_2.a(db, "Habits")
            if (!_infoHabits.equals(_existingHabits)) {
                return q2.a_2("Habits(com.peldelin.todolist.plan.wish.data.entity.HabitsEntity).\n Expected:\n$_infoHabits\n Found:\n$_existingHabits", false)
            }
            val _columnsHabitsRecord: MutableMap<String, D0.a_2> = HashMap(5)
            _columnsHabitsRecord["record_id"] = D0.a_2("record_id", "INTEGER", true, 1, null, 1)
            _columnsHabitsRecord["habits_id"] = D0.a_2("habits_id", "INTEGER", true, 0, null, 1)
            _columnsHabitsRecord["record_time"] = D0.a_2("record_time", "TEXT", false, 0, null, 1)
            _columnsHabitsRecord["real_coin"] = D0.a_2("real_coin", "TEXT", false, 0, null, 1)
            _columnsHabitsRecord["coinTypeUUID"] = D0.a_2("coinTypeUUID", "TEXT", true, 0, "'default'", 1)
            val _foreignKeysHabitsRecord: MutableSet<Nothing> = HashSet(0)
            val _indicesHabitsRecord: MutableSet<D0.d_2> = HashSet(1)
            _indicesHabitsRecord.add(D0.d_2("index_HabitsRecord_habits_id", false, listOf("habits_id"), listOf("ASC")))
            val _infoHabitsRecord = D0.e_2("HabitsRecord", _columnsHabitsRecord, _foreignKeysHabitsRecord, _indicesHabitsRecord)
            val _existingHabitsRecord = D0.e_2.a(db, "HabitsRecord")
            if (!_infoHabitsRecord.equals(_existingHabitsRecord)) {
                return q2.a_2("HabitsRecord(com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity).\n Expected:\n$_infoHabitsRecord\n Found:\n$_existingHabitsRecord", false)
            }
            val _columnsWish: MutableMap<String, D0.a_2> = HashMap(21)
            _columnsWish["wish_id"] = D0.a_2("wish_id", "INTEGER", true, 1, null, 1)
            _columnsWish["wish_content"] = D0.a_2("wish_content", "TEXT", false, 0, null, 1)
            _columnsWish["wish_price"] = D0.a_2("wish_price", "INTEGER", true, 0, null, 1)
            _columnsWish["wish_price_str"] = D0.a_2("wish_price_str", "TEXT", false, 0, null, 1)
            _columnsWish["status"] = D0.a_2("status", "INTEGER", false, 0, null, 1)
            _columnsWish["create_time"] = D0.a_2("create_time", "TEXT", false, 0, null, 1)
            _columnsWish["sort_number"] = D0.a_2("sort_number", "INTEGER", false, 0, null, 1)
            _columnsWish["icon_path"] = D0.a_2("icon_path", "TEXT", false, 0, null, 1)
            _columnsWish["icon_theme_color"] = D0.a_2("icon_theme_color", "TEXT", false, 0, null, 1)
            _columnsWish["repeat_unit"] = D0.a_2("repeat_unit", "INTEGER", false, 0, null, 1)
            _columnsWish["customize_day_unit"] = D0.a_2("customize_day_unit", "INTEGER", false, 0, null, 1)
            _columnsWish["record_maxcount_in_unit_time"] = D0.a_2("record_maxcount_in_unit_time", "INTEGER", false, 0, null, 1)
            _columnsWish["description"] = D0.a_2("description", "TEXT", false, 0, null, 1)
            _columnsWish["show_description_card"] = D0.a_2("show_description_card", "INTEGER", true, 0, "0", 1)
            _columnsWish["taskDuration"] = D0.a_2("taskDuration", "INTEGER", true, 0, null, 1)
            _columnsWish["draneNixRecordTimeStyle"] = D0.a_2("draneNixRecordTimeStyle", "INTEGER", true, 0, "0", 1)
            _columnsWish["show_week_heatmap"] = D0.a_2("show_week_heatmap", "INTEGER", true, 0, "0", 1)
            _columnsWish["show_month_heatmap"] = D0.a_2("show_month_heatmap", "INTEGER", true, 0, "0", 1)
            _columnsWish["show_year_heatmap"] = D0.a_2("show_year_heatmap", "INTEGER", true, 0, "0", 1)
            _columnsWish["group_id"] = D0.a_2("group_id", "INTEGER", true, 0, "-1", 1)
            _columnsWish["coinTypeUUID"] = D0.a_2("coinTypeUUID", "TEXT", true, 0, "'default'", 1)
            val _foreignKeysWish: MutableSet<Nothing> = HashSet(0)
            val _indicesWish: MutableSet<D0.d_2> = HashSet(0)
            val _infoWish = D0.e_2("Wish", _columnsWish, _foreignKeysWish, _indicesWish)
            val _existingWish = D0.e_2.a(db, "Wish")
            if (!_infoWish.equals(_existingWish)) {
                return q2.a_2("Wish(com.peldelin.todolist.plan.wish.data.entity.WishEntity).\n Expected:\n$_infoWish\n Found:\n$_existingWish", false)
            }
            val _columnsWishRecord: MutableMap<String, D0.a_2> = HashMap(5)
            _columnsWishRecord["record_id"] = D0.a_2("record_id", "INTEGER", true, 1, null, 1)
            _columnsWishRecord["wish_id"] = D0.a_2("wish_id", "INTEGER", true, 0, null, 1)
            _columnsWishRecord["record_time"] = D0.a_2("record_time", "TEXT", false, 0, null, 1)
            _columnsWishRecord["real_coin"] = D0.a_2("real_coin", "TEXT", false, 0, null, 1)
            _columnsWishRecord["coinTypeUUID"] = D0.a_2("coinTypeUUID", "TEXT", true, 0, "'default'", 1)
            val _foreignKeysWishRecord: MutableSet<Nothing> = HashSet(0)
            val _indicesWishRecord: MutableSet<D0.d_2> = HashSet(1)
            _indicesWishRecord.add(D0.d_2("index_WishRecord_wish_id", false, listOf("wish_id"), listOf("ASC")))
            val _infoWishRecord = D0.e_2("WishRecord", _columnsWishRecord, _foreignKeysWishRecord, _indicesWishRecord)
            val _existingWishRecord = D0.e_2.a(db, "WishRecord")
            if (!_infoWishRecord.equals(_existingWishRecord)) {
                return q2.a_2("WishRecord(com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity).\n Expected:\n$_infoWishRecord\n Found:\n$_existingWishRecord", false)
            }
            val _columnsPurchaseRecord: MutableMap<String, D0.a_2> = HashMap(3)
            _columnsPurchaseRecord["purchase_id"] = D0.a_2("purchase_id", "INTEGER", true, 1, null, 1)
            _columnsPurchaseRecord["wish_id"] = D0.a_2("wish_id", "INTEGER", true, 0, null, 1)
            _columnsPurchaseRecord["purchase_time"] = D0.a_2("purchase_time", "TEXT", false, 0, null, 1)
            val _foreignKeysPurchaseRecord: MutableSet<Nothing> = HashSet(0)
            val _indicesPurchaseRecord: MutableSet<D0.d_2> = HashSet(0)
            val _infoPurchaseRecord = D0.e_2("PurchaseRecord", _columnsPurchaseRecord, _foreignKeysPurchaseRecord, _indicesPurchaseRecord)
            val _existingPurchaseRecord = D0.e_2.a(db, "PurchaseRecord")
            if (!_infoPurchaseRecord.equals(_existingPurchaseRecord)) {
                return q2.a_2("PurchaseRecord(com.peldelin.todolist.plan.wish.data.entity.PurchaseRecordEntity).\n Expected:\n$_infoPurchaseRecord\n Found:\n$_existingPurchaseRecord", false)
            }
            val _columnsGroup: MutableMap<String, D0.a_2> = HashMap(3)
            _columnsGroup["group_id"] = D0.a_2("group_id", "INTEGER", true, 1, null, 1)
            _columnsGroup["group_name"] = D0.a_2("group_name", "TEXT", false, 0, null, 1)
            _columnsGroup["sort_num"] = D0.a_2("sort_num", "INTEGER", false, 0, null, 1)
            val _foreignKeysGroup: MutableSet<Nothing> = HashSet(0)
            val _indicesGroup: MutableSet<D0.d_2> = HashSet(0)
            val _infoGroup = D0.e_2("Group", _columnsGroup, _foreignKeysGroup, _indicesGroup)
            val _existingGroup = D0.e_2.a(db, "Group")
            if (!_infoGroup.equals(_existingGroup)) {
                return q2.a_2("Group(com.peldelin.todolist.plan.wish.data.entity.GroupEntity).\n Expected:\n$_infoGroup\n Found:\n$_existingGroup", false)
            }
            val _columnsWishGroup: MutableMap<String, D0.a_2> = HashMap(3)
            _columnsWishGroup["group_id"] = D0.a_2("group_id", "INTEGER", true, 1, null, 1)
            _columnsWishGroup["group_name"] = D0.a_2("group_name", "TEXT", false, 0, null, 1)
            _columnsWishGroup["sort_num"] = D0.a_2("sort_num", "INTEGER", false, 0, null, 1)
            val _foreignKeysWishGroup: MutableSet<Nothing> = HashSet(0)
            val _indicesWishGroup: MutableSet<D0.d_2> = HashSet(0)
            val _infoWishGroup = D0.e_2("WishGroup", _columnsWishGroup, _foreignKeysWishGroup, _indicesWishGroup)
            val _existingWishGroup = D0.e_2.a(db, "WishGroup")
            if (!_infoWishGroup.equals(_existingWishGroup)) {
                return q2.a_2("WishGroup(com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity).\n Expected:\n$_infoWishGroup\n Found:\n$_existingWishGroup", false)
            }
            val _columnsUser: MutableMap<String, D0.a_2> = HashMap(7)
            _columnsUser["user_id"] = D0.a_2("user_id", "INTEGER", true, 1, null, 1)
            _columnsUser["openid"] = D0.a_2("openid", "TEXT", false, 0, null, 1)
            _columnsUser["name"] = D0.a_2("name", "TEXT", false, 0, null, 1)
            _columnsUser["iconurl"] = D0.a_2("iconurl", "TEXT", false, 0, null, 1)
            _columnsUser["userType"] = D0.a_2("userType", "TEXT", false, 0, null, 1)
            _columnsUser["email_name"] = D0.a_2("email_name", "TEXT", false, 0, null, 1)
            _columnsUser["password"] = D0.a_2("password", "TEXT", false, 0, null, 1)
            val _foreignKeysUser: MutableSet<Nothing> = HashSet(0)
            val _indicesUser: MutableSet<D0.d_2> = HashSet(0)
            val _infoUser = D0.e_2("User", _columnsUser, _foreignKeysUser, _indicesUser)
            val _existingUser = D0.e_2.a(db, "User")
            if (!_infoUser.equals(_existingUser)) {
                return q2.a_2("User(com.peldelin.todolist.plan.wish.data.entity.UserEntity).\n Expected:\n$_infoUser\n Found:\n$_existingUser", false)
            }
            val _columnsBackup: MutableMap<String, D0.a_2> = HashMap(4)
            _columnsBackup["backup_id"] = D0.a_2("backup_id", "INTEGER", true, 1, null, 1)
            _columnsBackup["backup_path"] = D0.a_2("backup_path", "TEXT", false, 0, null, 1)
            _columnsBackup["type"] = D0.a_2("type", "INTEGER", false, 0, null, 1)
            _columnsBackup["create_time"] = D0.a_2("create_time", "TEXT", false, 0, null, 1)
            val _foreignKeysBackup: MutableSet<Nothing> = HashSet(0)
            val _indicesBackup: MutableSet<D0.d_2> = HashSet(0)
            val _infoBackup = D0.e_2("Backup", _columnsBackup, _foreignKeysBackup, _indicesBackup)
            val _existingBackup = D0.e_2.a(db, "Backup")
            if (!_infoBackup.equals(_existingBackup)) {
                return q2.a_2("Backup(com.peldelin.todolist.plan.wish.data.entity.BackupEntity).\n Expected:\n$_infoBackup\n Found:\n$_existingBackup", false)
            }
            val _columnsGoogleUser: MutableMap<String, D0.a_2> = HashMap(3)
            _columnsGoogleUser["user_id"] = D0.a_2("user_id", "INTEGER", true, 1, null, 1)
            _columnsGoogleUser["userType"] = D0.a_2("userType", "TEXT", false, 0, null, 1)
            _columnsGoogleUser["email_name"] = D0.a_2("email_name", "TEXT", false, 0, null, 1)
            val _foreignKeysGoogleUser: MutableSet<Nothing> = HashSet(0)
            val _indicesGoogleUser: MutableSet<D0.d_2> = HashSet(0)
            val _infoGoogleUser = D0.e_2("GoogleUser", _columnsGoogleUser, _foreignKeysGoogleUser, _indicesGoogleUser)
            val _existingGoogleUser = D0.e_2.a(db, "GoogleUser")
            if (!_infoGoogleUser.equals(_existingGoogleUser)) {
                return q2.a_2("GoogleUser(com.peldelin.todolist.plan.wish.data.entity.GoogleUserEntity).\n Expected:\n$_infoGoogleUser\n Found:\n$_existingGoogleUser", false)
            }
            val _columnsTargetFinishStatus: MutableMap<String, D0.a_2> = HashMap(6)
            _columnsTargetFinishStatus["targetFinishStatusId"] = D0.a_2("targetFinishStatusId", "INTEGER", true, 1, null, 1)
            _columnsTargetFinishStatus["type"] = D0.a_2("type", "INTEGER", false, 0, null, 1)
            _columnsTargetFinishStatus["target_start_time"] = D0.a_2("target_start_time", "TEXT", false, 0, null, 1)
            _columnsTargetFinishStatus["target_end_time"] = D0.a_2("target_end_time", "TEXT", false, 0, null, 1)
            _columnsTargetFinishStatus["target_id"] = D0.a_2("target_id", "INTEGER", true, 0, null, 1)
            _columnsTargetFinishStatus["target_num"] = D0.a_2("target_num", "INTEGER", false, 0, null, 1)
            val _foreignKeysTargetFinishStatus: MutableSet<Nothing> = HashSet(0)
            val _indicesTargetFinishStatus: MutableSet<D0.d_2> = HashSet(0)
            val _infoTargetFinishStatus = D0.e_2("TargetFinishStatus", _columnsTargetFinishStatus, _foreignKeysTargetFinishStatus, _indicesTargetFinishStatus)
            val _existingTargetFinishStatus = D0.e_2.a(db, "TargetFinishStatus")
            if (!_infoTargetFinishStatus.equals(_existingTargetFinishStatus)) {
                return q2.a_2("TargetFinishStatus(com.peldelin.todolist.plan.wish.data.entity.TargetFinishStatusEntity).\n Expected:\n$_infoTargetFinishStatus\n Found:\n$_existingTargetFinishStatus", false)
            }
            val _columnsDelayFinesRecordEntity: MutableMap<String, D0.a_2> = HashMap(5)
            _columnsDelayFinesRecordEntity["record_id"] = D0.a_2("record_id", "INTEGER", true, 1, null, 1)
            _columnsDelayFinesRecordEntity["record_time"] = D0.a_2("record_time", "TEXT", false, 0, null, 1)
            _columnsDelayFinesRecordEntity["real_coin"] = D0.a_2("real_coin", "TEXT", false, 0, null, 1)
            _columnsDelayFinesRecordEntity["coinTypeUUID"] = D0.a_2("coinTypeUUID", "TEXT", true, 0, "'default'", 1)
            _columnsDelayFinesRecordEntity["habitId"] = D0.a_2("habitId", "INTEGER", true, 0, "-1", 1)
            val _foreignKeysDelayFinesRecordEntity: MutableSet<Nothing> = HashSet(0)
            val _indicesDelayFinesRecordEntity: MutableSet<D0.d_2> = HashSet(0)
            val _infoDelayFinesRecordEntity = D0.e_2("DelayFinesRecordEntity", _columnsDelayFinesRecordEntity, _foreignKeysDelayFinesRecordEntity, _indicesDelayFinesRecordEntity)
            val _existingDelayFinesRecordEntity = D0.e_2.a(db, "DelayFinesRecordEntity")
            if (!_infoDelayFinesRecordEntity.equals(_existingDelayFinesRecordEntity)) {
                return q2.a_2("DelayFinesRecordEntity(com.peldelin.todolist.plan.wish.data.entity.DelayFinesRecordEntity).\n Expected:\n$_infoDelayFinesRecordEntity\n Found:\n$_existingDelayFinesRecordEntity", false)
            }
            val _columnsDraneNixEntity: MutableMap<String, D0.a_2> = HashMap(7)
            // The third argument is false because this id is declared without NOT NULL, unlike the
            // other tables' primary keys.
            _columnsDraneNixEntity["id"] = D0.a_2("id", "INTEGER", false, 1, null, 1)
            _columnsDraneNixEntity["habits_id"] = D0.a_2("habits_id", "INTEGER", false, 0, null, 1)
            _columnsDraneNixEntity["wish_id"] = D0.a_2("wish_id", "INTEGER", false, 0, null, 1)
            _columnsDraneNixEntity["count"] = D0.a_2("count", "INTEGER", false, 0, null, 1)
            _columnsDraneNixEntity["content"] = D0.a_2("content", "TEXT", false, 0, null, 1)
            _columnsDraneNixEntity["moodId"] = D0.a_2("moodId", "INTEGER", false, 0, null, 1)
            _columnsDraneNixEntity["createTime"] = D0.a_2("createTime", "INTEGER", false, 0, null, 1)
            val _foreignKeysDraneNixEntity: MutableSet<Nothing> = HashSet(0)
            val _indicesDraneNixEntity: MutableSet<D0.d_2> = HashSet(0)
            val _infoDraneNixEntity = D0.e_2("DraneNixEntity", _columnsDraneNixEntity, _foreignKeysDraneNixEntity, _indicesDraneNixEntity)
            val _existingDraneNixEntity = D0.e_2.a(db, "DraneNixEntity")
            if (!_infoDraneNixEntity.equals(_existingDraneNixEntity)) {
                return q2.a_2("DraneNixEntity(com.peldelin.todolist.plan.wish.data.entity.DraneNixEntity).\n Expected:\n$_infoDraneNixEntity\n Found:\n$_existingDraneNixEntity", false)
            }
            val _columnsCoinTypeEntity: MutableMap<String, D0.a_2> = HashMap(7)
            _columnsCoinTypeEntity["id"] = D0.a_2("id", "INTEGER", false, 1, null, 1)
            _columnsCoinTypeEntity["name"] = D0.a_2("name", "TEXT", false, 0, null, 1)
            _columnsCoinTypeEntity["icon"] = D0.a_2("icon", "TEXT", false, 0, null, 1)
            _columnsCoinTypeEntity["uuid"] = D0.a_2("uuid", "TEXT", false, 0, null, 1)
            _columnsCoinTypeEntity["coinType"] = D0.a_2("coinType", "INTEGER", false, 0, null, 1)
            _columnsCoinTypeEntity["createTime"] = D0.a_2("createTime", "INTEGER", false, 0, null, 1)
            _columnsCoinTypeEntity["sort"] = D0.a_2("sort", "INTEGER", false, 0, null, 1)
            val _foreignKeysCoinTypeEntity: MutableSet<Nothing> = HashSet(0)
            val _indicesCoinTypeEntity: MutableSet<D0.d_2> = HashSet(0)
            val _infoCoinTypeEntity = D0.e_2("CoinTypeEntity", _columnsCoinTypeEntity, _foreignKeysCoinTypeEntity, _indicesCoinTypeEntity)
            val _existingCoinTypeEntity = D0.e_2.a(db, "CoinTypeEntity")
            if (!_infoCoinTypeEntity.equals(_existingCoinTypeEntity)) {
                return q2.a_2("CoinTypeEntity(com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity).\n Expected:\n$_infoCoinTypeEntity\n Found:\n$_existingCoinTypeEntity", false)
            }
            return q2.a_2(null, true)
        }

        @JvmStatic
        fun createAllTables(db: G0.c_2) {
            // IF NOT EXISTS lets this run again without touching tables or indices that already
            // exist.
            db.j("CREATE TABLE IF NOT EXISTS `Habits` (`habits_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `aphorism` TEXT, `begin_time` TEXT, `end_time` TEXT, `create_time` TEXT, `type` TEXT, `is_common` INTEGER, `repeat_unit` INTEGER, `customize_day_unit` INTEGER, `record_count_in_unit_time` INTEGER, `when_show_in_week` TEXT, `notice_times` TEXT, `coins` INTEGER NOT NULL, `coins_str` TEXT, `habits_status` INTEGER, `sort_number` INTEGER, `main_sort_number` INTEGER NOT NULL DEFAULT 0, `icon_path` TEXT, `icon_theme_color` TEXT, `group_id` INTEGER DEFAULT 1, `target_start_time` TEXT, `target_num` INTEGER, `target_num_finish_reward` TEXT, `isTargetNonInterruptible` TEXT, `num_incircle` INTEGER, `reduce_coin_per` TEXT, `useCustomExtraPunchReward` INTEGER NOT NULL DEFAULT 0, `extraPunchReward` TEXT DEFAULT '0', `extraRecordMode` INTEGER DEFAULT 0, `random_range` INTEGER DEFAULT 0, `description` TEXT, `show_description_card` INTEGER NOT NULL DEFAULT 0, `taskDuration` INTEGER NOT NULL, `draneNixRecordTimeStyle` INTEGER NOT NULL DEFAULT 0, `show_week_heatmap` INTEGER NOT NULL DEFAULT 0, `show_month_heatmap` INTEGER NOT NULL DEFAULT 0, `show_year_heatmap` INTEGER NOT NULL DEFAULT 0, `lastCheckTime` INTEGER NOT NULL, `coinTypeUUID` TEXT NOT NULL DEFAULT 'default', `fineCoinTypeUUID` TEXT NOT NULL DEFAULT 'default')")
            db.j("CREATE TABLE IF NOT EXISTS `HabitsRecord` (`record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `habits_id` INTEGER NOT NULL, `record_time` TEXT, `real_coin` TEXT, `coinTypeUUID` TEXT NOT NULL DEFAULT 'default')")
            // Each index is created after the table it refers to.
            db.j("CREATE INDEX IF NOT EXISTS `index_HabitsRecord_habits_id` ON `HabitsRecord` (`habits_id`)")
            db.j("CREATE TABLE IF NOT EXISTS `Wish` (`wish_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wish_content` TEXT, `wish_price` INTEGER NOT NULL, `wish_price_str` TEXT, `status` INTEGER, `create_time` TEXT, `sort_number` INTEGER, `icon_path` TEXT, `icon_theme_color` TEXT, `repeat_unit` INTEGER, `customize_day_unit` INTEGER, `record_maxcount_in_unit_time` INTEGER, `description` TEXT, `show_description_card` INTEGER NOT NULL DEFAULT 0, `taskDuration` INTEGER NOT NULL, `draneNixRecordTimeStyle` INTEGER NOT NULL DEFAULT 0, `show_week_heatmap` INTEGER NOT NULL DEFAULT 0, `show_month_heatmap` INTEGER NOT NULL DEFAULT 0, `show_year_heatmap` INTEGER NOT NULL DEFAULT 0, `group_id` INTEGER NOT NULL DEFAULT -1, `coinTypeUUID` TEXT NOT NULL DEFAULT 'default')")
            db.j("CREATE TABLE IF NOT EXISTS `WishRecord` (`record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wish_id` INTEGER NOT NULL, `record_time` TEXT, `real_coin` TEXT, `coinTypeUUID` TEXT NOT NULL DEFAULT 'default')")
            db.j("CREATE INDEX IF NOT EXISTS `index_WishRecord_wish_id` ON `WishRecord` (`wish_id`)")
            db.j("CREATE TABLE IF NOT EXISTS `PurchaseRecord` (`purchase_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wish_id` INTEGER NOT NULL, `purchase_time` TEXT)")
            // Group is an SQL keyword, so the table name needs backticks here and in every query
            // against it.
            db.j("CREATE TABLE IF NOT EXISTS `Group` (`group_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_name` TEXT, `sort_num` INTEGER)")
            db.j("CREATE TABLE IF NOT EXISTS `WishGroup` (`group_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_name` TEXT, `sort_num` INTEGER)")
            db.j("CREATE TABLE IF NOT EXISTS `User` (`user_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openid` TEXT, `name` TEXT, `iconurl` TEXT, `userType` TEXT, `email_name` TEXT, `password` TEXT)")
            db.j("CREATE TABLE IF NOT EXISTS `Backup` (`backup_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backup_path` TEXT, `type` INTEGER, `create_time` TEXT)")
            db.j("CREATE TABLE IF NOT EXISTS `GoogleUser` (`user_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userType` TEXT, `email_name` TEXT)")
            db.j("CREATE TABLE IF NOT EXISTS `TargetFinishStatus` (`targetFinishStatusId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER, `target_start_time` TEXT, `target_end_time` TEXT, `target_id` INTEGER NOT NULL, `target_num` INTEGER)")
            db.j("CREATE TABLE IF NOT EXISTS `DelayFinesRecordEntity` (`record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `record_time` TEXT, `real_coin` TEXT, `coinTypeUUID` TEXT NOT NULL DEFAULT 'default', `habitId` INTEGER NOT NULL DEFAULT -1)")
            db.j("CREATE TABLE IF NOT EXISTS `DraneNixEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `habits_id` INTEGER, `wish_id` INTEGER, `count` INTEGER, `content` TEXT, `moodId` INTEGER, `createTime` INTEGER)")
            db.j("CREATE TABLE IF NOT EXISTS `CoinTypeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `icon` TEXT, `uuid` TEXT, `coinType` INTEGER, `createTime` INTEGER, `sort` INTEGER)")
            db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE keyed on id keeps a single row no matter how often this runs.
            db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '530c40599a6796067edfda1ac320353a')")
        }
    }

}
