/*
 * Packs many unrelated callback roles into one class: the kind chosen at construction picks the
 * role, and target holds the object that role works on, cast at each call to the type that role
 * expects. The secondary constructors prepare target for some kinds: a pool deque, a migration
 * map, a big-endian byte buffer. A method works only when target has its matching type; otherwise
 * the cast throws. Roles include Room migration registration, a group-delete confirmation, an
 * object pool, billing activity results, unsigned byte reads from a buffer, window insets and
 * child layout measurements.
 */
package app.ui.support

import androidx.core.view.ViewCompat
import T.A_2
import androidx.core.view.WindowInsetsCompat
import android.app.Activity
import android.content.ContentResolver
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.room.migration.Migration
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bumptech.glide.load.data.e_2
import java.io.EOFException as EndOfFileException
import com.google.android.gms.internal.play_billing.r_2
import app.billing.BillingFailureReason as zzie
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity
import com.peldelin.todolist.plan.wish.ui.activity.setting.WidgetSettingsActivity
import common.ConfirmCallback
import control.AppController
import dao.GroupDeleteStatement
import app.habits.dao.WishDeleteStatement
import app.adapter.DispatchHolder
import m4.g
import m4.i_2
import app.collection.k_2
import s1.o_2
import s1.p_2
import s1.u_2
import s1.w_2
import s1.y_2
import s1.z_2
import v1.j_2
import y0.X_2
import y0.Y_2
import y0.x0_2
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.LinkedHashMap
import java.util.TreeMap
import javax.crypto.NoSuchPaddingException

/**
 * Shared callback implementation: [kind] selects the behaviour and [target] holds its state.
 */
