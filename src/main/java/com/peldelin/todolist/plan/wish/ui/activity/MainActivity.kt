/*
 * Hosts the app's main screen. onCreate can lay a full-window splash over the decor view, binds
 * the main layout after checking each required child, connects the pager to the bottom bar, and
 * registers many LiveData observers with this activity as lifecycle owner. The companion flag
 * resumed is shared state: onResume sets it before super.onResume, onPause clears it, and
 * updateStatusBar reads it along with currentPageIndex. onPause stores Analytics.lastPauseMillis,
 * and onResume uses it to detect a calendar-day change and then shows any coin tip queued in
 * CoinChangeFloatingTip.pendingConfig.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import app.group.list.MainPagerAdapter
import analytics.Analytics
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.u_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.base2.BaseActivity
import app.helpers.AppUtils
import app.mixed.AppCallbacks as MainBarListener
import cache.DiskCacheStrategyHolder
import colors.ContextColors
import com.bumptech.glide.b_2
import com.bumptech.glide.c_2
import com.bumptech.glide.f_2
import com.google.android.gms.internal.play_billing.p0_2
import com.google.common.reflect.M_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.ui.coordinator.ForegroundPreparation
import com.peldelin.todolist.plan.wish.ui.coordinator.LongPressGuideCoordinator
import com.peldelin.todolist.plan.wish.ui.info.CoinChangeFloatingTip
import com.peldelin.todolist.plan.wish.ui.view.NoScrollViewPager
import com.lp.channel.google.GoogleHandle
import com.lp.common.uimodule.rate.RateDialog
import com.lp.diary.time.lock.feature.bottombar.HomePageBottomBar
import com.zx.LB
import coroutine.CoroutineLauncher
import app.timechange.DateChangeWatcher
import app.util.DateUtils
import mainpage.MainActivityBinding as CheckedChangeListener
import app.habits.dao.HabitsQueryTask
import app.habits.dao.UiUtils
import listeners.InsetsListener
import logging.TraceLogger
import app.dialog.habit.DiscountObserver
import mainpage.HabitsCacheObserver
import app.dialog.habit.InitCoroutine
import app.dialog.habit.MainActivityCallback
import app.dialog.habit.MainLiveDataObserver
import app.dialog.habit.RoundOutlineProvider
import mainpage.SelectionObserver
import app.dialog.habit.StartupViewModel
import app.sync.ObserverFunctionAdapter
import app.ui.anim.PageChangeDispatcher
import app.handler.DispatchHandler as RemoteConfigManager
import app.task.TaskRunnable
import app.core.StackTraceTrimmer
import app.habits.HabitRecordRepository as PriceStore
import app.habits.StateHolder
import app.habits.UiStateHolder
import app.habits.WishStore
import support.SupportHolder
import app.lifecycle.DispatchTask
import timelog.TimeLog
import uicallbacks.UiCallbacks
import androidx.core.view.ViewCompat as ViewInsetsCompat
import androidx.core.view.ViewCompat as ViewInsetsRequester
import viewprovider.ViewProvider
import app.habits2.HabitsWidgetCache
import java.util.Date

class MainActivity : BaseActivity(), ViewProvider {
    /**
     * Stays null until onCreate has found every required view, so each later access goes through a
     * safe call and does nothing before then.
     */
    var binding: CheckedChangeListener? = null
    val stackTraceTrimmer = StackTraceTrimmer()
    var splashLayout: FrameLayout? = null
    var unusedTimestamp = 0L
    /**
     * Taken from the monotonic elapsedRealtime clock, so the "sinceOnCreate" figures in the trace
     * logs are not affected by wall-clock changes.
     */
    var createdAtMillis: Long = 0L
    /**
     * Updated from the pager in onCreate and in every onResume; updateStatusBar treats only pages
     * 0 and 1 as bottom-aware.
     */
    var currentPageIndex = 0
    /**
     * Passed unchanged to CoinChangeFloatingTip.showTotal; within this activity it only ever holds
     * "0".
     */
    var statusMode = "0"
    var cachedFirstValue: Int? = null
    var cachedSecondValue: Int? = null

    /**
     * Returns null until onCreate has assigned the binding.
     */
    override fun getView(): View? = this.binding?.root as ConstraintLayout?

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Runs on finger-down only. Each getter in UiStateHolder's cacheMap is asked for a region,
        // and getters that return null are skipped. If any region does not contain the raw screen
        // point, loading becomes true. For example, a tap at (150, 40) outside a region spanning
        // (0,0) to (100,100) sets it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val hasOutside = UiStateHolder.instance.cacheMap.values.any { getter ->
                val first = getter() ?: return@any false
                !first.contains(ev.rawX.toInt(), ev.rawY.toInt())
            }
            if (hasOutside) {
                UiStateHolder.instance.loading.value = true
            }
        }
        // The event always goes on to super, so the check above never consumes a touch.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Shows the rate dialog at most once, guarded by the "hadRate" flag in the "status"
     * preferences. The flag is written only after show returns, so a throw skips the write and a
     * later call tries again. Any Throwable is logged instead of crashing.
     */
    fun showRateDialog() {
        try {
            if (!AppUtils.getSharedPrefBoolean(this, "status", "hadRate", false)) {
                val color = HabitsApplication.instance.getResources().getColor(R.color.select_1)
                RateDialog().apply {
                    arguments = Bundle().apply { putInt("arg_main_color", color) }
                }.show(supportFragmentManager, "RateDialog")
                AppUtils.setSharedPrefBoolean(this, "status", "hadRate", true)
            }
        } catch (error: Throwable) {
            Log.w("MainActivity", "show rate failed", error)
        }
    }

    fun updateStatusBar() {
        // For example, while resumed on page 2 this is false even when UiUtils.failed is true.
        val bottomAware = UiUtils.failed && resumed && (currentPageIndex == 0 || currentPageIndex == 1)
        CoinChangeFloatingTip.showTotal(this, statusMode, bottomAware)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LB.ll(this)

        // Captured before super.onCreate so the timing logs include the base class setup.
        createdAtMillis = SystemClock.elapsedRealtime()
        Log.i(TAG_DELAY_TRACE, "MainActivity onCreate start")
        super.onCreate(savedInstanceState)
        val startupVm = M_2(this).r(StartupViewModel::class.java) as StartupViewModel
        // Read before dialogShown is set to true, so isSameActivity is false only for the first
        // onCreate that sees this StartupViewModel instance; it later gates the onAppCreated
        // notification.
        val isSameActivity = startupVm.dialogShown
        startupVm.dialogShown = true

        // The splash is skipped when the launching intent sets extra_skip_splash or when the view
        // model says a rating was already shown.
        val shouldShowSplash = !intent.getBooleanExtra("extra_skip_splash", false) &&
            !startupVm.ratingShown

        if (shouldShowSplash) {
            val splashColor = ContextColors.get(this, R.color.colorS)
            // Sets the window background to the splash color so the area behind the overlay
            // matches it.
            window.setBackgroundDrawable(ColorDrawable(splashColor))
        }

        if (shouldShowSplash) {
            val splashColor = ContextColors.get(this, R.color.colorS)
            val decor = window.decorView as FrameLayout
            // Converts 288 dp to pixels; at a density of 2.75 this is 792 px for both sides of the
            // centered image.
            val size = (288 * resources.displayMetrics.density).toInt()

            val root = FrameLayout(this).apply {
                setBackgroundColor(splashColor)
                // Being clickable and focusable lets the overlay take touches meant for the
                // content beneath it. It is added to the decor view, so it sits above the content
                // view set later.
                isClickable = true
                isFocusable = true
            }
            val image = ImageView(this).apply {
                setImageResource(R.drawable.bg_1)
                layoutParams = FrameLayout.LayoutParams(size, size, android.view.Gravity.CENTER)
            }
            root.addView(image)
            splashLayout = root
            decor.addView(root, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ))
        }

        // Bind the layout's views; the first missing one is reported by its resource name.
        val contentView = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Set to the id about to be looked up before each nested lookup, so when a lookup returns
        // null it still holds that exact id. The root is cast to ConstraintLayout only after the
        // first two lookups succeed.
        var missingViewId = 2131361944
        var inflated: CheckedChangeListener? = null
        if (f_2.o(contentView, 2131361944) != null) {
            missingViewId = 2131361945
            val bottomBar = f_2.o(contentView, 2131361945) as HomePageBottomBar?
            if (bottomBar != null) {
                val rootLayout = contentView as ConstraintLayout
                missingViewId = 2131362431
                val backgroundView = f_2.o(contentView, 2131362431) as ImageView?
                if (backgroundView != null) {
                    missingViewId = 2131362750
                    val selectorLayout = f_2.o(contentView, 2131362750) as ConstraintLayout?
                    if (selectorLayout != null) {
                        missingViewId = R.id.pager
                        val viewPager = f_2.o(contentView, R.id.pager) as NoScrollViewPager?
                        if (viewPager != null) {
                            inflated = CheckedChangeListener(rootLayout, bottomBar, backgroundView, selectorLayout, viewPager, 14)
                        }
                    }
                }
            }
        }
        // Throwing here stops onCreate before setContentView, so a partly bound layout is never
        // shown.
        if (inflated == null) {
            val resourceName = contentView.resources.getResourceName(missingViewId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = inflated
        setContentView(contentView)
        onBackPressedDispatcher.addCallback(this, u_2(0, MainActivityCallback(this, 0)))
        TraceLogger.logTrace(Thread.currentThread().name, ":MainActivity onCreate", "devtime1")
        c_2.F(this, binding?.frequencySelectorView as ConstraintLayout?, this, true)
        // The bottom bar's bottom margin and the pager's bottom padding are read before the insets
        // listener is installed, so the listener receives the layout's own values.
        // requestApplyInsets then triggers a first dispatch.
        binding?.let { bind ->
            val margins = (bind.bottomBar as HomePageBottomBar).layoutParams as? ViewGroup.MarginLayoutParams
            // Falls back to 0 when the bottom bar's layout params carry no margins.
            val bottomMargin = margins?.bottomMargin ?: 0
            val pagerPaddingBottom = (bind.pager as NoScrollViewPager).paddingBottom
            val insetsListener = InsetsListener(bind, pagerPaddingBottom, bottomMargin, 1)
            val rootLayout = bind.root as ConstraintLayout
            ViewInsetsCompat.setOnApplyWindowInsetsListener(rootLayout, insetsListener)
            ViewInsetsRequester.requestApplyInsets(rootLayout)
        }
        UiUtils.getGoogleHandle()
        try {
            // Double-checked creation under the class lock builds the shared instance only once,
            // even if two threads get here together. fetchRemoteConfig still runs on every
            // onCreate, and any exception from creating or fetching is reported through
            // GoogleHandle and does not abort onCreate.
            if (RemoteConfigManager.instance == null) {
                synchronized(RemoteConfigManager::class.java) {
                    if (RemoteConfigManager.instance == null) {
                        val manager = RemoteConfigManager(0, false)
                        applicationContext
                        RemoteConfigManager.instance = manager
                    }
                }
            }
            val manager = RemoteConfigManager.instance!!
            manager.fetchRemoteConfig()
        } catch (error: Exception) {
            GoogleHandle.recordException(error)
        }
        Analytics.logScreen("MainActivity")
        val pagerView = findViewById<ViewPager>(R.id.pager)!!
        currentPageIndex = pagerView.currentItem
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        pagerView.offscreenPageLimit = 4
        pagerView.adapter = MainPagerAdapter(supportFragmentManager)
        (binding?.bottomBar as HomePageBottomBar?)?.selectionListener = MainBarListener(this, 14, pagerView)
        (binding?.bottomBar as HomePageBottomBar?)?.outlineProvider = RoundOutlineProvider()
        // Page changes are handled by PageChangeDispatcher with this activity.
        pagerView.addOnPageChangeListener(PageChangeDispatcher(this, 5))

        PriceStore.instance.priceCache.observe(this, ObserverFunctionAdapter(2, MainActivityCallback(this, 1)))
        SupportHolder.dialogLiveData.observe(this, ObserverFunctionAdapter(2, MainActivityCallback(this, 2)))
        // The time at which observation starts is handed to HabitsCacheObserver together with the
        // pager.
        val start = System.currentTimeMillis()
        StateHolder.cachedValue.value.liveData
            .observe(this, HabitsCacheObserver(pagerView, start, this))
        (binding?.groupSelectorView as ImageView?)?.post(DispatchTask(9, this))

        // Stored as a percentage, where -1 means unset; a saved 60 gives an alpha of 0.6.
        val tagBgAlpha = AppUtils.getSharedPrefInt(this, "status", "bg_alpha")
        if (tagBgAlpha != -1) {
            (binding?.groupSelectorView as ImageView?)?.alpha = tagBgAlpha.toFloat() / 100
        }
        // When a background image path is saved, the view is shown and the image loaded from that
        // URI. If setting up the load throws, the view is made invisible again.
        val tagBgPath = AppUtils.getSharedPrefString(this, "status", "bg_path")
        if (tagBgPath != null) {
            try {
                (binding?.groupSelectorView as ImageView?)?.visibility = View.VISIBLE
                (binding?.groupSelectorView as ImageView?)?.let { bindView ->
                    b_2.c(this).h(this)
                        .n(Uri.parse(tagBgPath))
                        .m()
                        .d(DiskCacheStrategyHolder.cacheStrategy)
                        .v(bindView)
                }
            } catch (error: Exception) {
                (binding?.groupSelectorView as ImageView?)?.visibility = View.INVISIBLE
            }
        }
        val stateHolder = UiStateHolder.instance
        // The selected day and selected week are watched by the same observer type, told apart by
        // the second argument.
        stateHolder.selectedDay.observe(this, SelectionObserver(this, 0))
        stateHolder.selectedWeek.observe(this, SelectionObserver(this, 1))
        UiCallbacks.shared.productsLiveData.observe(this, DiscountObserver(this))
        // Only on the first creation for this view model does this mark the foreground tracker
        // started and log onAppCreated, so recreating the activity does not repeat it.
        if (!isSameActivity) {
            val messenger = ForegroundPreparation.state
            messenger.triggerTracker.started = true
            messenger.logger.invoke("onAppCreated")
        }
        TraceLogger.logTrace(Thread.currentThread().name, ":MainActivity onCreate end", "devtime1")
        HabitsWidgetCache.wishesLiveData.observe(this, MainLiveDataObserver(this, startupVm))
        // Builds a live query over the Habits table. Room's invalidation tracker reruns
        // HabitsQueryTask whenever Habits is invalidated, and false means the query is not run in
        // a transaction.
        val habitsDao = HabitsDataBase.migration1To2().habitsDao()
        val query = c_2.a(0, "SELECT * FROM Habits")
        val database: HabitsDataBase = habitsDao.database as HabitsDataBase_Impl
        val tableNames = arrayOf("Habits")
        val callable = HabitsQueryTask(habitsDao, query, 0)
        database.invalidationTracker
            .createLiveData(tableNames, false, callable)
            .observe(this, ObserverFunctionAdapter(2, MainActivityCallback(this, 3)))

        WishStore.getWishes().observe(this, ObserverFunctionAdapter(2, MainActivityCallback(this, 4)))

        // Launched in lifecycleScope, so the startup coroutine is cancelled when the activity is
        // destroyed.
        CoroutineLauncher.launch(lifecycleScope, null, null, InitCoroutine(2, null), 3)
        Log.i(TAG_DELAY_TRACE, "MainActivity onCreate end sinceOnCreate=${SystemClock.elapsedRealtime() - createdAtMillis}ms")
    }

    override fun onPause() {
        super.onPause()
        // Cleared before showTotal is called with false, so a later updateStatusBar cannot make
        // the total bottom-aware while paused.
        resumed = false
        CoinChangeFloatingTip.showTotal(this, statusMode, false)
        Log.i(TAG_DELAY_TRACE, "MainActivity onPause sinceOnCreate=${SystemClock.elapsedRealtime() - createdAtMillis}ms")
        try {
            // Stops the long-press guide only if it belongs to this exact instance, compared by
            // identity. If reading the reference throws, the guide is stopped anyway.
            if (LongPressGuideCoordinator.activityRef?.get() === this) {
                LongPressGuideCoordinator.stop()
            }
        } catch (error: Throwable) {
            LongPressGuideCoordinator.stop()
        }
        // Saved so that onResume can tell whether the calendar day changed while the app was away.
        Analytics.lastPauseMillis = System.currentTimeMillis()
    }

    override fun onResume() {
        TimeLog.log("devtime1", "MainActivity onResume start")
        Log.i(TAG_DELAY_TRACE, "MainActivity onResume start sinceOnCreate=${SystemClock.elapsedRealtime() - createdAtMillis}ms")
        // Set before super.onResume, so fragments resuming inside that call already see true.
        resumed = true
        super.onResume()
        TimeLog.log("devtime1", "MainActivity onResume end")
        // A positive value means a pause was recorded. For example, pausing at 23:50 and resuming
        // at 00:10 crosses a day, so onDayChanged fires. The value is then reset to 0 so a second
        // onResume without a pause does not fire it again.
        if (Analytics.lastPauseMillis > 0L) {
            val now = Date(System.currentTimeMillis())
            val paused = Date(Analytics.lastPauseMillis)
            if (!DateUtils.isSameDay(now, paused)) {
                val dateChangeLiveData = DateChangeWatcher.lock
                DateChangeWatcher.onDayChanged()
            }
            Analytics.lastPauseMillis = 0L
        }
        // The pager position is read again because it may have changed while paused; the bottom
        // bar, guide domain and status tip are then synced to it.
        val currentItem = findViewById<ViewPager>(R.id.pager)!!.currentItem
        currentPageIndex = currentItem
        (binding?.bottomBar as HomePageBottomBar?)?.selectItem(currentItem)
        LongPressGuideCoordinator.setDomain(currentItem)
        updateStatusBar()

        // A queued tip is used only when an activity can be unwrapped from this context. It is
        // cleared before showing so it appears once. Off the main thread it is posted through
        // runOnUiThread.
        val pendingTip = CoinChangeFloatingTip.pendingConfig
        if (pendingTip != null) {
            val activity = CoinChangeFloatingTip.unwrapActivity(this)
            if (activity != null) {
                CoinChangeFloatingTip.pendingConfig = null
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    CoinChangeFloatingTip.showTip(
                        activity,
                        pendingTip.iconName,
                        pendingTip.fromTotal,
                        pendingTip.toTotal,
                        pendingTip.displayDelta
                    )
                } else {
                    activity.runOnUiThread(TaskRunnable(activity, 10, pendingTip))
                }
            }
        }

        // Starts the long-press guide last, passing whether the foreground preparation is ready to
        // show it.
        LongPressGuideCoordinator.start(this, ForegroundPreparation.isReadyToShow(this))
        Log.i(TAG_DELAY_TRACE, "MainActivity onResume afterCheckDateIsChange sinceOnCreate=${SystemClock.elapsedRealtime() - createdAtMillis}ms")
    }

    companion object {
        private const val TAG_DELAY_TRACE = "APP_DELAY_TRACE"

        @JvmField
        var resumed = false
    }
}
