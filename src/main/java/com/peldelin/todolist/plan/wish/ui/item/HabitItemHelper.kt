/*
 * Binds the rows of the habit list and carries the list's shared touch, panel and heatmap state.
 * An adapter hands each row to onBindViewEvent, which wires the row's listeners and then calls
 * setRecordDataCommon. That call fills either a status-bar card (bindHabitItemRow) or a
 * ring-and-heatmap card (bindChartCard plus the week, month and year heatmap binders), depending
 * on the holder type. Heatmap levels are cached per habit id in heatmapCache and checked against
 * record count, unit fingerprint, first weekday and month key; misses are computed on a
 * four-thread pool, and prefetchHeatmaps fills the cache ahead of binding. Check-ins go through
 * actionTaskRecord to a background task whose callbacks return to toggleRecord or refreshItems.
 * The long-press edit panel lives in currentView until dismissGuide clears it.
 */
package com.peldelin.todolist.plan.wish.ui.item

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LifecycleOwner
import app.binding.HabitCardBindingBase
import app.binding.HabitCardBindingImpl
import app.binding.FragmentChartBinding as HeatmapCardBindingBase
import app.binding.HeatmapCardBindingImpl
import app.chart.NamedThreadFactory
import app.dratevik.DeferredUiAction
import app.dratevik.event.IconThemeColorBean
import app.privivik.CoinIcons
import app.collections.ListUtils
import androidx.core.content.ContextCompat as ContextColors
import coroutine.CoroutineLauncher
import app.files.BackgroundExecutor
import app.group.list.CheckInTouchListener
import app.group.list.ConstantLongClickListener
import app.habititem.support.HabitCacheWriter
import app.habititem.support.HabitCheckInClickListener
import app.habititem.support.HabitCheckInTask
import app.habititem.support.HabitEditViewHolder
import app.habititem.support.HabitEntityClickListener
import app.habititem.support.HabitItemCallback
import app.habititem.support.HabitItemHelperAction
import app.habititem.support.HabitItemLongClickListener
import app.habititem.support.HabitItemShowEntity
import app.habititem.support.HabitItemViewHolder
import app.habititem.support.HabitMenuClickListener
import app.habititem.support.HeatmapCacheEntry2
import app.habititem.support.HeatmapLoadTask
import app.habititem.support.HeatmapScrollTask
import app.habititem.support.OutsideTouchListener
import app.habititem.support.ResetFlagCoroutine
import app.habits.HabitRecordRepository
import app.habits.UiStateHolder
import app.habits.dao.UiUtils
import app.heatmap.HeatmapRenderData
import app.iconload.IconLoadListener
import app.icons.IconRepository
import app.itemstyle.ItemMargins
import app.itemstyle.RingTextSizes
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams as CoordinatorParams
import observers.FunctionObserver
import app.perf.TimeFormatter
import app.records.RecordCallback
import recycler.HabitViewHolder
import app.res.ResourceStrings
import app.reward.showCongratulationDialog
import app.sync.SyncTask
import taskstate.TaskStateInfo
import app.timing.ElapsedMsFormatter
import app.util.AppUtils
import app.util.DateUtils
import app.util3.AppHolder
import format.FormatUtils
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.f_2
import com.google.android.gms.internal.measurement.d1_2
import com.google.android.material.card.MaterialCardView
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.chart.heatmap.CycleHeatmapView
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import com.peldelin.todolist.plan.wish.ui.coordinator.LongPressGuideCoordinator
import com.peldelin.todolist.plan.wish.ui.coordinator.LongPressGuideCoordinator.GuideDomain
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListUnifiedFragment
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timetask.TaskTimer
import listeners.AnimatorUpdateHandler
import listeners.TouchTrackingListener

/**
 * One instance serves one list screen. The constructor context must be a LifecycleOwner for init,
 * and a FragmentActivity for activity and showCongratulation. View work in this class runs on the
 * caller's thread, so binds are expected on the main thread.
 */