class WrapperHolder(val kind: Int, var target: Any?) : g7.c_2, ActivityResultCallback<ActivityResult>,
    ConfirmCallback, g, n3.h_2, p_2<Any, Any>, y_2, j_2, A_2, x0_2, app.switcher.DialogListener, View.OnClickListener {

    /**
     * Kinds not listed here leave target null, so any method that casts it throws until target is
     * set.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            12 -> {
                // Kind 12 pairs with the kind-12 branch of k, which casts target back to w_2.
                target = w_2(7)
            }

            23 -> {
                // Kind 23 backs addMigrations: keys are start versions, each mapped to a TreeMap
                // keyed by end version.
                target = LinkedHashMap<Any, Any>()
            }

            9 -> {
                // Kind 9 backs obtainFromPool and recycleToPool.
                target = ArrayDeque<q1.b_2>()
            }

            15 -> {
                // Kind 15 is not matched in k, so it reaches the else branch there, which casts
                // target to DispatchHolder.
                target = DispatchHolder(16)
            }
        }
    }

    constructor(view: TextView) : this(5, l0.g(view))

    /**
     * Kind 17 serves the byte-reading methods. Setting the order changes the buffer object itself.
     * It affects only multi-byte gets, and getUInt16 builds its value from single bytes.
     */
    constructor(buffer: ByteBuffer) : this(17, buffer) {
        buffer.order(
            ByteOrder.BIG_ENDIAN
        )
    }

    /**
     * Groups migrations by start version, then end version. For example, adding 1→2 and then 1→3
     * gives {1: {2: m12, 3: m13}}, with the ends sorted by the TreeMap. A second migration with
     * the same start and end replaces the first after a warning.
     */
    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            val start = migration.startVersion
            val targetMap = target as LinkedHashMap<Int, TreeMap<Int, Migration>>
            var migrations = targetMap.get(start)
            if (migrations == null) {
                migrations = TreeMap()
                targetMap.put(start, migrations)
            }
            val end = migration.endVersion
            if (migrations.containsKey(end)) {
                Log.w("ROOM", "Overriding migration ${migrations[end]} with $migration")
            }
            migrations.put(end, migration)
        }
    }

    /** Deletes the group and moves its wishes to group -1. */
    override fun confirm() {
        // Target must be a WishGroupEntity; its group_id feeds both statements below.
        val wishGroupTarget = target as WishGroupEntity
        val groupId = wishGroupTarget.group_id

        val wishGroupDao = HabitsDataBase.getInstance().wishGroupDao()
        val groupDatabase: HabitsDataBase = wishGroupDao.database as HabitsDataBase_Impl
        groupDatabase.b()
        val groupStatement: k_2 = wishGroupDao.groupDeleteStatement as GroupDeleteStatement
        val groupQuery = groupStatement.a()
        // Parameter 1 of the group statement is the group id.
        groupQuery.q(1, groupId)
        groupDatabase.c()
        // If c() throws, B() is skipped, but y() and p() still run before the exception
        // propagates.
        try {
            groupQuery.c()
            groupDatabase.B()
        } finally {
            groupDatabase.y()
            groupStatement.p(groupQuery)
        }

        val wishDao = HabitsDataBase.getInstance().wishDao()
        val wishDatabase: HabitsDataBase = wishDao.database as HabitsDataBase_Impl
        wishDatabase.b()
        val wishStatement: k_2 = wishDao.wishDeleteStatement as WishDeleteStatement
        val wishQuery = wishStatement.a()
        // The wish statement binds -1 to parameter 1 and the group id to parameter 2. It starts
        // only after the group step has finished, and it has its own try/finally.
        wishQuery.q(1, -1L)
        wishQuery.q(2, groupId)
        wishDatabase.c()
        try {
            wishQuery.c()
            wishDatabase.B()
        } finally {
            wishDatabase.y()
            wishStatement.p(wishQuery)
        }

        // Reached only when both statements complete; an exception from either skips this call and
        // the refresh.
        HabitsDataBase.getInstance().wishGroupDao().reconcileGroups()

        AppController.refreshLocalData()
    }

    /**
     * Returns a pooled object if one is waiting, else a new one. The lock on the deque keeps poll
     * and offer from interleaving across threads.
     */
    fun obtainFromPool(): q1.b_2 {
        val targetDeque = target as ArrayDeque<q1.b_2>
        synchronized(targetDeque) {
            val poolOfJob = (targetDeque as ArrayDeque<q1.b_2>).poll()
            return poolOfJob ?: q1.b_2()
        }
    }

    override fun cancel() {
        // Nothing to do on cancel.
    }

    fun recycleToPool(b: q1.b_2) {
        val targetDeque = target as ArrayDeque<q1.b_2>
        synchronized(targetDeque) {
            // Caps the pool at 10 entries; objects offered beyond that are simply dropped.
            if ((targetDeque as ArrayDeque<q1.b_2>).size < 10) {
                (targetDeque).offer(b)
            }
        }
    }

    /**
     * The p call and clearAnimation run only when a child exists at i, but removeViewAt runs in
     * every case.
     */
    fun removeItemAt(i: Int) {
        val targetTemp = target as RecyclerView
        targetTemp.getChildAt(i)?.let { course ->
            targetTemp.p(course)
            course.clearAnimation()
        }
        targetTemp.removeViewAt(i)
    }

    fun setException(e: Exception) {
        val targetTemp = target as w4.g<*>
        val failure = s.b_2(e)
        // Calls s.g.d only when s.g.q.e returns true for the wrapped failure.
        if (s.g.q.e(targetTemp, null, failure)) {
            s.g.d(targetTemp)
        }
    }

    /**
     * For a non-OK result code, a bundle is created if the intent had no extras and is tagged with
     * an error reason and details. The code sent to the receiver is the response code of r_2.e
     * over the intent data, not the activity result code. The proxy activity is finished on every
     * path.
     */
    override fun onActivityResult(o: ActivityResult) {
        val targetTemp = target as ProxyBillingActivityV2
        val data = o.data
        var bundle = data?.extras
        val resultCode = o.resultCode

        if (resultCode != Activity.RESULT_OK) {
            if (bundle == null) {
                bundle = Bundle()
            }
            r_2.h(
                "ProxyBillingActivityV2",
                "External offer flow finished with resultCode: $resultCode"
            )
            bundle.putInt(
                "INTERNAL_LOG_ERROR_REASON",
                zzie.ERROR_IN_ACTIVITY_RESULT.zza()
            )
            bundle.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "External offer flow finished with error resultCode: $resultCode"
            )
        }
        val billingResult = r_2.e(
            "ProxyBillingActivityV2",
            data
        )
        val responseCode = billingResult.a
        val resultReceiver = targetTemp.q

        if (resultReceiver != null) {
            resultReceiver.send(responseCode, bundle)
        } else {
            r_2.h(
                "ProxyBillingActivityV2",
                "External offer flow result receiver is null"
            )
        }

        // A non-OK billing code is only logged; it was already sent to the receiver above.
        if (responseCode != BillingResponseCode.OK) {
            r_2.h(
                "ProxyBillingActivityV2",
                "External offer flow finished with billing responseCode: $responseCode"
            )
        }
        targetTemp.finish()
    }

    /**
     * Reads two bytes, high byte first: 0x12 then 0x34 gives 0x1234 = 4660. Kotlin evaluates the
     * left getUInt8 call first, which keeps that order.
     */
    override fun getUInt16(): Int = getUInt8().toInt().shl(8).or(getUInt8().toInt())

    /**
     * Masking with 0xff maps signed bytes into 0..255, so -1 becomes 255. An empty buffer throws
     * EOFException rather than returning a marker value.
     */
    override fun getUInt8(): Short {
        val targetTemp = target as ByteBuffer
        if (targetTemp.remaining() < 1) {
            throw EndOfFileException()
        }
        return (targetTemp.get().toInt() and 0xff).toShort()
    }

    override fun h(): Int = (target as X_2).run {
        o - I()
    }

    override fun j(uri: Uri): e_2 {
        val targetTemp = target as ContentResolver
        return com.bumptech.glide.load.data.a_2(targetTemp, uri, 0)
    }

    /**
     * Kind 13 expects target to be a Resources set through the main constructor. It asks u.c for
     * the Uri-to-ParcelFileDescriptor entry and pairs that with the resources.
     */
    override fun k(u: u_2): o_2<out Any, out Any> = when (kind) {
        12 -> {
            s1.c_2(
                1,
                target as w_2
            )
        }

        13 -> {
            val uriLoader = u.c(
                Uri::class.java,
                ParcelFileDescriptor::class.java
            )
            s1.b_2(
                target as Resources,
                uriLoader
            )
        }

        14 -> z_2(this)
        else -> {
            t1.a_2(target as DispatchHolder)
        }
    }

    /**
     * Gives X_2.F of the view minus its top margin; the view's layout params must be Y_2 or the
     * cast throws.
     */
    override fun l(view: View): Int = view.run {
        (getLayoutParams() as Y_2)
    }.let { layoutTemp ->
        (X_2.F(view) - layoutTemp.topMargin)
    }

    /**
     * Only sets the field on the screen, whereas onSwitchChanged also writes the preference and
     * updates widgets.
     */
    override fun n(p: Boolean) {
        val targetTemp = target as WidgetSettingsActivity
        targetTemp.showHabitIcon = p
    }

    override fun o(view: View, k: WindowInsetsCompat): WindowInsetsCompat {
        val layout = target as ScrimInsetsFrameLayout
        if (layout.m == null) {
            layout.m = Rect()
        }
        // Rect.set takes left, top, right, bottom, so k.b, k.d, k.c and k.a fill those places in
        // that order; the rect is created on first use.
        layout.m.set(k.b(), k.d(), k.c(), k.a())
        layout.e(k)
        val manager = k.a
        // Drawing is turned off when manager.j() equals K.c_2.e or when layout.c is null.
        layout.setWillNotDraw(manager.j() == K.c_2.e || layout.c == null)
        ViewCompat.requestApplyInsets(layout)
        return manager.c()
    }

    /**
     * Copies up to i bytes into bs from index 0 and returns the count. For example, 3 bytes
     * remaining and i = 8 copies 3. The result is -1 when nothing is copied.
     */
    override fun read(bs: ByteArray, i: Int): Int {
        val targetTemp = target as ByteBuffer
        val min = Math.min(i, targetTemp.remaining())
        if (min == 0) {
            return -1
        }
        targetTemp.get(bs, 0, min)
        return min
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun s(s2: String): Any? = (target as i_2).f(s2, null)

    /**
     * Moves position forward by the smaller of l and the bytes remaining, and returns that count:
     * with 5 remaining and l = 8 it skips 5. The count never exceeds remaining, so the int
     * conversion cannot truncate it.
     */
    override fun skip(l: Long): Long  = (target as ByteBuffer).run {
        Math.min(remaining().toLong(), l).toInt().also { i -> (this as Buffer).position(this.position() + i) }.toLong()
    }

    override fun w(i: Int): View? = (target as X_2).x(i)

    override fun x(): Int = (target as X_2).L()

    /**
     * Gives X_2.B of the view plus its bottom margin; like l, it needs Y_2 layout params.
     */
    override fun y(view: View): Int = view.run {
        (getLayoutParams() as Y_2)
    }.let { layoutTemp ->
        (X_2.B(view) + layoutTemp.bottomMargin)
    }


    /** The screen this holder acts for (the same as target). */
    val owner: Any? get() = target

    /** Kind 0: the widget settings' show-icon switch; the screen keeps the choice until it saves it. */
    override fun onSwitchChanged(checked: Boolean) {
        (target as WidgetSettingsActivity).showHabitIcon = checked
        // Stored where the plan-list widget reads it, and the widgets redrawn.
        app.helpers.AppUtils.setSharedPrefBoolean(target as WidgetSettingsActivity, "AppWidgetConfig", "show_habit_icon", checked)
        com.google.android.gms.internal.measurement.d1_2.F(target as WidgetSettingsActivity)
    }

    /** Kind 24: the left (back) icon of the long text page closes that page. */
    override fun onClick(view: View) {
        (target as Activity).finish()
    }
}
