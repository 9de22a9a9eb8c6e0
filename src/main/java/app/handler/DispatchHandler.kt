/*
 * Bundles many unrelated callbacks into one class: each constructor records a kind number and a
 * target object in nullValue, and each interface method casts nullValue to the one type it works
 * on, such as a date picker binder, a calendar view, a chart screen, an app bar, an upload service
 * or a settings file. Among the methods, only n() and toString() read kind; every other method
 * relies on the handler having been built around the right target. fetchRemoteConfig replaces
 * nullValue with the config it creates, so later calls on that handler see the config. State lives
 * in the targets, not in this class.
 */
package app.handler

import androidx.core.view.ViewCompat
import B1.k_2
import B6.q_2
import I9.b_2
import T.A_2
import androidx.core.view.WindowInsetsCompat
import X2.M_2
import X2.e0_2
import X2.e1_2
import com.github.mikephil.charting.listener.OnChartValueSelectedListener as d_2
import a3.i_2
import a3.l_2
import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.BadParcelableException
import android.os.Build
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.util.Pair
import android.view.GestureDetector
import android.view.View
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import callback.DispatchRunnable
import com.bumptech.glide.h_2
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.google.android.gms.internal.measurement.Z_2
import com.google.android.gms.internal.measurement.c1_2
import com.google.android.gms.internal.measurement.d0_2
import com.google.android.material.appbar.AppBarLayout
import com.google.common.collect.ImmutableMap
import com.google.common.reflect.P_2
import com.google.common.reflect.j_2
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import com.peldelin.todolist.plan.wish.ui.activity.AppearanceActivity
import com.peldelin.todolist.plan.wish.ui.activity.LaunchActivity
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishComponentsToggleView
import com.haibin.calendarview.VerticalCalendarView
import common.AppState
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Executor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import app.habits.dao.g
import app.velleno.callbacks.HabitsObserver as DatePickerBinder
import prefs.PrefsUtil
import helpers.ActivityHolder as PurchaseCallback
import theme.ThemeUtil
import app.wish.edit.WishOptionListener as ComponentToggleHandler
import y6.c_2

/**
 * 按 kind 分发的多种回调，nullValue 保存各自的目标对象
 */
class DispatchHandler : k_2, q_2, b_2, G9.a_2, c_2, g7.c_2, d_2, G5.b_2, M_2, A_2 {

    /**
     * Selects the branch taken in n() and the text of toString(); constructors that take no kind
     * set it themselves, for example 4 for the settings file and 19 for the upload service.
     */
    @JvmField
    val kind: Int

    /**
     * The single target every method works on; methods cast it without checking kind, so calling
     * one on a handler built around a different target ends in ClassCastException.
     */
    @JvmField
    var nullValue: Any? = null

    /**
     * Stores kind and target exactly as given, with no check that they fit each other.
     */
    constructor(kind: Int, nullValue: Any?) {
        this.kind = kind
        this.nullValue = nullValue
    }