class HabitItemHelper(
    val mContext: Context,
) {
    /**
     * 习惯列表的数据源列表。
     */
    var items: List<Any>? = null

    /**
     * 保存当前由于长按而显示的编辑面板视图。
     */
    var currentView: View? = null

    /**
     * The pending auto-hide posted by showEditPanel. It is kept so a later show or dismiss can
     * remove it from mainHandler before it fires.
     */
    var dismissAction: DeferredUiAction? = null

    /**
     * Volatile, so a write on one thread is seen by reads on the others.
     */
    @Volatile
    var isPrefetchRunning = false

    /**
     * Volatile for the same reason as isPrefetchRunning; holds a millisecond timestamp, and 0
     * means never.
     */
    @Volatile
    var lastPrefetchTime = 0L

    /**
     * Used by refreshItems to reach the active adapter; while it is null, refreshItems only clears
     * isRecording.
     */
    var listFragment: HabitsListUnifiedFragment? = null

    var isLongPressing = false

    var lastClickTime = 0L

    var isBound = false

    /**
     * Bound to the main looper, so the auto-hide runnable and its removal run on the UI thread
     * whichever thread schedules them.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Keyed by habit id string. A LinkedHashMap is not synchronized, so reads and writes should
     * stay on one thread.
     */
    val timestamps = LinkedHashMap<String, Long>()

    /**
     * A ConcurrentHashMap, so the pool tasks that receive this helper and the main-thread binder
     * can share it. Entries stay until replaced; nothing in this class removes them.
     */
    @JvmField val heatmapCache = ConcurrentHashMap<Long, HeatmapCacheEntry2>()

    /**
     * Four threads at most run heatmap work; further tasks wait in the pool's queue. Nothing in
     * this class shuts the pool down.
     */
    val executor: ExecutorService = Executors.newFixedThreadPool(4, NamedThreadFactory(1))

    init {
        // Registration happens at construction, so the helper must be built where mContext is
        // already a LifecycleOwner; the cast throws otherwise.
        val uiState = UiStateHolder.instance
        // The observer is tied to the activity's lifecycle, so it stops receiving loading updates
        // once that lifecycle is destroyed.
        uiState.loading.observe(mContext as LifecycleOwner, FunctionObserver(4, HabitItemHelperAction(this, 2)))
        // Puts a callback for this helper under the "habit" key, so code holding UiStateHolder can
        // reach this helper without a direct reference.
        uiState.cacheMap.put("habit", HabitItemCallback(this, 0))
    }

    /**
     * Read once when the helper is created; later changes to the system long-press timeout are not
     * picked up.
     */
    val longPressTimeout: Long = ViewConfiguration.getLongPressTimeout().toLong()

    /**
     * Records one check-in for recentNum. The row is redrawn first, without animation, so the tap
     * shows at once. The price string and the earlier count for that time are read on this thread,
     * and the task that stores the record runs on BackgroundExecutor; the callback is passed on to
     * it.
     */
    fun actionTaskRecord(habitWithRecordEntity: HabitWithRecordEntity, holder: HabitViewHolder?, recentNum: Long, listener: RecordCallback?) {
        // A row without a habit entity records nothing and leaves the row untouched.
        val habit = habitWithRecordEntity.habitsEntity ?: return

        Log.d("HabitItemHelper", "actionTaskRecord")
        Log.d("HabitItemHelper", "before setRecordDataCommon")
        Log.d("LPM_ANIM", "actionTaskRecord triggers MANUAL setRecordDataCommon")
        setRecordDataCommon(holder, habitWithRecordEntity, false)
        Log.d("HabitItemHelper", "after setRecordDataCommon")

        // Read before the task starts, so the task gets the count as it stood before this
        // check-in.
        val oldRecord = habitWithRecordEntity.getHadRecordedNumInUnit(recentNum)
        val priceStr: String?
        if (HabitRecordRepository.instance.priceCache.value as Map<*, *>? == null) {
            priceStr = null
        } else {
            var coinTypeUUID: String? = habit.coinTypeUUID
            // A habit with no coin type, or an empty one, is priced under the "default" key.
            if (coinTypeUUID == null || coinTypeUUID.isEmpty()) {
                coinTypeUUID = "default"
            }
            val price = HabitRecordRepository.instance.getPrice(coinTypeUUID)
            // A missing price for the key is formatted as 0.0 instead of failing.
            priceStr = HabitRecordRepository.formatPrice(price ?: 0.0)
        }
        BackgroundExecutor.execute(
            HabitCheckInTask(habit, recentNum, oldRecord, this, priceStr, habitWithRecordEntity, listener)
        )
    }

    /**
     * Hides the shown edit panel and clears its state.
     */
    fun dismissGuide() {
        // The pending auto-hide is removed first, so it cannot fire later and hide a panel shown
        // after this call.
        dismissAction ?. let {
            mainHandler.removeCallbacks(it)
        }
        dismissAction = null

        // Only a visible panel is set to GONE; the reference is dropped in every case, so the next
        // showEditPanel starts clean.
        if (currentView ?.visibility == View.VISIBLE) {
            currentView ?.visibility = View.GONE
        }
        currentView = null

        // Cleared together with the panel, because showEditPanel sets it when a panel opens.
        UiStateHolder.instance.dirty = false

        val domain = GuideDomain.HABIT
        try {
            val activeGuide = LongPressGuideCoordinator.activeGuide
            if (activeGuide != null && activeGuide.domain == domain) {
                return
            }
        } catch (e: Throwable) {
            LongPressGuideCoordinator.onOverlayDismissed(domain)
        }
    }

    /**
     * List rows come in two shapes: a wrapper that holds the habit, or the habit row itself. Both
     * unwrap to the same entity here.
     */
    fun getHabitAt(position: Int): HabitWithRecordEntity? {
        // With no list set, every position yields null.
        val list = items ?: return null
        val item = ListUtils.getOrNull(position, list)

        return when (item) {
            is HabitItemShowEntity -> item.habitWithRecordEntity
            is HabitWithRecordEntity -> item
            else -> null
        }
    }

    fun getLastTime(id: String): Long {
        // 0 stands for a habit that has not been tapped yet, so any elapsed-time check against it
        // passes.
        return timestamps[id] ?: 0L
    }

    // The names the list's holders, listeners and tasks use for the members above.

    /** The list screen this helper serves. */
    var fragment: HabitsListUnifiedFragment?
        get() = listFragment
        set(value) {
            listFragment = value
        }

    /** The activity hosting the list (the context given at construction). */
    val activity: FragmentActivity
        get() = mContext as FragmentActivity

    /** Last check-in tap per habit id. */
    val clickTimes: LinkedHashMap<String, Long>
        get() = timestamps

    /** The edit panel shown on an item, if any. */
    val currentEditPanel: View?
        get() = currentView

    /**
     * Same view as currentEditPanel and popupView; all three read currentView.
     */
    val menuView: View?
        get() = currentView

    /**
     * The same pool as executor.
     */
    val heatmapExecutor: ExecutorService
        get() = executor

    /**
     * The same map as heatmapCache, for callers that use this name.
     */
    val cache: ConcurrentHashMap<Long, HeatmapCacheEntry2>
        get() = heatmapCache

    fun getEntityAt(position: Int): HabitWithRecordEntity? = getHabitAt(position)

    fun getItemAt(position: Int): HabitWithRecordEntity? = getHabitAt(position)

    fun getLastClickTime(id: String): Long = getLastTime(id)

    fun bindHabitItem(context: FragmentActivity, holder: HabitViewHolder, position: Int,
                      habitWithRecordEntity: HabitWithRecordEntity, habitsIcon: ImageView, iconBg: MaterialCardView,
                      longClickPannel: CardView, lyItemEdit: View, btnRecord: View, lyItemAnimDone: ConstraintLayout,
                      itemContent: TextView, itemCoin: TextView, lyItemPause: ConstraintLayout, heatmapView: CycleHeatmapView?) =
        onBindViewEvent(context, holder, position, habitWithRecordEntity, habitsIcon, iconBg, longClickPannel, lyItemEdit,
            btnRecord, lyItemAnimDone, itemContent, itemCoin, lyItemPause, heatmapView)

    fun updateTimerState(holder: HabitViewHolder?, isTimerTask: Boolean, habitsEntity: HabitsEntity?, timeTask: TaskStateInfo?) =
        bindPauseLayout(holder, isTimerTask, habitsEntity, timeTask)

    fun refreshRecordState(holder: HabitViewHolder?, habitWithRecordEntity: HabitWithRecordEntity, withAnim: Boolean) =
        setRecordDataCommon(holder, habitWithRecordEntity, withAnim)

    fun recordTask(habitWithRecordEntity: HabitWithRecordEntity, holder: HabitViewHolder?, recordTime: Long, listener: RecordCallback?) =
        actionTaskRecord(habitWithRecordEntity, holder, recordTime, listener)

    fun closeMenu() = dismissGuide()

    fun hideEditPanel() = dismissGuide()

    fun openEditPanel(lyItemEdit: View, function: (() -> Unit)?) = showEditPanel(lyItemEdit, function)

    fun renderYearHeatmap(yearHeatmap: CycleHeatmapView, levels: IntArray, uiColor: IconThemeColorBean) =
        bindYearHeatmap(yearHeatmap, levels, uiColor)

    fun renderMonthHeatmap(monthHeatmap: CycleHeatmapView?, monthlyLevels: IntArray, uiColor: IconThemeColorBean) =
        bindMonthHeatmap(monthHeatmap, monthlyLevels, uiColor)

    fun renderWeekHeatmap(weekHeatmap: CycleHeatmapView?, weekLevels: IntArray, uiColor: IconThemeColorBean) =
        bindWeekHeatmap(weekHeatmap, weekLevels, uiColor)

    /** The edit panel a long press shows; touches outside its bounds close it. */
    val popupView: View?
        get() = currentView

    fun closePopup() = dismissGuide()

    fun dismiss() = dismissGuide()

    /** How long a press lasts before it counts as a long press. */
    val longPressDuration: Long
        get() = longPressTimeout

    /** The list's rows, as the adapters hand them over. */
    var habitList: List<Any>?
        get() = items
        set(value) {
            items = value
        }

    var itemList: List<Any>?
        get() = items
        set(value) {
            items = value
        }

    /**
     * Replaces the list reference only; nothing is re-bound or re-prefetched here.
     */
    fun syncItems(list: List<Any>?) {
        items = list
    }

    /** Set while a check-in is being recorded; taps wait until it is stored or refused. */
    @Volatile
    var isRecording = false

    /** Set while a row is dragged; a drag is no check-in. */
    @JvmField var isDragging = false

    /** Touch state of the check-in button: moved since the press, and when the press began. */
    @JvmField var hasMoved = false

    /**
     * Time of the last press on the check-in button, paired with hasMoved; 0 until the first
     * press.
     */
    @JvmField var touchDownTime = 0L

    /** Cleared by ResetFlagCoroutine 200 ms after resetFlags. */
    @Volatile
    var pendingReset = false

    /** Ids of the habits checked in while the screen is shown. */
    val recordedHabits = HashSet<Long>()

    /**
     * A check-in was stored (HabitCheckInTask's callback through HabitToggleAction): the next tap
     * may record, and the target dialog and mood note follow as showCongratulation decides.
     */
    fun toggleRecord(habit: HabitsEntity, recordTime: Long, countInUnit: Int, showTargetDialog: Boolean) {
        // Cleared before the dialog step, so a further tap is accepted even while the
        // congratulation flow is still open.
        isRecording = false
        // A HashSet, so a habit checked in twice is stored once.
        recordedHabits.add(habit.habits_id)
        showCongratulation(habit, recordTime, countInUnit, showTargetDialog)
    }

    /** A check-in was refused or failed: the rows are bound again from the list's data. */
    fun refreshItems() {
        // Cleared first, so a refused check-in does not block the next tap.
        isRecording = false
        (listFragment?.getActiveAdapter() as? RecyclerView.Adapter<*>)?.notifyDataSetChanged()
    }

    /** Closes the edit panel and forgets the touch and recording state. */
    fun clearState() {
        dismissGuide()
        isRecording = false
        hasMoved = false
        pendingReset = false
    }

    companion object {

        /**
         * Shared by all helper instances in the process, unlike the instance field lastClickTime.
         */
        private var editPanelClickTime = 0L

        /** The default habit whose check-in last reached its per-unit target. */
        @JvmField
        var lastHabitId: Long = -1L

        /** Last tap that toggled an edit panel, shared by every row. */
        var lastClickTime: Long
            get() = editPanelClickTime
            set(value) {
                editPanelClickTime = value
            }

        /**
         * -1 means no habit has been bound yet.
         */
        @JvmField
        var lastBindId: Long = -1L

        /**
         * 0 until a bind stores a time.
         */
        @JvmField
        var lastBindTime: Long = 0

        @JvmStatic
        fun setStatusText(binding: HabitCardBindingBase, prefix: String, highlight: String, suffix: String, color: Int) {
            val text = SpannableString(prefix + highlight + suffix)
            if (highlight.length > 0) {
                val start = prefix.length
                text.setSpan(ForegroundColorSpan(color), start, highlight.length + start, 33)
            }
            binding.itemStatusText.text = text
        }

        @JvmStatic
        fun setInactiveIcon(overlay: View, badge: MaterialCardView, check: ImageView, visible: Boolean, color: Int, iconRes: Int) {
            d1_2.a(overlay)
            badge.setCardBackgroundColor(color)
            check.setImageResource(iconRes)
            check.setColorFilter(-1, PorterDuff.Mode.SRC_IN)
            overlay.visibility = if (visible) View.VISIBLE else View.GONE
            badge.visibility = if (visible) View.VISIBLE else View.GONE
            check.visibility = if (visible) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun buildHeatmapCacheEntry(
            timestamps: List<HabitsRecordEntity>?,
            recordCount: Int, repeatUnit: Int, customizeDayUnit: Int,
            recordTimeInUnit: Int, firstDayOfWeek: Int
        ): HeatmapCacheEntry2 {
            // A null record list gives an entry with no timestamps.
            val list     = timestamps ?: emptyList()
            val rawLongs = LongArray(list.size)
            var validCount = 0
            // Only times greater than 0 are kept. For the times [5, 0, 9], rawLongs becomes [5, 9,
            // 0] with validCount 2.
            for (entity in list) {
                val time = entity.recordTimeLong
                if (time > 0L) rawLongs[validCount++] = time
            }
            // The array is trimmed only when something was skipped; in the example above it
            // becomes [5, 9].
            val timestampsArray = if (validCount == rawLongs.size) rawLongs else rawLongs.copyOf(validCount)
            // The cycle length comes from the repeat unit; unit 3 uses the habit's own
            // customizeDayUnit, and any unit not listed uses 1.
            val weekMax = when (repeatUnit) {
                2    -> 7
                3    -> customizeDayUnit
                5    -> 30
                6    -> 365
                else -> 1
            }
            // Only repeat unit 4 sets this flag.
            val countDayFlag = repeatUnit == 4
            // Packs three settings into one number. For repeatUnit 3, customizeDayUnit 10 and
            // recordTimeInUnit 2 it is 3_000_000 + 10_000 + 2 = 3_010_002. The fields stay apart
            // only while customizeDayUnit and recordTimeInUnit are below 1000.
            val fingerprint  = customizeDayUnit * 1_000L + repeatUnit * 1_000_000L + recordTimeInUnit
            // Stored so the entry counts as stale once the calendar month changes.
            val monthKey = currentMonthKey()

            return HeatmapCacheEntry2(
                recordCount,
                fingerprint,
                firstDayOfWeek,
                monthKey,
                f_2.f(timestampsArray.toList(), recordTimeInUnit, weekMax, firstDayOfWeek, countDayFlag),
                f_2.e(timestampsArray.iterator(), recordTimeInUnit, weekMax, countDayFlag),
                f_2.g(timestampsArray, recordTimeInUnit, weekMax, firstDayOfWeek, countDayFlag)
            )
        }

        @JvmStatic
        fun currentMonthKey(): Int {
            // Reads the default time zone's calendar when called. An entry built near a month
            // boundary can therefore carry either month.
            val calendar = Calendar.getInstance()
            // Year times 100 plus the 0-based Calendar month, so January gives year*100 and
            // December gives year*100 + 11; each month of each year gets a distinct key.
            return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH)
        }

        @JvmStatic
        fun bindHabitIcon(entity: HabitsEntity, habitsIcon: ImageView, iconBg: MaterialCardView, function: (() -> Unit)?) {
            val content = "initItemHabitIcon:" + entity.icon_path
            Log.i("luca1q111", Thread.currentThread().name + ":" + content)
            // The background is set before the image request, so the card has its color while the
            // image is still loading.
            iconBg.setCardBackgroundColor(
                IconRepository.lock.getInstance(HabitsApplication.getContext()).getThemeByName(entity.icon_theme_color).lessColor
            )
            val request = if (entity.icon_path != null) {
                val iconPath: String = entity.icon_path
                // An empty path, or a path that is only the bare asset prefix, falls back to the
                // bundled drawable, as a null path does.
                if (iconPath.length != 0 && entity.icon_path != "file:///android_asset/") {
                    // Requests go through the application context, so they follow the
                    // application's lifecycle rather than the activity's.
                    Glide.with(HabitsApplication.getContext()).load(Uri.parse(entity.icon_path))
                } else {
                    Glide.with(HabitsApplication.getContext()).load(2131231045)
                }
            } else {
                Glide.with(HabitsApplication.getContext()).load(2131231045)
            }
            if (function != null) {
                // The early return keeps the request from being started a second time into the
                // plain view.
                request.into(IconLoadListener(1, habitsIcon, function))
                return
            }
            request.into(habitsIcon)
        }

        /**
         * Precomputes heatmap cache entries for up to four habits that show a heatmap.
         */
        @JvmStatic
        fun prefetchHeatmaps(helper: HabitItemHelper, list: List<*>?) {
            if (list != null) {
                var prefetched = 0
                for (item in list) {
                    if (prefetched >= 4) {
                        return
                    }
                    val habitWithRecord: HabitWithRecordEntity = when (item) {
                        is HabitItemShowEntity -> item.habitWithRecordEntity
                        is HabitWithRecordEntity -> item
                        else -> continue
                    }
                    val habitsEntity = habitWithRecord.habitsEntity ?: continue
                    val showWeek: Int? = habitsEntity.showWeekHeatmap
                    // The habit is skipped only when none of the week, month or year flags equals
                    // 1; a null flag counts as off.
                    if (showWeek != 1) {
                        val showMonth: Int? = habitsEntity.showMonthHeatmap
                        if (showMonth != 1) {
                            val showYear: Int? = habitsEntity.showYearHeatmap
                            if (showYear != 1) {
                                continue
                            }
                        }
                    }
                    val records = habitWithRecord.habitsRecordEntityList
                    val habitId: Long = habitsEntity.habits_id
                    val recordCount = records?.size ?: 0
                    val repeatUnit: Int? = habitsEntity.repeat_unit
                    val recordTimeInUnit: Int? = habitsEntity.record_count_in_unit_time
                    val customizeDayUnit: Int? = habitsEntity.customize_day_unit
                    // These three settings must be non-null for any habit that shows a heatmap;
                    // otherwise the !! throws and ends the prefetch.
                    val repeatUnitValue = repeatUnit!!
                    val customizeDayUnitValue = customizeDayUnit!!
                    val recordTimeInUnitValue = recordTimeInUnit!!
                    // Same packing as buildHeatmapCacheEntry and setRecordDataCommon. All three
                    // must stay identical, or cached entries never match.
                    val fingerprint = customizeDayUnitValue * 1_000L + repeatUnitValue * 1_000_000L + recordTimeInUnitValue
                    val firstDayOfWeek = AppUtils.getFirstDayOfWeek(helper.mContext)
                    val monthKey = currentMonthKey()
                    val cached = helper.heatmapCache[habitId]
                    // An entry is reused only when all four of these values still match. Otherwise
                    // a writer task is queued, and nothing here stops a second task for the same
                    // habit while the first is still running.
                    if (cached == null || cached.recordCount != recordCount || cached.fingerprint != fingerprint
                        || cached.firstDayOfWeek != firstDayOfWeek || cached.monthKey != monthKey) {
                        helper.executor.execute(
                            HabitCacheWriter(helper, habitId, records, recordCount, repeatUnitValue,
                                customizeDayUnitValue, recordTimeInUnitValue, firstDayOfWeek)
                        )
                    }
                    // Counted whether or not a task was queued.
                    prefetched++
                }
            }
        }

        @JvmStatic
        fun bindPauseLayout(
            holder: HabitViewHolder?,
            isTimerTask: Boolean,
            habitsEntity: HabitsEntity?,
            timeTask: TaskStateInfo?
        ) {
            when (holder) {
                is HabitEditViewHolder -> {
                    if (!isTimerTask) {
                        holder.getBinding<HabitCardBindingBase>().lyItemPause.visibility = View.GONE
                        return
                    }
                    holder.getBinding<HabitCardBindingBase>().lyItemPause.visibility = View.VISIBLE
                    if (habitsEntity != null && timeTask != null) {
                        AppHolder.bindPauseInfo(holder.getBinding<HabitCardBindingBase>().lyItemPause, habitsEntity, timeTask)
                        return
                    }
                }

                is HabitItemViewHolder -> {
                    if (isTimerTask) {
                        holder.getBinding<HeatmapCardBindingBase>().lyItemPause.visibility = View.VISIBLE
                        if (habitsEntity != null && timeTask != null) {
                            AppHolder.bindPauseInfo(holder.getBinding<HeatmapCardBindingBase>().lyItemPause, habitsEntity, timeTask)
                            return
                        }
                    } else {
                        holder.getBinding<HeatmapCardBindingBase>().lyItemPause.visibility = View.GONE
                    }
                }
            }
        }

        @JvmStatic
        fun setAnchorId(view: View, anchorId: Int) {
            val params = view.layoutParams as? CoordinatorParams
            // Writing the same anchor again would request a layout for nothing, so an unchanged
            // anchor returns early.
            if (params == null || params.anchorId == anchorId) {
                return
            }
            params.anchorId = anchorId
            // The params are assigned back so the view requests a new layout with the new anchor.
            view.layoutParams = params
        }

        // The names the list adapters and screens call these by.
        @JvmStatic
        fun loadIcon(entity: HabitsEntity, habitsIcon: ImageView, iconBg: MaterialCardView, function: (() -> Unit)?) =
            bindHabitIcon(entity, habitsIcon, iconBg, function)

        @JvmStatic
        fun updateTaskState(holder: HabitViewHolder?, isTimerTask: Boolean, habitsEntity: HabitsEntity?, timeTask: TaskStateInfo?) =
            bindPauseLayout(holder, isTimerTask, habitsEntity, timeTask)

        @JvmStatic
        fun buildHeatmapCache(
            timestamps: List<HabitsRecordEntity>?, recordCount: Int, repeatUnit: Int, customizeDayUnit: Int,
            recordTimeInUnit: Int, firstDayOfWeek: Int
        ): HeatmapCacheEntry2 = buildHeatmapCacheEntry(timestamps, recordCount, repeatUnit, customizeDayUnit, recordTimeInUnit, firstDayOfWeek)

        /** A new list went to the adapter: the heatmaps of its first rows are computed ahead. */
        @JvmStatic
        fun onItemsSubmitted(helper: HabitItemHelper, list: List<*>?) = prefetchHeatmaps(helper, list)

    }

    /**
     * The outside-touch listener is attached only when the view is a ViewGroup; null and plain
     * views are skipped.
     */
    fun bindTouchListener(view: View ?) {
        val group = view as? ViewGroup ?: return
        group.setOnTouchListener(OutsideTouchListener(this, group))
    }

    @SuppressLint("SetOnTouchListener", "ClickableViewAccessibility")
    fun onBindViewEvent(context: FragmentActivity,
                        holder: HabitViewHolder,
                        position: Int,
                        habitWithRecordEntity: HabitWithRecordEntity,
                        habitsIcon: ImageView,
                        iconBg: MaterialCardView,
                        longClickPannel: CardView,
                        lyItemEdit: View,
                        btnRecord: View,
                        lyItemAnimDone: ConstraintLayout,
                        itemContent: TextView,
                        itemCoin: TextView,
                        lyItemPause: ConstraintLayout,
                        heatmapView: CycleHeatmapView?) {
        val _bindStart = System.nanoTime()
        val habitsEntity = habitWithRecordEntity.habitsEntity

        if (habitsEntity != null) {
            bindHabitIcon(habitsEntity, habitsIcon, iconBg, null)
            val _bindTime2 = System.nanoTime()

            val uiColor = IconRepository.lock.getInstance(HabitsApplication.getContext()).getThemeByName(habitsEntity.icon_theme_color)
            // Keeps the RGB of the theme color and forces the alpha to (0.95 * 255).toInt() = 242,
            // so all three overlays share one slightly see-through tint.
            val bg_layout_color = (uiColor.normalColor and 0x00ffffff) or (((.95f * 255).toInt()) shl 24)
            lyItemEdit.setBackgroundColor(bg_layout_color)
            lyItemPause.setBackgroundColor(bg_layout_color)
            lyItemAnimDone.setBackgroundColor(bg_layout_color)

            val _bindTime3 = System.nanoTime()
            Log.d("LP_PERF", "    icon+style detail habitId=${habitsEntity.habits_id}: icon=${"%.2f".format((_bindTime2 - _bindStart) / 1_000_000.0)}ms style=${"%.2f".format((_bindTime3 - _bindTime2) / 1_000_000.0)}ms")
        }
        val _bindTime3_initAction = System.nanoTime()
        // Each edit button is looked up under one id and then a second, so both edit-panel layouts
        // work. Add record, edit, groups and mode must be found, since they are used with !!;
        // history and convert may be missing.
        val editAddRecord = lyItemEdit.findViewById<View>(2131362671) ?: lyItemEdit.findViewById<View>(2131362473)
        val editEdit = lyItemEdit.findViewById<View>(2131362672) ?: lyItemEdit.findViewById<View>(2131362476)
        val editGroups = lyItemEdit.findViewById<View>(2131362677) ?: lyItemEdit.findViewById<View>(2131362479)
        val editMode = lyItemEdit.findViewById<View>(2131362676) ?: lyItemEdit.findViewById<View>(2131362477)
        val editHistory = lyItemEdit.findViewById<View>(2131362673) ?: lyItemEdit.findViewById<View>(2131362475)
        val editConvert = lyItemEdit.findViewById<View>(2131362670) ?: lyItemEdit.findViewById<View>(2131362472)

        // Each edit button gets the outside-touch listener, so touches that land on them are seen
        // by this helper.
        bindTouchListener(editAddRecord)
        bindTouchListener(editEdit)
        bindTouchListener(editGroups)
        bindTouchListener(editMode)
        bindTouchListener(editHistory)
        bindTouchListener(editConvert)

        lyItemEdit.setOnLongClickListener(HabitItemLongClickListener(this))
        f_2.l(lyItemEdit, HabitItemHelperAction(this, 1))
        // The panel consumes long presses, so a long press on it does not reach the row beneath.
        longClickPannel.setOnLongClickListener(ConstantLongClickListener(0))
        editEdit!!.setOnClickListener(HabitMenuClickListener(holder, this))
        editAddRecord!!.setOnClickListener(HabitEntityClickListener(this, habitsEntity, 1))
        editHistory?.setOnClickListener(HabitEntityClickListener(this, habitsEntity, 2))
        editGroups!!.setOnClickListener(HabitMenuClickListener(this, holder, 1))
        editMode!!.setOnClickListener(HabitMenuClickListener(this, holder, 2))
        editConvert?.setOnClickListener(HabitMenuClickListener(this, holder, 3))
        longClickPannel.setOnTouchListener(TouchTrackingListener(1))
        f_2.l(longClickPannel, HabitItemHelperAction(this, 0))
        // The touch listener tracks the press and the click listener performs the check-in. Both
        // get the edit panel and holder so they can close the panel or refresh the row.
        btnRecord.setOnTouchListener(CheckInTouchListener(this, lyItemEdit, holder, 1))
        btnRecord.setOnClickListener(HabitCheckInClickListener(this, lyItemEdit, holder, lyItemAnimDone))
        // Default pause-layout listeners; the paused branch below replaces both when the timer is
        // paused.
        lyItemPause.setOnLongClickListener(ConstantLongClickListener(0))
        lyItemPause.setOnClickListener(HabitEntityClickListener(habitsEntity, this))

        val _bindTime4 = System.nanoTime()

        // A recycled row may still carry a running completion animation, so it is cancelled and
        // its parent hidden before the new data shows.
        val lavTaskTimerComplete = lyItemAnimDone.findViewById<LottieAnimationView>(2131361874)
        if (lavTaskTimerComplete != null) {
            val lavParent = lavTaskTimerComplete.parent as ViewGroup
            lavTaskTimerComplete.cancelAnimation()
            lavParent.visibility = View.GONE
        }

        itemContent.text = habitsEntity!!.content

        val coinsStr = habitsEntity.coins_str
        // A text coin value is formatted, with the raw string as fallback; otherwise the numeric
        // coins field is shown as plain text.
        if (!coinsStr.isNullOrEmpty()) {
            Log.i("luca", "${Thread.currentThread().name}:habitsEntity.getCoins_str():$coinsStr habitsEntity:${habitsEntity.taskName}")
            itemCoin.text = FormatUtils.formatNumberOrDefault(coinsStr, coinsStr)
        } else {
            Log.i("luca", "${Thread.currentThread().name}:habitsEntity.getCoins():${habitsEntity.coins} habitsEntity:${habitsEntity.taskName}")
            itemCoin.text = "" + habitsEntity.coins
        }
        val _bindTime6 = System.nanoTime()

        // Fills the status, progress and heatmaps with no animation, since a bind shows the state
        // as it already is.
        setRecordDataCommon(holder, habitWithRecordEntity, false)

        val _bindTime7 = System.nanoTime()
        Log.d("LP_PERF","  BREAKDOWN pos=$position: icon+style=${TimeFormatter.formatMs(_bindTime3_initAction - _bindStart)} initAction=${TimeFormatter.formatMs(_bindTime4 - _bindTime3_initAction)} setText=${TimeFormatter.formatMs(_bindTime6 - _bindTime4)} setRecordData=${TimeFormatter.formatMs(_bindTime7 - _bindTime6)}")

        // Sets the passed pause layout from the timer status, including the paused listeners.
        val taskInfo = TaskTimer.getTaskStatus(habitsEntity)
        if (taskInfo != null && taskInfo.status == TaskStatus.PAUSE) {
            lyItemPause.visibility = View.VISIBLE
            lyItemPause.setOnLongClickListener(ConstantLongClickListener(1))
            lyItemPause.setOnClickListener(HabitEntityClickListener(this, habitsEntity, 3))
        } else {
            lyItemPause.visibility = View.GONE
        }

        val taskCache = TaskTimer.getTimeTaskState(habitsEntity)
        // Runs after the block above, so for the holder's own pause layout this visibility is the
        // one that stays.
        bindPauseLayout(holder, taskCache.status == TaskStatus.PAUSE, habitsEntity, taskCache)

        if (heatmapView != null) {
            val parent = heatmapView.parent as? HorizontalScrollView
            // Posted so the scroll position is set after the scroll view has been laid out.
            parent?.post(HeatmapScrollTask(parent, heatmapView))
        }

        val _bindTotalMs = (System.nanoTime() - _bindStart) / 1_000_000.0
        Log.d("LP_PERF","onBindViewEvent pos=$position habitId=${habitsEntity.habits_id} took=${"%.2f".format(_bindTotalMs)}ms")
    }

    @SuppressLint("SetTextI18n")
    fun bindHabitItemRow(
        binding: HabitCardBindingBase,
        entity: HabitsEntity,
        curRecordTimes: Int,
        coinTypeEntity: CoinTypeEntity?,
        withAnim: Boolean = false,
        fontScaleLevel: Int = AppUtils.getFontScaleLevel(binding.itemRoot.context)
    ) {
        val itemRoot = binding.itemRoot
        val rootMetrics = d1_2.x(itemRoot.context, fontScaleLevel)
        // The row height is the sum of nine metrics, so changing any padding, margin or height in
        // the metrics changes the row height too.
        val rowHeight = rootMetrics.paddingTop + rootMetrics.titleTopMargin + rootMetrics.titleBottomMargin +
            rootMetrics.contentHeight + rootMetrics.statusTopMargin + rootMetrics.statusHeight +
            rootMetrics.progressTopMargin + rootMetrics.progressHeight + rootMetrics.paddingBottom
        val rootParams = itemRoot.layoutParams
        if (rootParams != null && rootParams.height != rowHeight) {
            rootParams.height = rowHeight
            itemRoot.layoutParams = rootParams
        }

        val contentView = binding.itemContent
        val contentMetrics = d1_2.x(contentView.context, fontScaleLevel)
        val contentParams = contentView.layoutParams
        if (contentParams != null) {
            val contentHeight = contentMetrics.contentHeight
            if (contentParams.height != contentHeight) {
                contentParams.height = contentHeight
                contentView.layoutParams = contentParams
            }
        }

        val lyStatus = binding.lyStatus
        val statusMetrics = d1_2.x(lyStatus.context, fontScaleLevel)
        val statusParams = lyStatus.layoutParams
        if (statusParams != null) {
            val statusHeight = statusMetrics.statusHeight
            if (statusParams.height != statusHeight) {
                statusParams.height = statusHeight
                lyStatus.layoutParams = statusParams
            }
        }

        val ivCoin = binding.ivCoin
        val coinMetrics = d1_2.x(ivCoin.context, fontScaleLevel)
        val coinParams = ivCoin.layoutParams
        if (coinParams != null) {
            val iconSize = coinMetrics.iconSize
            if (coinParams.width != iconSize || coinParams.height != iconSize) {
                coinParams.width = iconSize
                coinParams.height = iconSize
                ivCoin.layoutParams = coinParams
            }
        }

        val lyProgress = binding.lyProgress
        val progressMetrics = d1_2.x(lyProgress.context, fontScaleLevel)
        val progressParams = lyProgress.layoutParams
        if (progressParams != null) {
            val progressHeight = progressMetrics.progressHeight
            if (progressParams.height != progressHeight) {
                progressParams.height = progressHeight
                lyProgress.layoutParams = progressParams
            }
        }

        val targetProgressBar = binding.targetProgressBar
        if (entity.hadTarget()) {
            // Progress is clamped to at most 1. For num_incircle 3 and target_num 2 the ratio is
            // 1.5, so the bar shows 1.0.
            val ratio = entity.num_incircle / (entity.target_num * 1.0f)
            val clamped = if (!(ratio > 1.0f)) ratio else 1.0f
            // Set here without animation; the colored update further down sets the value again
            // with withAnim.
            targetProgressBar.setProgress(clamped, false)
            f_2.E(targetProgressBar)
        } else {
            f_2.x(targetProgressBar)
        }

        val repeatUnit: Int? = entity.repeat_unit
        val unitText: String?
        val recordText: String
        val totalText: String
        when (repeatUnit) {
            // Units 0 and 1 share a label, and every unit except 3 and 4 shows a plain label with
            // "count/total".
            0, 1 -> {
                unitText = HabitsApplication.getContext().resources.getString(2132018413)
                recordText = curRecordTimes.toString()
                totalText = "${entity.record_count_in_unit_time}"
            }
            2 -> {
                unitText = HabitsApplication.getContext().resources.getString(2132018456)
                recordText = curRecordTimes.toString()
                totalText = "${entity.record_count_in_unit_time}"
            }
            5 -> {
                unitText = HabitsApplication.getContext().resources.getString(2132017935)
                recordText = curRecordTimes.toString()
                totalText = "${entity.record_count_in_unit_time}"
            }
            6 -> {
                unitText = HabitsApplication.getContext().resources.getString(2132018513)
                recordText = curRecordTimes.toString()
                totalText = "${entity.record_count_in_unit_time}"
            }
            3 -> {
                // Unit 3 fills a format string with customize_day_unit.
                val format = HabitsApplication.getContext().resources.getString(2132017282)
                unitText = String.format(format, entity.customize_day_unit)
                recordText = curRecordTimes.toString()
                totalText = "${entity.record_count_in_unit_time}"
            }
            // Unit 4 has no total; its label depends on noLimitHabitCountByToday.
            4 -> {
                recordText = curRecordTimes.toString()
                unitText = HabitsApplication.getContext().resources.getString(if (!UiUtils.noLimitHabitCountByToday) 2132018416 else 2132018413)
                totalText = ""
            }
            else -> {
                unitText = HabitsApplication.getContext().resources.getString(2132018413)
                recordText = curRecordTimes.toString()
                totalText = "${entity.record_count_in_unit_time}"
            }
        }

        val uiColor = IconRepository.lock.getInstance(HabitsApplication.getContext()).getThemeByName(entity.icon_theme_color)
        binding.itemFinishflag.visibility = View.GONE
        val habitsStatus: Int? = entity.habits_status
        val statusText = binding.itemStatusText
        val inactive: Boolean
        // A null status also differs from 0 here, so it takes the inactive branch.
        if (habitsStatus != 0) {
            statusText.text = HabitsApplication.getContext().resources.getString(2132018049)
            inactive = true
        } else {
            val repeatUnit1: Int? = entity.repeat_unit
            if (repeatUnit1 != 4) {
                if (!entity.isExtraRecordAllowed()) {
                    // The two strings are parsed back into numbers; a text that does not parse
                    // counts as 0. For "2" and "5" the row stays active, for "5" and "5" it
                    // becomes inactive; a total that does not parse makes any count inactive.
                    val recorded = try {
                        recordText.toInt()
                    } catch (e: Exception) {
                        0
                    }
                    val total = try {
                        totalText.toInt()
                    } catch (e: Exception) {
                        0
                    }
                    inactive = recorded >= total
                } else {
                    inactive = false
                }
                // Prefix "unit ", colored count, suffix "/total". For label "unit", count 2 and
                // total 5 this gives "unit 2/5" with "2" in the theme color.
                setStatusText(binding, (unitText ?: "") + " ", recordText, "/" + totalText, uiColor.normalColor)
            } else {
                // Unit 4 shows the count with no total.
                setStatusText(binding, (unitText ?: "") + " ", recordText, "", uiColor.normalColor)
                inactive = false
            }
        }

        val habitsStatus1: Int? = entity.habits_status
        setInactiveIcon(
            binding.itemInactiveIconOverlay,
            binding.itemInactiveIconBadge,
            binding.itemInactiveIconCheck,
            inactive,
            uiColor.normalColor,
            if (habitsStatus1 != 0) 2131231090 else 2131231091
        )

        // Without a begin time, notStarted keeps whatever value it had.
        if (entity.begin_time != null) {
            (binding as HabitCardBindingImpl).notStarted =
                DateUtils.parseTime(entity.begin_time, DateUtils.defaultDatePattern()) > System.currentTimeMillis()
        }

        val lyTargetProgress = binding.lyTargetProgress
        if (entity.hadTarget()) {
            val progress = (entity.num_incircle.toFloat() / entity.target_num).coerceAtMost(1.0f)
            targetProgressBar.progressColor = uiColor.getProgressColor()
            targetProgressBar.trackColor = uiColor.getTrackColor(mContext)
            targetProgressBar.setProgress(progress, withAnim)
            f_2.E(lyTargetProgress)
        } else {
            // INVISIBLE keeps the layout's space, so rows with and without a target keep the same
            // height.
            if (lyTargetProgress.visibility != View.INVISIBLE) {
                lyTargetProgress.visibility = View.INVISIBLE
            }
        }

        val itemCoin = binding.itemCoin
        val textSizes = d1_2.J(contentView.context, fontScaleLevel)
        contentView.setTextSize(1, textSizes.titleSize)
        itemCoin.setTextSize(1, textSizes.bodySize)
        statusText.setTextSize(1, textSizes.bodySize)
        val statusSizes = d1_2.J(statusText.context, fontScaleLevel)
        // The body size is cut to a whole number before use; for example, 13.6 becomes 13.
        val statusSize = statusSizes.bodySize.toInt()
        statusText.setTextSize(1, statusSize.toFloat())
        f_2.A(statusText, statusSizes.minBodySize, statusSize, 1)
        // The coin icon is set from the coin type, which may be null.
        CoinIcons.setCoinIcon(coinTypeEntity, listOf(ivCoin))
    }

    fun bindChartCard(
        binding: HeatmapCardBindingBase,
        entity: HabitsEntity,
        curRecordTimes: Int,
        totalRecordTimes: Int,
        coinTypeEntity: CoinTypeEntity?,
        withAnim: Boolean
    ) {
        var curProgress = curRecordTimes
        val repeatUnit: Int? = entity.repeat_unit
        val context = mContext
        val unitText: String?
        var totalTimes: Int
        if (repeatUnit == 4) {
            unitText = HabitsApplication.getContext().resources.getString(if (!UiUtils.noLimitHabitCountByToday) 2132018416 else 2132018413)
            // -1 marks "no total" for unit 4. It survives the overwrite below and makes the status
            // check skip the reached-total case.
            totalTimes = -1
        } else {
            unitText = when (repeatUnit) {
                0, 1 -> HabitsApplication.getContext().resources.getString(2132018413)
                2 -> HabitsApplication.getContext().resources.getString(2132018456)
                5 -> HabitsApplication.getContext().resources.getString(2132017935)
                6 -> HabitsApplication.getContext().resources.getString(2132018513)
                3 -> {
                    val customizeDayUnit: Int = entity.customize_day_unit
                    // Clamped to at least 1, so the modulo below never divides by zero.
                    val max = Math.max(1, customizeDayUnit)
                    val beginDay = DateUtils.startOfDay(DateUtils.parseTime(entity.begin_time, DateUtils.defaultDatePattern()))
                    // Day index within the current custom cycle, 1-based.
                    val dayInCycle = (DateUtils.daysBetween(beginDay, DateUtils.todayStartMillis()) % max + max) % max + 1
                    // The label gets the 1-based day in the cycle and the cycle length. For
                    // example, begin 10 days ago and max 7: 10 % 7 = 3, giving day 4; begin 2 days
                    // ahead (-2): (-2 % 7 + 7) % 7 = 5, giving day 6.
                    context.getString(2132017407, dayInCycle, max)
                }
                else -> HabitsApplication.getContext().resources.getString(2132018413)
            }
            totalTimes = 1
        }

        val repeatUnit1: Int? = entity.repeat_unit
        if (repeatUnit1 == 4 && !UiUtils.noLimitHabitCountByToday) {
            // With the daily limit on, unit 4 shows all records on the ring rather than the count
            // for the unit.
            curProgress = totalRecordTimes
        }
        if (totalTimes != -1) {
            totalTimes = entity.record_count_in_unit_time
        }

        f_2.x(binding.itemFinishflag)
        val uiColor = IconRepository.lock.getInstance(HabitsApplication.getContext()).getThemeByName(entity.icon_theme_color)
        val habitsStatus: Int? = entity.habits_status
        val statusText = binding.itemStatusText
        val inactive: Boolean
        if (habitsStatus != 0) {
            statusText.text = ResourceStrings.getString(2132017589)
            inactive = true
        } else {
            val repeatUnit2: Int? = entity.repeat_unit
            if (repeatUnit2 != 4) {
                // Reaching the total changes the text in either case, but the badge shows only
                // when extra records are not allowed.
                if (totalTimes != -1 && curProgress >= totalTimes) {
                    inactive = !entity.isExtraRecordAllowed()
                    statusText.text = ResourceStrings.getString(2132017588)
                } else {
                    statusText.text = unitText
                    inactive = false
                }
            } else {
                statusText.text = unitText
                inactive = false
            }
        }

        val habitsStatus1: Int? = entity.habits_status
        setInactiveIcon(
            binding.itemInactiveIconOverlay,
            binding.itemInactiveIconBadge,
            binding.itemInactiveIconCheck,
            inactive,
            uiColor.normalColor,
            if (habitsStatus1 != 0) 2131231090 else 2131231091
        )

        (binding as HeatmapCardBindingImpl).notStarted =
            DateUtils.parseTime(entity.begin_time, DateUtils.defaultDatePattern()) > System.currentTimeMillis()

        val lyTargetProgress = binding.lyTargetProgress
        val tvTargetTotal = binding.tvTargetTotal
        val tvTargetNum = binding.tvTargetNum
        if (entity.hadTarget()) {
            val progress = (entity.num_incircle.toFloat() / entity.target_num).coerceAtMost(1.0f)
            val progressColor = uiColor.getProgressColor()
            val trackColor = uiColor.getTrackColor(context)
            val targetProgressBar = binding.targetProgressBar
            targetProgressBar.progressColor = progressColor
            targetProgressBar.trackColor = trackColor
            targetProgressBar.setProgress(progress, false)
            tvTargetNum.text = entity.num_incircle.toString()
            tvTargetNum.setTextColor(uiColor.normalColor)
            tvTargetTotal.text = " / " + entity.target_num
            tvTargetTotal.setTextColor(ContextColors.getColor(context, 2131100611))
            f_2.E(lyTargetProgress)
        } else {
            f_2.x(lyTargetProgress)
        }

        val countText = "$totalRecordTimes " + ResourceStrings.getString(2132018244)
        val tvRecordCount = binding.tvRecordCount
        tvRecordCount.text = countText

        val ringProgressColor = uiColor.getProgressColor()
        val ringTrackColor = uiColor.getTrackColor(context)
        val ring = binding.progressRing
        ring.ringColor = ringProgressColor
        ring.progressColor = ringProgressColor
        ring.trackColor = ringTrackColor
        val largeFont = AppUtils.getFontScaleLevel(HabitsApplication.getContext()) == 1
        // Ring text sizes come from display size and font level: both large gives 18/11, one of
        // them gives 16/10, neither gives 14/8.
        val ringSizes = if (AppUtils.isLargeDisplay() && largeFont) {
            RingTextSizes(18.0f, 11.0f)
        } else if (AppUtils.isLargeDisplay()) {
            RingTextSizes(16.0f, 10.0f)
        } else if (largeFont) {
            RingTextSizes(16.0f, 10.0f)
        } else {
            RingTextSizes(14.0f, 8.0f)
        }
        ring.textSize = f_2.s(ringSizes.mainSize)
        ring.subTextSize = f_2.s(ringSizes.subSize)
        ring.invalidate()
        val realCurProgress = ring.realCurProgress
        val hadInit = ring.hadInit
        Log.d("LPM_ANIM", "CommonProgressRing.setProgress() called. curProgress=$curProgress, total=$totalTimes, withAnim=$withAnim, mRealCurProgress=$realCurProgress, hadInit=$hadInit")
        ring.total = totalTimes
        // Any running animation is cancelled first, so two animators never drive the same ring.
        ring.animator?.cancel()
        // An undrawn ring has no real start value, so the first bind always jumps instead of
        // animating.
        if (withAnim && ring.hadInit) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                val from = ring.realCurProgress
                val to = curProgress.toFloat()
                Log.d("LPM_ANIM", "Anim starting from $from to $to")
                // For a ring at 2 and a new count of 3, this animates 2 to 3 over 500 ms. The
                // animator is stored on the ring so the next call can cancel it.
                val animator = ValueAnimator.ofFloat(from, to)
                animator.duration = 500L
                animator.addUpdateListener(AnimatorUpdateHandler(4, ring))
                animator.start()
                ring.animator = animator
            } else {
                // Off the main thread no animator is started; the value is set directly.
                ring.realCurProgress = curProgress.toFloat()
                ring.hadInit = true
                ring.invalidate()
            }
        } else {
            ring.realCurProgress = curProgress.toFloat()
            ring.hadInit = true
            ring.invalidate()
        }

        val itemContent = binding.itemContent
        val lyCoin = binding.lyCoin
        val itemCoin = binding.itemCoin
        val secondaryViews = arrayOf(statusText, binding.tvUnit, tvTargetNum, tvTargetTotal)
        val largeFont2 = AppUtils.getFontScaleLevel(HabitsApplication.getContext()) == 1
        itemContent.setTextSize(
            1,
            if (AppUtils.isLargeDisplay() && largeFont2) 17.0f else if (AppUtils.isLargeDisplay() || largeFont2) 15.0f else 13.0f
        )
        itemCoin.setTextSize(1, AppUtils.getSecondaryTextSize())
        tvRecordCount.setTextSize(1, AppUtils.getSecondaryTextSize())
        // Loops over all four entries of secondaryViews; adding a view means changing the bound
        // too.
        for (i in 0 until 4) {
            secondaryViews[i].setTextSize(1, AppUtils.getSecondaryTextSize())
        }
        val margins = if (AppUtils.getFontScaleLevel(HabitsApplication.getContext()) == 1) {
            ItemMargins(2, 3, 2)
        } else {
            ItemMargins(0, 4, 3)
        }
        // The content margin is the base minus the font-dependent offset. A large display with
        // large font gives 24 - 2 = 22; a small display with normal font gives 19 - 0 = 19.
        AppUtils.applyMarginDp(itemContent, (if (AppUtils.isLargeDisplay()) 24 else 19) - margins.contentMargin)
        val contentParams = itemContent.layoutParams as? ViewGroup.MarginLayoutParams
        if (contentParams != null) {
            contentParams.rightMargin = TypedValue.applyDimension(1, 5f,
                HabitsApplication.getContext().resources.displayMetrics).toInt()
            itemContent.layoutParams = contentParams
        }
        AppUtils.applyMarginDp(lyCoin, margins.coinMargin)
        AppUtils.applyMarginDp(tvRecordCount, margins.countMargin)
        val coinParams = itemCoin.layoutParams as? ViewGroup.MarginLayoutParams
        if (coinParams != null) {
            coinParams.leftMargin = TypedValue.applyDimension(1, 5f,
                HabitsApplication.getContext().resources.displayMetrics).toInt()
            itemCoin.layoutParams = coinParams
        }
        CoinIcons.setCoinIcon(coinTypeEntity, listOf(binding.ivCoin))
    }

    @SuppressLint("SetTextI18n")
    fun setRecordDataCommon(holder: HabitViewHolder?, habitWithRecordEntity: HabitWithRecordEntity, withAnim: Boolean) {
        val bindEntity = habitWithRecordEntity.habitsEntity
        var heatmapScrollView: HorizontalScrollView? = null
        val bindHabitId = bindEntity?.habits_id
        val _startTimeMs = System.currentTimeMillis()
        Log.w("LP_TAB", ">>> [BIND-START] 习惯列表: setRecordDataCommon 开始, habitId=$bindHabitId")

        // Read only for the log line below; each branch reads the count again for its own use.
        val curRecordTimes = habitWithRecordEntity.getHadRecordedNumInUnit(-1L)

        Log.d("LPM_ANIM", "HabitItemHelper.setRecordDataCommon() called. holder=$holder, withAnim=$withAnim, curRecordTimes=$curRecordTimes")

        if (holder is HabitEditViewHolder) {
            if (habitWithRecordEntity.habitsEntity != null) {
                val binding = holder.getBinding<HabitCardBindingBase>()
                val habitsEntity = habitWithRecordEntity.habitsEntity
                val repeatUnit: Int? = habitsEntity?.repeat_unit
                // Unit 4 with the daily limit on shows the whole record list size; every other
                // case shows the count in the current unit.
                val recordTimes = if (habitsEntity != null &&
                    repeatUnit != null &&
                    repeatUnit == 4 &&
                    !UiUtils.noLimitHabitCountByToday) {
                    habitWithRecordEntity.habitsRecordEntityList?.size ?: 0
                } else {
                    habitWithRecordEntity.getHadRecordedNumInUnit(-1L)
                }

                bindHabitItemRow(binding, habitsEntity!!, recordTimes, habitWithRecordEntity.coinTypeEntity, withAnim)
            }
        } else if (holder is HabitItemViewHolder && habitWithRecordEntity.habitsEntity != null) {
            val binding = holder.getBinding<HeatmapCardBindingBase>()
            val _n1 = System.nanoTime()

            val recordedNum = habitWithRecordEntity.getHadRecordedNumInUnit(-1L)
            val _n2 = System.nanoTime()

            val habitsEntity = habitWithRecordEntity.habitsEntity
            // The total for the ring card is the size of the whole record list, not the count in
            // the unit.
            val totalTimes = habitWithRecordEntity.habitsRecordEntityList?.size ?: 0

            bindChartCard(binding, habitsEntity!!, recordedNum, totalTimes, habitWithRecordEntity.coinTypeEntity, withAnim)
            val _n3 = System.nanoTime()

            val description = habitsEntity.description?.trim() ?: ""
            val showDescriptionCardValue: Int? = habitsEntity.showDescriptionCard
            val showDescriptionCard = showDescriptionCardValue == 1
            val descriptionCard = binding.descriptionCard
            descriptionCard.bindText(description, showDescriptionCard)

            val weekHeatmap = binding.weekCycleHeatmap
            val monthHeatmap = binding.monthCycleHeatmap
            val heatmapView = binding.heatmapView!!

            // Walks up from the year heatmap to its first HorizontalScrollView ancestor, so
            // visibility and anchors apply to the scroll view rather than to the heatmap inside
            // it.
            var parent = heatmapView.parent
            while (parent is View) {
                if (parent is HorizontalScrollView) {
                    heatmapScrollView = parent
                    break
                }
                parent = parent.parent
            }

            val showWeekValue: Int? = habitsEntity.showWeekHeatmap
            val showWeek = showWeekValue == 1
            // At most one heatmap shows, with week first, then month, then year. A habit with week
            // and year both on shows only the week.
            val showMonth = !showWeek && (habitsEntity.showMonthHeatmap as Int?) == 1
            val showYear = !showWeek && !showMonth && (habitsEntity.showYearHeatmap as Int?) == 1

            weekHeatmap.visibility = if (showWeek) View.VISIBLE else View.GONE
            monthHeatmap.visibility = if (showMonth) View.VISIBLE else View.GONE
            heatmapScrollView?.visibility = if (showYear) View.VISIBLE else View.GONE

            // Every heatmap is anchored under the target-progress layout, and the description card
            // goes under whichever heatmap is visible, or under the progress layout when none is.
            val subtitleView = binding.lyTargetProgress.id
            setAnchorId(weekHeatmap, subtitleView)
            setAnchorId(monthHeatmap, subtitleView)
            if (heatmapScrollView != null) {
                setAnchorId(heatmapScrollView, subtitleView)
            }

            val targetAnchorId = when {
                showWeek -> weekHeatmap.id
                showMonth -> monthHeatmap.id
                showYear && heatmapScrollView != null -> heatmapScrollView.id
                else -> subtitleView
            }
            setAnchorId(descriptionCard, targetAnchorId)

            if (showWeek || showMonth || showYear) {

                val heatmapRecords = habitWithRecordEntity.habitsRecordEntityList
                val habitId: Long = habitsEntity.habits_id
                val recordCount = heatmapRecords?.size ?: 0
                // Each heatmap view is tagged with its kind and the habit id, so the view's
                // current habit can be read from the view itself.
                weekHeatmap.tag = "week_$habitId"
                monthHeatmap.tag = "month_$habitId"
                heatmapView.tag = "year_$habitId"

                val uiColor = IconRepository.lock.getInstance(HabitsApplication.getContext()).getThemeByName(habitsEntity.icon_theme_color)
                val repeatUnitValue: Int? = habitsEntity.repeat_unit
                val recordTimeInUnitValue: Int? = habitsEntity.record_count_in_unit_time
                val customizeDayUnitValue: Int? = habitsEntity.customize_day_unit
                // As in prefetchHeatmaps, these settings must be non-null once a heatmap is shown,
                // or the !! throws during the bind.
                val repeatUnit = repeatUnitValue!!
                val customizeDayUnit = customizeDayUnitValue!!
                val recordTimeInUnit = recordTimeInUnitValue!!
                val curFirstDayOfWeek = AppUtils.getFirstDayOfWeek(mContext)
                val curMonthKey = currentMonthKey()

                val cached = heatmapCache[habitId]
                // The same four checks as prefetchHeatmaps, with the fingerprint computed inline;
                // both must stay in step with buildHeatmapCacheEntry.
                if (cached != null && cached.recordCount == recordCount
                    && cached.fingerprint == customizeDayUnit * 1_000L + repeatUnit * 1_000_000L + recordTimeInUnit
                    && cached.firstDayOfWeek == curFirstDayOfWeek && cached.monthKey == curMonthKey) {

                    Log.d("LP_PERF", "heatmap CACHE HIT habitId=$habitId records=$recordCount")

                    // On a hit only the visible heatmap is drawn, synchronously from the cached
                    // levels.
                    if (showWeek) {
                        bindWeekHeatmap(weekHeatmap, cached.weekLevels, uiColor)
                    }
                    if (showMonth) {
                        bindMonthHeatmap(monthHeatmap, cached.monthLevels, uiColor)
                    }
                    if (showYear) {
                        bindYearHeatmap(heatmapView, cached.yearLevels, uiColor)
                    }
                    val _n4 = System.nanoTime()
                    val formatter = ElapsedMsFormatter(17)
                    val _getNumMs = formatter.invoke(_n2 - _n1)
                    val _barUiMs = formatter.invoke(_n3 - _n2)
                    val _heatmapMs = formatter.invoke(_n4 - _n3)
                    Log.d("LP_PERF", "    setRecordDataBar habitId=$habitId: getNumInUnit=${_getNumMs}ms setBarUI=${_barUiMs}ms heatmap(CACHE)=${_heatmapMs}ms")
                } else {
                    // Old week and year levels are reused as placeholders only when the week still
                    // starts on the same day, since their slots move with the first weekday.
                    val sameFirstDay = cached != null && cached.firstDayOfWeek == curFirstDayOfWeek

                    if (showWeek) {
                        // Otherwise the week starts as 7 empty levels.
                        bindWeekHeatmap(weekHeatmap, if (sameFirstDay && cached != null) cached.weekLevels else IntArray(7), uiColor)
                    }
                    if (showMonth) {
                        // Month placeholders reuse any cached levels regardless of first weekday;
                        // with no entry they are zeros, one per day of the current month.
                        val initLevelsMonth = if (cached != null) {
                            cached.monthLevels
                        } else {
                            IntArray(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH))
                        }
                        bindMonthHeatmap(monthHeatmap, initLevelsMonth, uiColor)
                    }
                    if (showYear) {
                        // 371 empty levels = 7 rows × 53 columns, the grid bindYearHeatmap draws.
                        bindYearHeatmap(heatmapView, if (sameFirstDay && cached != null) cached.yearLevels else IntArray(371), uiColor)
                    }

                    Log.d("LP_PERF", "heatmap ASYNC START habitId=$habitId records=$recordCount")
                    // Every miss queues a new task with the current settings and views, even if
                    // one for the same habit is already pending.
                    executor.execute(HeatmapLoadTask(this, heatmapRecords, recordCount, repeatUnit, customizeDayUnit, recordTimeInUnit, curFirstDayOfWeek, habitId, weekHeatmap, monthHeatmap, heatmapView, showWeek, uiColor, showMonth, showYear))

                    val _n4 = System.nanoTime()
                    val formatter = ElapsedMsFormatter(18)
                    val _getNumMs = formatter.invoke(_n2 - _n1)
                    val _barUiMs = formatter.invoke(_n3 - _n2)
                    val _heatmapMs = formatter.invoke(_n4 - _n3)
                    Log.d("LP_PERF", "    setRecordDataBar habitId=$habitId: getNumInUnit=${_getNumMs}ms setBarUI=${_barUiMs}ms heatmap(ASYNC)=${_heatmapMs}ms")
                }
            }
        }
        val _endTimeMs = System.currentTimeMillis() - _startTimeMs
        Log.w("LP_TAB", ">>> [BIND-END] 习惯列表: setRecordDataCommon 结束, habitId=$bindHabitId, 耗时=${_endTimeMs}ms")
    }

    fun resetFlags() {
        // Launched in a newly created scope, so it does not wait on or get cancelled with the
        // screen's own coroutines.
        CoroutineLauncher.launch(CoroutineLauncher.createScope(), null, null, ResetFlagCoroutine(this, null), 3)
    }

    fun showEditPanel(lyItemEdit: View, function: (() -> Unit)?) {
        // Showing the panel that is already open acts as a toggle and closes it.
        if (currentView == lyItemEdit && lyItemEdit.visibility == View.VISIBLE) {
            dismissGuide()
            return
        }
        // Any other open panel is closed first, so only one panel is ever open.
        dismissGuide()
        currentView = lyItemEdit
        lyItemEdit.visibility = View.VISIBLE
        // The callback runs after the panel is visible.
        function?.invoke()
        UiStateHolder.instance.dirty = true
        // Without an active long-press guide the panel hides itself after a delay.
        if (!LongPressGuideCoordinator.isGuideActive(GuideDomain.HABIT)) {
            dismissAction?.let {
                mainHandler.removeCallbacks(it)
            }
            val action = DeferredUiAction(4, this)
            dismissAction = action
            // Any earlier auto-hide is removed before the new one is posted, so one pending hide
            // exists at most.
            mainHandler.postDelayed(action, 3500L)
        }
    }

    fun showCongratulation(
        mostSuitableTaskEntity: HabitsEntity,
        recordTimes: Long,
        recordTotalTimes: Int,
        isBiu: Boolean
    ) {
        // With a context that is not a FragmentActivity the dialog gets a null fragment manager.
        val supportFragmentManager = (mContext as? FragmentActivity)?.supportFragmentManager
        showCongratulationDialog(
            supportFragmentManager,
            mContext,
            mostSuitableTaskEntity,
            recordTimes,
            recordTotalTimes,
            isBiu,
            HabitItemCallback(this, 1)
        )
    }

    fun bindYearHeatmap(yearHeatmap: CycleHeatmapView, levels: IntArray, uiColor: IconThemeColorBean) {
        // Walks up from the heatmap to its first HorizontalScrollView ancestor.
        val viewportView = generateSequence(yearHeatmap.parent) { it.parent }
            .filterIsInstance<HorizontalScrollView>()
            .firstOrNull() as? View
        // A width is passed only once the viewport has been laid out; at 0 the heatmap keeps its
        // current viewport width.
        viewportView?.width?.takeIf { it > 0 }?.let { yearHeatmap.setAdaptiveYearViewportWidth(it) }

        // The blank leading slots depend on the first weekday, so the same levels line up under a
        // Sunday or a Monday start.
        val blankSlots = f_2.w(371, AppUtils.getFirstDayOfWeek(mContext))

        // 7 rows by 53 columns, 371 slots, which matches the placeholder size in
        // setRecordDataCommon.
        yearHeatmap.setRenderData(HeatmapRenderData(
            levels,
            7,
            53,
            uiColor.normalColor,
            uiColor.lessColor,
            -986896,
            blankSlots
        ))
        // Posted so it runs after the new render data has been laid out.
        viewportView?.post(SyncTask(this, yearHeatmap, viewportView, 8))
    }

    fun bindMonthHeatmap(monthHeatmap: CycleHeatmapView?, monthlyLevels: IntArray, uiColor: IconThemeColorBean) {
        // A null view is ignored; prefetched levels can still be bound later.
        if (monthHeatmap == null) return

        monthHeatmap.setAdaptiveMonthStripConfig(AppUtils.getFirstDayOfWeek(mContext))

        // One row with one slot per day of the current month.
        val maxMonthDays = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)

        monthHeatmap.setRenderData(HeatmapRenderData(
            monthlyLevels,
            1,
            maxMonthDays,
            uiColor.normalColor,
            uiColor.lessColor,
            -986896,
            Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1
        ))
    }

    /**
     * A null view is ignored. The view's dimensions come from four dimension resources, read in dp
     * each time the view is bound.
     */
    fun bindWeekHeatmap(weekHeatmap: CycleHeatmapView?, weekLevels: IntArray, uiColor: IconThemeColorBean) {
        if (weekHeatmap == null) return

        weekHeatmap.setLayoutDp(
            weekHeatmap.dimensionInDp(2131165425),
            weekHeatmap.dimensionInDp(2131165424),
            weekHeatmap.dimensionInDp(2131165423),
            weekHeatmap.dimensionInDp(2131165422)
        )
        // Blank slots are computed for a 7-slot row from the first weekday, as in bindYearHeatmap.
        val blankSlots = f_2.w(7, AppUtils.getFirstDayOfWeek(mContext))

        // One row of 7 slots; weekLevels must line up with those slots.
        weekHeatmap.setRenderData(HeatmapRenderData(
            weekLevels,
            1,
            7,
            uiColor.normalColor,
            uiColor.lessColor,
            -986896,
            blankSlots
        ))
    }


    /** A drag reorder ended: taps are held off briefly, as after a reset. */
    fun onSortFinished() {
        // The flag is set before the coroutine starts, so taps are held off from this point on.
        pendingReset = true
        resetFlags()
    }
}