    constructor(kind: Int): this(kind, null) {
        // Runs after the delegated call has set nullValue to null, so each kind ends with a new
        // object: kind 24 gets a g built around this handler, and any kind other than 24 or 27
        // gets an X7.a_2.
        when (kind) {
            24 -> {
                nullValue = g(this)
            }
            27 -> {
                // With an empty map every lookup in resolveTypeVariable misses, so type variables
                // are only ever rebuilt from their bounds.
                nullValue = ImmutableMap.of<Any, Any>()
            }
            else -> {
                nullValue = X7.a_2()
            }
        }
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(service: e1_2, label: String) {
        // Kind 19 targets the upload service that f() settles responses for.
        this.kind = 19
        this.nullValue = service
    }

    constructor(context: Context, listener: GestureDetector.OnGestureListener) {
        this.kind = 11
        // A null Handler makes GestureDetector use the Looper of the constructing thread, so this
        // constructor has to run on a thread that has one.
        this.nullValue = GestureDetector(context, listener, null)
    }

    constructor(source: h_2) {
        this.kind = 26
        // Copies source.a into a new HashMap before wrapping it, so later changes to source.a do
        // not show through this read-only view.
        this.nullValue = Collections.unmodifiableMap(HashMap(source.a))
    }

    constructor(store: FileStore) {
        this.kind = 4
        // readCachedSettings reads this file; creating the File object only names the path inside
        // store.b and writes nothing to disk.
        this.nullValue = File(store.b, "com.crashlytics.settings.json")
    }

    constructor(activity: LaunchActivity) {
        this.kind = 9
        // Android 12 及以上使用系统启动页实现
        val splash = activity.installSplashScreen()
        // The returned SplashScreen is kept as the target, reachable later through nullValue or
        // listener.
        this.nullValue = splash
    }

    override fun a() {
        // Works together with e(): this path passes true to pickerDismissed, while a picked date
        // passes false after the date has been stored.
        val mTaskRecord = nullValue as DatePickerBinder
        mTaskRecord.owner.viewModel.pickerDismissed.k(true)
    }

    fun onPurchaseFailed(msg: String) {
        Log.e("Revenuecat", "GoogleHandle.onPurchase: 购买失败 - " + msg)
        // The message is wrapped in an Exception so it can reach the activity as a Throwable.
        val error: Throwable = Exception(msg)
        val callback = nullValue as PurchaseCallback
        Log.e("Revenuecat", "VipActivity: 购买失败 - " + error.localizedMessage)
        // The shared failure notice goes out before the activity lookup, so it is sent even when
        // the page has no handler and nothing gets posted.
        AppState.notifyPurchaseFailed()
        val m = callback.activity as VipActivity
        val handler = m.handler
        if (handler != null) {
            // Posting moves the failure handling onto the handler's thread; DispatchRunnable
            // receives the activity, the code 8 and the error.
            handler.post(DispatchRunnable(m, 8, error))
        }
    }

    override fun c(i: Int) {
        // Any value other than 0 maps to mode 1, so 0 gives 0 while 1, 2 or -1 all give 1.
        val mode = if (i == 0) 0 else 1
        val m = nullValue as TimeTaskActivity
        m.timerDisplayMode = mode
        // The mode is saved before the view is touched, so it persists even when binding or
        // progressRing is missing.
        PrefsUtil.putInt(m, "status", "timer_display_mode", mode)
        val binding = m.binding
        if (binding != null) {
            val ring = binding.progressRing
            if (ring != null) {
                ring.setDisplayMode(m.timerDisplayMode)
            }
        }
    }

    /**
     * Runs three steps in order: create the config and its fetch settings, apply defaults read
     * from an XML resource, then start a fetch.
     */
    fun fetchRemoteConfig() {
        val app = com.google.firebase.e_2.b()
        app.a()
        val remoteConfig = (app.d.a(Z4.g::class.java) as Z4.g).c()
        // Overwrites the handler's target; the defaults and fetch steps below read the config back
        // from nullValue.
        nullValue = remoteConfig
        val settingsBuilder = Z4.c_2()
        // 最小拉取间隔：两小时
        settingsBuilder.a = 7200L
        // Only the interval is copied from the builder into the settings object that R6.b_2
        // receives together with the config.
        val settings = Z4.c_2()
        settings.a = settingsBuilder.a
        android.support.v4.media.session.a_2.f(remoteConfig.c, R6.b_2(remoteConfig, 1, settings))

        val config = nullValue as Z4.b_2?
        if (config != null) {
            val context = config.a
            val map = HashMap<String, String>()
            try {
                val resources = context.resources
                if (resources == null) {
                    Log.e(
                        "FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML."
                    )
                } else {
                    // 读取默认值 XML 中的 entry/key/value
                    val xml = resources.getXml(2132213764)
                    // eventType follows the XmlPullParser constants: 1 ends the document, 2 starts
                    // a tag, 3 ends one and 4 is text.
                    var eventType = xml.eventType
                    var tag: String? = null
                    var key: String? = null
                    var value: String? = null
                    while (eventType != 1) {
                        if (eventType == 2) {
                            // tag holds the most recently opened tag and is cleared on every end
                            // tag, so text that follows a closing tag is skipped.
                            tag = xml.name
                        } else if (eventType == 3) {
                            if (xml.name == "entry") {
                                // Example: <entry><key>a</key><value>b</value></entry> sets key to
                                // a and value to b, then stores a→b at the closing entry; a later
                                // entry with key a overwrites it.
                                if (key != null && value != null) {
                                    map[key] = value
                                } else {
                                    Log.w(
                                        "FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag."
                                    )
                                }
                                // Both are cleared after every entry, valid or not, so a
                                // half-filled entry never carries over into the next one.
                                key = null
                                value = null
                            }
                            tag = null
                        } else if (eventType == 4 && tag != null) {
                            when (tag) {
                                "key" -> key = xml.text
                                "value" -> value = xml.text
                                else -> Log.w(
                                    "FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML."
                                )
                            }
                        }
                        eventType = xml.next()
                    }
                }
            } catch (e: XmlPullParserException) {
                // A parse error ends the loop, but entries already read stay in map and are still
                // applied below.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
            } catch (e: IOException) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
            }
            // A JSONException leaves defaults null, so no defaults are set and the fetch below
            // still runs.
            val defaults: a5.b_2? = try {
                val builder = a5.b_2.b()
                builder.m = JSONObject(map)
                a5.b_2(
                    builder.m as JSONObject,
                    builder.n as Date?,
                    builder.o as JSONArray?,
                    builder.p as JSONObject?
                )
            } catch (e: JSONException) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
                android.support.v4.media.session.a_2.x(null)
                null
            }
            if (defaults != null) {
                config.f.d(defaults).j(w4.h_2.INSTANCE, A5.a_2(15))
            }
        }

        Log.i("lpfirebase", "firebase fetchConfig")
        // Fetch failures are caught and printed here so they never leave this method; the defaults
        // step above sits outside this try.
        try {
            val fetchConfig = nullValue as Z4.b_2?
            if (fetchConfig != null) {
                // The completion listener is attached to the task before n() is called on it.
                val task = fetchConfig.a()
                val onComplete = A5.a_2(12)
                val listener = l_2(i_2.a as Executor, onComplete as a3.c_2)
                task.b.i(listener)
                task.n()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun e(l: Long) {
        // Turns the picked epoch milliseconds into a Calendar in the default time zone before
        // storing it.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = l
        val m = nullValue as DatePickerBinder
        m.owner.viewModel.selectedDate.k(calendar)
        m.owner.viewModel.pickerDismissed.k(false)
    }

    override fun f(s: String?, code: Int, error: IOException?, bs: ByteArray?, headers: Map<*, *>?) {
        val m = nullValue as e1_2
        m.a().y()
        m.g()
        try {
            // A null body counts as zero bytes, so the success log reports size 0.
            val data = bs ?: ByteArray(0)
            val list = m.I
            B_2.i(list)
            m.I = null
            // Success needs both a 200 or 204 code and no error; a 200 that arrives with an
            // IOException takes the failure path.
            if ((code == 200 || code == 204) && error == null) {
                try {
                    val lastSuccess = m.t.s
                    m.e()
                    lastSuccess.b(System.currentTimeMillis())
                    // A success resets the time held in t.t to 0; the failure path below sets that
                    // same timer to the current time.
                    m.t.t.b(0L)
                    m.D()
                    m.d().z.d("Successful upload. Got network response. code, size", code, data.size)
                    val store = m.n
                    e1_2.I(store)
                    // c0() here and d0() in the finally enclose the deletes, so d0() runs even
                    // when a delete throws, while D() on commitStore is reached only after every
                    // id has been handled.
                    store.c0()
                    try {
                        // 逐条删除已上传的队列记录
                        for (l in list as ArrayList<Long>) {
                            try {
                                val queueStore = m.n
                                e1_2.I(queueStore)
                                val longValue: Long = l
                                queueStore.y()
                                queueStore.z()
                                val database = queueStore.Q()
                                val args = arrayOf(longValue.toString())
                                try {
                                    // Each id must remove exactly one queue row; removing zero
                                    // rows counts as an error, which is logged and rethrown.
                                    if (database.delete("queue", "rowid=?", args) != 1) {
                                        throw SQLiteException("Deleted fewer rows from queue than expected")
                                    }
                                } catch (e: SQLiteException) {
                                    val logger = (queueStore.m as e0_2).t
                                    e0_2.k(logger)
                                    logger.r.c(e, "Failed to delete a bundle in a queue table")
                                    throw e
                                }
                            } catch (e: SQLiteException) {
                                val pendingIds = m.J
                                // An id listed in J is passed over and the loop goes on; any other
                                // failure ends the loop. Example: ids [5, 7] with row 7 missing
                                // succeed only if J contains 7.
                                if (pendingIds == null || !pendingIds.contains(l)) {
                                    throw e
                                }
                            }
                        }
                        val commitStore = m.n
                        e1_2.I(commitStore)
                        commitStore.D()
                    } finally {
                        val endStore = m.n
                        e1_2.I(endStore)
                        endStore.d0()
                    }
                    // J is cleared only after a batch has been fully handled.
                    m.J = null
                    val monitor = m.m
                    e1_2.I(monitor)
                    // When both checks hold, u() runs next; otherwise K is set to -1 and D() runs.
                    if (monitor.M() && m.F()) {
                        m.u()
                    } else {
                        m.K = -1L
                        m.D()
                    }
                    // z ends at 0 after a success; the database error path below sets it to the
                    // current elapsed time instead.
                    m.z = 0L
                    return
                } catch (e: SQLiteException) {
                    m.d().r.c(e, "Database error while trying to delete uploaded bundles")
                    m.e()
                    // elapsedRealtime counts from boot and is not affected by wall clock changes,
                    // unlike the currentTimeMillis stamps elsewhere in this method.
                    m.z = SystemClock.elapsedRealtime()
                    m.d().z.c(m.z, "Disable upload, time")
                    return
                }
            }
            m.d().z.d("Network upload failed. Will retry later. code, error", code, error)
            val lastFailure = m.t.t
            m.e()
            lastFailure.b(System.currentTimeMillis())
            // 503 (service unavailable) and 429 (too many requests) also stamp the timer in t.r,
            // in addition to the failure time.
            if (code == 503 || code == 429) {
                val backoffTimer = m.t.r
                m.e()
                backoffTimer.b(System.currentTimeMillis())
            }
            val store = m.n
            e1_2.I(store)
            // The captured ids go back to the store through e0() before D() runs.
            store.e0(list)
            m.D()
        } finally {
            // Runs on every exit, including the early returns and any rethrown exception, so E is
            // always reset and B() is always called.
            m.E = false
            m.B()
        }
    }

    override fun g(calendar: com.haibin.calendarview.Calendar, isClick: Boolean) {
        val m = nullValue as VerticalCalendarView
        val delegate = m.c
        // r0 always follows the latest calendar; q0 changes only when the delegate's e is 0 or the
        // change came from a click.
        delegate.r0 = calendar
        if (delegate.e == 0 || isClick) {
            delegate.q0 = calendar
        }
        m.n.A(calendar)
        m.t.o0()
        if (m.q != null) {
            val selectMode = m.c.e
        }
    }

    override fun h(calendar: com.haibin.calendarview.Calendar, isClick: Boolean) {
        val m = nullValue as VerticalCalendarView
        val delegate = m.c
        delegate.r0 = calendar
        // Unlike g(), q0 is also set when the new calendar equals the current q0.
        if (delegate.e == 0 || isClick || calendar == delegate.q0) {
            m.c.q0 = calendar
        }
        calendar.year
        val year = m.c.X
        m.c.r0.month
        val month = m.c.Z
        m.n.B()
        m.t.o0()
        if (m.q != null) {
            val current = m.c
            if (current.e == 0 || isClick || current.r0 == current.q0) {
                val weekStart = m.c.b
            }
        }
    }

    fun readCachedSettings(): JSONObject? {
        // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE, so these messages appear only when the tag
        // is loggable at those levels.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var stream: FileInputStream? = null
        try {
            // Needs a kind 4 handler whose target is the settings File; a missing file returns
            // null without an error log.
            val file = nullValue as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            stream = FileInputStream(file)
            // Any failure while reading, parsing or casting is logged and returned as null, so
            // callers get null both for a missing cache and for a broken one.
            return JSONObject(B4.g.k(stream))
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            // Runs on every path, including the early return where stream is still null.
            B4.g.b(stream, "Error while closing settings cache file.")
        }
    }

    override fun j() {
        val m = nullValue as ModularWishDataActivity
        // Cancels any auto-clear that k() has scheduled.
        m.handler.removeCallbacks(m.clearHighlightRunnable)
    }

    override fun k(entry: com.github.mikephil.charting.data.Entry?) {
        val m = nullValue as ModularWishDataActivity
        // An entry whose a() value is 0.0f is handled the same way as no entry.
        if (entry != null && entry.a() != 0.0f) {
            // 3 秒后自动取消选中
            val handler = m.handler
            val runnable = m.clearHighlightRunnable
            // Removing the old callback first leaves at most one clear pending: taps at 0 s and 1
            // s clear at 4 s, not at 3 s.
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 3000L)
            return
        }
        val chart = m.chart
        if (chart != null) {
            // Without a usable entry, j() is called on the chart straight away if the chart
            // exists.
            chart.j()
        }
    }

    fun registerEventListener(listener: s4.c_2) {
        val m = nullValue as d0_2
        // The duplicate check and the add share one lock on m.e; synchronized is inline, so the
        // return inside it leaves the whole method.
        val wrapper = synchronized(m.e) {
            for (i in 0 until m.e.size) {
                // Compares with equals against the first item of each stored pair, so registering
                // the same listener twice logs a warning and does not wrap it again.
                if (listener == (m.e[i] as Pair<*, *>).first) {
                    Log.w(m.a, "OnEventListener already registered.")
                    return
                }
            }
            val created = Z_2(listener)
            m.e.add(Pair(listener, created))
            created
        }
        // When h is present, direct registration is tried first, and a success returns at once.
        if (m.h != null) {
            try {
                m.h.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: Exception) {
                // Only these exception types fall back to the post through m.b below; any other
                // type is rethrown.
                if (e is RemoteException || e is BadParcelableException || e is IllegalArgumentException ||
                    e is IllegalStateException || e is NetworkOnMainThreadException || e is NullPointerException ||
                    e is SecurityException || e is UnsupportedOperationException
                ) {
                    Log.w(m.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
                } else {
                    throw e
                }
            }
        }
        // Reached when h is null or the direct call failed with one of the listed types; the
        // wrapper created above is passed on.
        m.b(com.google.android.gms.internal.measurement.Q_2(m, wrapper, 1))
    }

    fun resolveTypeVariable(variable: TypeVariable<*>, table: com.google.common.reflect.f_2): Type {
        val key = com.google.common.reflect.g(variable)
        // A hit resolves the mapped type through the table; a miss falls back to the variable's
        // bounds.
        val type = (nullValue as ImmutableMap<*, *>)[key] as Type?
        if (type == null) {
            val bounds = variable.bounds
            // Java reports Object as the bound of a variable declared without one, so this check
            // usually passes.
            if (bounds.isNotEmpty()) {
                val types = j_2(table).c(bounds)
                // When K_2.a is false, a new variable is always built; otherwise one is built only
                // if resolving changed a bound, as when T extends List<U> and U is mapped to
                // String.
                if (!com.google.common.reflect.K_2.a || !Arrays.equals(bounds, types)) {
                    return P_2.e(variable.genericDeclaration, variable.name, types)
                }
            }
            // A variable with no mapping, whose bounds did not change, is returned as it is.
            return variable
        }
        return j_2(table).b(type)
    }

    override fun n(isOn: Boolean) {
        // Kind picks the toggle source: 13 is the appearance page, 21 the edit page, and every
        // other kind a WishComponentsToggleView.
        when (kind) {
            13 -> {
                val m = nullValue as AppearanceActivity
                // Toggles that arrive while the page is initializing or busy are ignored, so
                // nothing is stored or applied.
                if (!m.isInitializing && !m.isBusy) {
                    com.bumptech.glide.c_2.c = isOn
                    AppState.isDarkMode = isOn //动态切换夜间模式

                    /**
                     * 同步记录当前状态
                     */
                    PrefsUtil.putBoolean(m, "status", "isdark_open", isOn)

                    //切换夜间模式
                    var t = 1

                    //夜间状态
                    if (isOn) {
                        // t starts at 1 and stays 1 when the switch is off. When on, a stored -1
                        // becomes 2; 0 gives t = -1; 1 gives 2 only if the system is in dark mode,
                        // else 1; any other value gives 2.
                        var lastNight = PrefsUtil.getInt(m, "status", "dark_type")
                        if (lastNight == -1) lastNight = 2

                        if (lastNight != 0) {
                            if (lastNight != 1 || ThemeUtil.isSystemInDarkMode()) {
                                t = 2
                            }
                        } else {
                            t = -1
                        }
                    }

                    m.updateDarkMode(t, isOn)
                }
            }
            21 -> {
                val m = nullValue as EditWishV2Activity
                // Ignored while initializing; otherwise the view model flag and the layout
                // visibility always change together, and a null layout only skips the visibility
                // step.
                if (!m.isInitializing) {
                    when {
                        isOn -> {
                            m.viewModel.componentsEnabled.set(true)
                            m.componentsLayout?.visibility = View.VISIBLE
                        }
                        else -> {
                            m.viewModel.componentsEnabled.set(false)
                            m.componentsLayout?.visibility = View.GONE
                        }
                    }
                }
            }
            else -> {
                val m = nullValue as WishComponentsToggleView
                // Nothing happens while the view is updating or when it has no listener.
                if (!m.isUpdating) {
                    when {
                        isOn -> {
                            when (m.componentType) {
                                "month" -> {
                                    val listener = m.listener
                                    if (listener != null) {
                                        val activity = (listener as ComponentToggleHandler).activity
                                        // A null showDescriptionCard counts as false; "month"
                                        // turns on the third flag and "year" the fourth, with the
                                        // second flag false in both cases.
                                        activity.setComponentToggles(
                                            activity.viewModel.showDescriptionCard.get() == true,
                                            false, true, false
                                        )
                                    }
                                }
                                "year" -> {
                                    val listener = m.listener
                                    if (listener != null) {
                                        val activity = (listener as ComponentToggleHandler).activity
                                        activity.setComponentToggles(
                                            activity.viewModel.showDescriptionCard.get() == true,
                                            false, false, true
                                        )
                                    }
                                }
                                else -> {
                                    val listener = m.listener
                                    if (listener != null) {
                                        (listener as ComponentToggleHandler).onFlagToggled(true)
                                    }
                                }
                            }
                        }
                        else -> {
                            // Switching off always calls onFlagToggled(false), whatever
                            // componentType is.
                            val listener = m.listener
                            if (listener != null) {
                                (listener as ComponentToggleHandler).onFlagToggled(false)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun o(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val m = nullValue as AppBarLayout
        // 仅在 fitsSystemWindows 时保留 insets
        val newInsets: WindowInsetsCompat? = if (ViewCompat.getFitsSystemWindows(m)) windowInsets else null
        // Work happens only when the new value differs from the stored m.r, so repeated identical
        // insets trigger no relayout.
        if (!S.b_2.a(m.r, newInsets)) {
            m.r = newInsets
            // Drawing stays enabled only when G is set and topInset is above 0.
            m.setWillNotDraw(!(m.G != null && m.topInset > 0))
            m.requestLayout()
        }
        // The incoming insets are returned unchanged, even when m.r was set to null.
        return windowInsets
    }

    override fun toString(): String {
        when (kind) {
            1 -> {
                // Only kind 1 adds its fragment to the text; all other kinds use the default text.
                return super.toString() + "{fragment=" + (nullValue as SupportRequestManagerFragment) + "}"
            }
        }
        return super.toString()
    }

    companion object {
        @JvmField
        var instance: DispatchHandler? = null
    }

    /** The object this handler was built around (kind 8: the VIP page's DelegatingHandler). */
    val listener: Any?
        get() = nullValue
}
