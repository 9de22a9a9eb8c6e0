/*
 * Runs one of several unrelated jobs on whatever thread executes it, chosen by kind: sizing a
 * capsule tab strip, fitting header labels in two activities, logging personalization assignments,
 * starting emoji setup, forwarding to a billing check or a device-identifier fetch, replacing the
 * local habit and wish database with online data, and adjusting scroll views. The three untyped
 * fields carry each job's arguments. Each branch of run casts them to the types it expects, so the
 * caller must pass objects in exactly the slots that branch reads. A wrong type surfaces as a
 * ClassCastException when run executes, not when the task is built.
 */
package app.sync

import app.sync.DeviceIdentifiersCompletion as Action
import app.analytics3.AnalyticsEventRouter
import app.analytics3.AnalyticsInterop
import android.app.Application
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.emoji2.text.k_2
import androidx.emoji2.text.a
import androidx.emoji2.text.b
import androidx.emoji2.text.p_2 as l_2
import androidx.emoji2.text.p_2
import billing.BillingHandle
import com.bumptech.glide.f_2
import androidx.emoji2.text.p_2.Callback as d1_2
import com.google.android.gms.internal.play_billing.p0_2
import com.peldelin.todolist.plan.wish.chart.heatmap.CycleHeatmapView
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.data.entity.DelayFinesRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.TargetFinishStatusEntity
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import com.peldelin.todolist.plan.wish.data.online.OnlineAllData
import com.peldelin.todolist.plan.wish.data.online.OnlineWish
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity
import com.peldelin.todolist.plan.wish.ui.widget.CapsuleTabView
import app.sync.BillingAvailabilityCheck
import app.sync.DeviceIdentifiersFetcher as GoogleDeviceIdentifiersFetcher
import com.revenuecat.purchases.interfaces.Callback
import app.util2.CompatUtils
import app.fragment.transition.PersonalizationConfig
import app.util.DateUtils
import kotlin.jvm.functions.Function0
import app.dratevik.event.DraneNixEntity
import personalization.PersonalizationFetcher
import com.google.firebase.inject.Provider as AnalyticsProvider
import text.StringUtils
import app.util3.AppUtils
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runnable whose run method performs one job selected by kind, reading its inputs from the first,
 * second and third fields.
 */
class SyncTask : Runnable {

    // Selects which of the tasks below run() performs.
    @JvmField
    val kind: Int
    /**
     * first, second and third are untyped argument slots whose meaning depends on kind; nothing
     * checks them at construction, so every cast happens inside run.
     */
    @JvmField
    val first: Any?
    @JvmField
    val third: Any?
    @JvmField
    val second: Any?

    constructor(allData: OnlineAllData, habits: ArrayList<*>, wishes: List<*>) {
        // Fixed to kind 7: habits goes into third and wishes into second, the reverse of the
        // parameter order, because branch 7 reads the wish list from second and the habit entities
        // from third.
        this.kind = 7
        this.first = allData
        this.third = habits
        this.second = wishes
    }

    /**
     * General constructor with no validation; a kind outside 0 to 8 is accepted and falls through
     * to the else branch of run.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Used only by kind 4: first, second and third must hold the l_2 instance, the d1_2 callback
     * and the executor, in that order.
     */
    private fun initEmojiCompat() {
        val context = this.first as l_2
        val initCallback = this.second as d1_2
        val executor = this.third as ThreadPoolExecutor
        try {
            // A null config becomes a RuntimeException so it takes the same catch path as any
            // other failure during setup.
            val emojiConfig = CompatUtils.createEmojiConfig(context.c)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            // The executor is assigned to processor.q while holding the monitor of processor.o,
            // and only then is emojiConfig.b.a called with a k_2 built from the same callback and
            // executor.
            val processor = emojiConfig.b as p_2
            synchronized(processor.o) {
                processor.q = executor
            }
            emojiConfig.b.a(
                k_2(
                    initCallback,
                    executor
                )
            )
        } catch (t: Throwable) {
            // On any throwable, including the RuntimeException above, the callback's y method
            // receives it and the executor is shut down, so it accepts no new tasks while already
            // queued ones may still finish.
            initCallback.y(t)
            executor.shutdown()
        }
    }

    override fun run() {
        // Kinds 4, 5 and 6 only delegate; every branch ends with return, and any value other than
        // 0 to 8 runs the else branch.
        when (this.kind) {
            0 -> {
                // Sizes the capsule tabs so the widest label fits in every segment.
                val activity = this.first as TimeTaskActivity
                val segmentLabels = this.second as List<String>
                val capsuleTabView = this.third as CapsuleTabView
                // Falls back to the screen width when getView returns null or the view has not
                // been laid out yet and still reports width 0.
                val scrollView = activity.getView()
                val viewportWidthPx = if (scrollView != null && scrollView.width > 0) scrollView.width else activity.resources.displayMetrics.widthPixels
                val metrics = activity.resources.displayMetrics
                // Converts dp to px, rounding to the nearest pixel; at density 2.0, 210 dp gives
                // 420 px and 48 dp gives 96 px (96.5 truncated).
                val minCapsuleWidthPx = (metrics.density * 210f + 0.5f).toInt()
                val horizontalMarginPx = (metrics.density * 48f + 0.5f).toInt()
                // The upper bound is never below the lower one; at density 2.0 a 700 px viewport
                // gives max(420, 604) = 604, while a 400 px viewport gives max(420, 304) = 420.
                val maxCapsuleWidthPx = maxOf(minCapsuleWidthPx, viewportWidthPx - horizontalMarginPx)
                // Per-segment extra space, added once for each label in the width sum below.
                val itemVerticalPaddingPx = metrics.density * 32f
                val capsulePaint = TextPaint(1).apply {
                    textSize = activity.resources.displayMetrics.scaledDensity * 14f
                    typeface = Typeface.DEFAULT_BOLD
                }
                // An empty label list measures as 0, so the sum below reduces to the padding term,
                // which is also 0.
                val widestSegmentWidth = segmentLabels.maxOfOrNull { label -> capsulePaint.measureText(label) } ?: 0.0f
                // Candidate width is count × widest label plus count × padding; three labels with
                // the widest at 80 px at density 2.0 give 240 + 192 = 432 px, which is passed with
                // the bounds to p0_2.e.
                val targetWidth = p0_2.e(
                    ((((segmentLabels.size.toFloat() * widestSegmentWidth) + (segmentLabels.size.toFloat() * itemVerticalPaddingPx)).toInt())),
                    minCapsuleWidthPx,
                    maxCapsuleWidthPx
                )
                val layoutParams = capsuleTabView.getLayoutParams()
                // Layout params are written back only when the width differs, because
                // setLayoutParams requests a new layout pass even when nothing changed.
                if (layoutParams.width != targetWidth) {
                    layoutParams.width = targetWidth
                    capsuleTabView.setLayoutParams(layoutParams)
                }
                return
            }
            1 -> {
                // second is the preferred label text and third the fallback; which one is shown
                // depends on the measured fit below.
                val activity = this.first as VelleNoV2Activity
                val habitTitleArgb = this.second as String
                val longestCheckInCopy = this.third as String
                val metrics = activity.resources.displayMetrics
                // Usable header width is the view width minus horizontal padding.
                val totalHeaderWidthPx = activity.binding.relativeLayout.width -
                    activity.binding.relativeLayout.paddingStart -
                    activity.binding.relativeLayout.paddingEnd
                // A header that has not been measured yet, or whose padding uses its whole width,
                // leaves every label unchanged.
                if (totalHeaderWidthPx <= 0) {
                    return
                }
                val titleMinWidthPx = (metrics.density * 72f + 0.5f).toInt()
                val titleMaxWidthPx = (metrics.density * 104f + 0.5f).toInt()
                // The title aims for 32% of the usable width; at density 2.0 a 600 px header gives
                // 192 px, passed with the 144 px and 208 px bounds to p0_2.d.
                val preferredTitleWidthPx = totalHeaderWidthPx * 0.32f
                val titleWidthPx = p0_2.d(preferredTitleWidthPx, titleMinWidthPx.toFloat(), titleMaxWidthPx.toFloat()).toInt()
                val gapWidthPx = (metrics.density * 8f + 0.5f).toInt()
                // Reserves the title width plus one gap twice; with a 192 px title and a 16 px gap
                // that is 416 px, leaving 600 − 416 = 184 px for labelOne.
                val parts = (gapWidthPx + titleWidthPx) * 2
                val labelsAvailableWidthPx = totalHeaderWidthPx - parts
                activity.binding.titleLabel.maxWidth = titleWidthPx
                activity.binding.titleLabel.setMaxLines(1)
                activity.binding.titleLabel.setHorizontallyScrolling(false)
                f_2.A(activity.binding.titleLabel, 8, 14, 2)
                // A negative remainder becomes a maxWidth of 0 rather than a negative value.
                activity.binding.labelOne.maxWidth = if (labelsAvailableWidthPx < 0) 0 else labelsAvailableWidthPx
                activity.binding.labelOne.setMaxLines(1)
                activity.binding.labelOne.setHorizontallyScrolling(false)
                f_2.A(activity.binding.labelOne, 12, 18, 2)
                // Measured with labelOne's paint after the f_2.A call above, so the measurement
                // uses whatever text size that paint currently holds.
                val labelLongTextWidthPx = activity.binding.labelOne.paint.measureText(habitTitleArgb)
                // The preferred text is shown only if there is positive space and it measures no
                // wider than that space; otherwise the fallback text from third is used.
                val labelText = if (labelsAvailableWidthPx > 0 && labelLongTextWidthPx <= labelsAvailableWidthPx) habitTitleArgb else longestCheckInCopy
                activity.binding.labelOne.text = labelText
                return
            }
            // Applies the same width split as kind 1 to the wish editor's header, titleText and
            // subtitleText, with second as the preferred subtitle and third as the fallback.
            2 -> {
                val activity = this.first as EditWishV2Activity
                val wishTitleShortText = this.second as String
                val wishTitleLongText = this.third as String
                val metrics = activity.resources.displayMetrics
                val totalHeaderWidthPx = activity.binding.headerLayout.width -
                    activity.binding.headerLayout.paddingStart -
                    activity.binding.headerLayout.paddingEnd
                // Returns without changes while the header has no usable width.
                if (totalHeaderWidthPx <= 0) {
                    return
                }
                val titleMinWidthPx = (metrics.density * 72f + 0.5f).toInt()
                val titleMaxWidthPx = (metrics.density * 104f + 0.5f).toInt()
                val preferredTitleWidthPx = totalHeaderWidthPx * 0.32f
                val titleWidthPx = p0_2.d(preferredTitleWidthPx, titleMinWidthPx.toFloat(), titleMaxWidthPx.toFloat()).toInt()
                val gapWidthPx = (metrics.density * 8f + 0.5f).toInt()
                val parts = (gapWidthPx + titleWidthPx) * 2
                // At density 2.0 and a 500 px header, the title gets 160 px (32%), the reserve is
                // 2 × (16 + 160) = 352 px, and 148 px remain for the subtitle.
                val labelsAvailableWidthPx = totalHeaderWidthPx - parts
                activity.binding.titleText.maxWidth = titleWidthPx
                activity.binding.titleText.setMaxLines(1)
                activity.binding.titleText.setHorizontallyScrolling(false)
                f_2.A(activity.binding.titleText, 8, 14, 2)
                activity.binding.subtitleText.maxWidth = if (labelsAvailableWidthPx < 0) 0 else labelsAvailableWidthPx
                activity.binding.subtitleText.setMaxLines(1)
                activity.binding.subtitleText.setHorizontallyScrolling(false)
                f_2.A(activity.binding.subtitleText, 12, 18, 2)
                val labelLongTextWidthPx = activity.binding.subtitleText.paint.measureText(wishTitleShortText)
                // The fallback wins whenever the preferred text is wider than the remainder or the
                // remainder is not positive.
                val labelText = if (labelsAvailableWidthPx > 0 && labelLongTextWidthPx <= labelsAvailableWidthPx) wishTitleShortText else wishTitleLongText
                activity.binding.subtitleText.text = labelText
                return
            }
            3 -> {
                // first supplies the shared analytics state, second is the personalization key,
                // and third holds the metadata and values as JSON.
                val localAssignment = this.first as PersonalizationFetcher
                val group = this.second as String
                val config = this.third as PersonalizationConfig
                val orchestrator = localAssignment.analyticsState
                // The provider may yield null; the check below then ends the task without logging.
                val analytics = (orchestrator.m as AnalyticsProvider<*>).get() as AnalyticsInterop?
                if (analytics == null || config.personalizationMetadata.length() < 1 || config.values.length() < 1) {
                    return
                }
                // A key with no metadata object ends the task silently.
                val assignment = config.personalizationMetadata.optJSONObject(group) ?: return
                // optString returns an empty string when choiceId is absent, which the next check
                // treats as nothing to report.
                val choiceId = assignment.optString("choiceId")
                if (choiceId.isEmpty()) {
                    return
                }
                // Only log when the choice for this key changed since the last report.
                val lastChoices = orchestrator.n as MutableMap<Any?, Any?>
                // Checking and recording the choice under the map's monitor means that, of several
                // runs reporting the same choice for one key at once, only one gets past this
                // block to log.
                synchronized(lastChoices) {
                    if (choiceId == lastChoices[group]) {
                        return
                    }
                    // The choice is recorded before the events are sent, so a later run with the
                    // same choice returns early at the check above.
                    lastChoices[group] = choiceId
                }
                val eventRouter = analytics as AnalyticsEventRouter
                // The first event carries the assignment details; arm_index falls back to -1 when
                // armIndex is missing.
                eventRouter.logEvent(
                    "fp",
                    "personalization_assignment",
                    Bundle().apply {
                        putString("arm_key", group)
                        putString("arm_value", config.values.optString(group))
                        putString("personalization_id", assignment.optString("personalizationId"))
                        putInt("arm_index", assignment.optInt("armIndex", -1))
                        putString("group", assignment.optString("group"))
                    }
                )
                // A second event carries only the choice id under its own name.
                eventRouter.logEvent(
                    "fp",
                    "_fpc",
                    Bundle().apply {
                        putString("_fpid", choiceId)
                    }
                )
                return
            }
            4 -> {
                // Casting and error handling for this kind live in initEmojiCompat.
                this.initEmojiCompat()
                return
            }
            5 -> {
                // Forwards the three slots unchanged, cast to the billing handle, the flag and the
                // Boolean callback.
                BillingAvailabilityCheck.b(
                    this.first as BillingHandle,
                    this.second as AtomicBoolean,
                    this.third as Callback<Boolean>
                )
                return
            }
            6 -> {
                // Forwards first as the fetcher itself, second as the Application and third as the
                // completion action.
                GoogleDeviceIdentifiersFetcher.a(
                    this.first as GoogleDeviceIdentifiersFetcher,
                    this.second as Application,
                    this.third as Action
                )
                return
            }
            7 -> {
                // Clears every table, then fills them from the online data.
                HabitsDataBase.migration1To2().habitsRecordDao().deleteAll()
                HabitsDataBase.migration1To2().wishRecordDao().deleteAll()
                HabitsDataBase.migration1To2().delayFinesRecordDao().deleteAll()
                val coinTypeDao = HabitsDataBase.migration1To2().coinTypeDao()
                val coinTypeDb = coinTypeDao.db
                // Room throws here if called inside a suspending transaction; this branch is
                // written for a blocking thread.
                coinTypeDb.assertNotSuspendingTransaction()
                val coinTypeStatement = coinTypeDao.deleteAllStatement
                // The shared delete statement is acquired before the transaction and released in
                // finally, so it goes back to the DAO even when the delete throws.
                val coinTypeQuery = coinTypeStatement.acquire()
                coinTypeDb.beginTransaction()
                try {
                    coinTypeQuery.executeUpdateDelete()
                    // Without this call, endTransaction rolls the delete back.
                    coinTypeDb.setTransactionSuccessful()
                } finally {
                    coinTypeDb.endTransaction()
                    coinTypeStatement.release(coinTypeQuery)
                }
                HabitsDataBase.migration1To2().targetFinishStatusDao().deleteAll()
                // Same acquire, transaction and release sequence as the coin type delete, applied
                // to habits.
                val habitsDao = HabitsDataBase.migration1To2().habitsDao()
                val habitsDb = habitsDao.db
                habitsDb.assertNotSuspendingTransaction()
                val habitsStatement = habitsDao.deleteAllStatement
                val habitsQuery = habitsStatement.acquire()
                habitsDb.beginTransaction()
                try {
                    habitsQuery.executeUpdateDelete()
                    habitsDb.setTransactionSuccessful()
                } finally {
                    habitsDb.endTransaction()
                    habitsStatement.release(habitsQuery)
                }
                // Same delete pattern for wishes.
                val wishDao = HabitsDataBase.migration1To2().wishDao()
                val wishDb = wishDao.db
                wishDb.assertNotSuspendingTransaction()
                val wishStatement = wishDao.deleteAllStatement
                val wishQuery = wishStatement.acquire()
                wishDb.beginTransaction()
                try {
                    wishQuery.executeUpdateDelete()
                    wishDb.setTransactionSuccessful()
                } finally {
                    wishDb.endTransaction()
                    wishStatement.release(wishQuery)
                }
                // Same delete pattern for habit groups.
                val groupDao = HabitsDataBase.migration1To2().groupDao()
                val groupDb = groupDao.db
                groupDb.assertNotSuspendingTransaction()
                val groupStatement = groupDao.deleteAllStatement
                val groupQuery = groupStatement.acquire()
                groupDb.beginTransaction()
                try {
                    groupQuery.executeUpdateDelete()
                    groupDb.setTransactionSuccessful()
                } finally {
                    groupDb.endTransaction()
                    groupStatement.release(groupQuery)
                }
                // Same delete pattern for wish groups.
                val wishGroupDao = HabitsDataBase.migration1To2().wishGroupDao()
                val wishGroupDb = wishGroupDao.db
                wishGroupDb.assertNotSuspendingTransaction()
                val wishGroupStatement = wishGroupDao.deleteAllStatement
                val wishGroupQuery = wishGroupStatement.acquire()
                wishGroupDb.beginTransaction()
                try {
                    wishGroupQuery.executeUpdateDelete()
                    wishGroupDb.setTransactionSuccessful()
                } finally {
                    wishGroupDb.endTransaction()
                    wishGroupStatement.release(wishGroupQuery)
                }
                // Same delete pattern for drane-nix records, the last table cleared before
                // inserting begins.
                val draneNixDao = HabitsDataBase.migration1To2().draneNixDao()
                val draneNixDb = draneNixDao.db
                draneNixDb.assertNotSuspendingTransaction()
                val draneNixStatement = draneNixDao.deleteAllStatement
                val draneNixQuery = draneNixStatement.acquire()
                draneNixDb.beginTransaction()
                try {
                    draneNixQuery.executeUpdateDelete()
                    draneNixDb.setTransactionSuccessful()
                } finally {
                    draneNixDb.endTransaction()
                    draneNixStatement.release(draneNixQuery)
                }
                // Reads wishes from second and habit entities from third, matching the kind 7
                // constructor's slot order.
                val allData = this.first as OnlineAllData
                val relationship = this.second as List<OnlineWish>
                val habitsEntity = this.third as ArrayList<HabitsEntity>
                // Habit groups and wish groups are inserted first, keeping the online ids, before
                // the habits and wishes that refer to them by group id.
                val it = allData.habitGroupList.iterator()
                while (it.hasNext()) {
                    val next = it.next()
                    val groupEntity = GroupEntity()
                    groupEntity.setGroup_id(next.id)
                    groupEntity.setGroup_name(next.groupName)
                    groupEntity.setSort_num(next.sortNum)
                    HabitsDataBase.migration1To2().groupDao().insertGroup(groupEntity)
                }
                val it2 = allData.wishGroupList.iterator()
                while (it2.hasNext()) {
                    val next2 = it2.next()
                    val wishGroupEntity = WishGroupEntity()
                    wishGroupEntity.setGroup_id(next2.id)
                    wishGroupEntity.setGroup_name(next2.groupName)
                    wishGroupEntity.setSort_num(next2.sortNum)
                    HabitsDataBase.migration1To2().wishGroupDao().insertWishGroup(wishGroupEntity)
                }
                // Habit entities arrive already built and are inserted one by one without
                // conversion.
                val it3 = habitsEntity.iterator()
                while (it3.hasNext()) {
                    HabitsDataBase.migration1To2().habitsDao().insertHabit(it3.next())
                }
                val it4 = allData.habitRecordList.iterator()
                while (it4.hasNext()) {
                    val next3 = it4.next()
                    val habitsRecordEntity = HabitsRecordEntity()
                    habitsRecordEntity.record_id = next3.id
                    habitsRecordEntity.habits_id = next3.habitId
                    // Record times are rewritten through DateUtils.format2 with the shared
                    // date-time format, the same treatment given to every timestamp below.
                    habitsRecordEntity.record_time = DateUtils.format2(next3.recordTime, DateUtils.getDateTimeFormat())
                    // The coin value is turned into a string (the appended "" adds nothing) and
                    // passed through AppUtils.formatAmountOrRaw before storing.
                    habitsRecordEntity.real_coin = AppUtils.formatAmountOrRaw(next3.coin.toString() + "")
                    habitsRecordEntity.coinTypeUUID = next3.coinTypeUUID
                    HabitsDataBase.migration1To2().habitsRecordDao().insertHabitsRecord(habitsRecordEntity)
                }
                val it5 = relationship.iterator()
                while (it5.hasNext()) {
                    val next4 = it5.next()
                    val wishEntity = WishEntity()
                    wishEntity.setWish_id(next4.id)
                    wishEntity.setWish_content(next4.content)
                    wishEntity.setWish_price_str(AppUtils.formatAmountOrRaw(next4.price.toString() + ""))
                    wishEntity.setStatus(next4.status)
                    wishEntity.setCreate_time(DateUtils.format2(next4.createTime, DateUtils.getDateTimeFormat()))
                    wishEntity.setSort_number(next4.sortNum)
                    val normalizedIconPath = next4.iconPath.takeIf { it.isNotEmpty() && !StringUtils.hasPrefix(it, "file:///android_asset/") }?.let { "file:///android_asset/$it" } ?: next4.iconPath
                    wishEntity.setIcon_path(normalizedIconPath)
                    // A missing theme colour defaults to "theme_1".
                    var iconThemeColor = next4.iconThemeColor
                    if (iconThemeColor == null) {
                        iconThemeColor = "theme_1"
                    }
                    wishEntity.setIcon_theme_color(iconThemeColor)
                    wishEntity.setRepeat_unit(next4.repeatUnit)
                    wishEntity.setCustomize_day_unit(next4.customizeDayUnit)
                    wishEntity.setRecord_maxcount_in_unit_time(next4.limitCountInOneUnit)
                    wishEntity.setDescription(next4.description)
                    wishEntity.setShowDescriptionCard(next4.showDescriptionCard)
                    wishEntity.setTaskDuration(next4.taskDuration)
                    wishEntity.setDraneNixRecordTimeStyle(next4.draneNixRecordTimeStyle)
                    wishEntity.setShowWeekHeatmap(next4.showWeekHeatmap)
                    wishEntity.setShowMonthHeatmap(next4.showMonthHeatmap)
                    wishEntity.setShowYearHeatmap(next4.showYearHeatmap)
                    // Null or non-positive group ids become -1, so 5 stays 5 while 0 or null gives
                    // -1.
                    wishEntity.setGroup_id(next4.groupId?.takeIf { it > 0 }?.toInt() ?: -1)
                    wishEntity.setCoinTypeUUID(next4.coinTypeUUID)
                    // Wishes go through upsertWish, unlike the plain inserts used for the other
                    // tables.
                    HabitsDataBase.migration1To2().wishDao().upsertWish(wishEntity)
                }
                // Runs after every wish is written and before wish records are inserted.
                HabitsDataBase.migration1To2().wishGroupDao().reconcileGroups()
                val it6 = allData.wishRecordList.iterator()
                while (it6.hasNext()) {
                    val next5 = it6.next()
                    val wishRecordEntity = WishRecordEntity()
                    wishRecordEntity.setRecord_id(next5.id)
                    wishRecordEntity.setWish_id(next5.wishId)
                    wishRecordEntity.setRecord_time(DateUtils.format2(next5.recordTime, DateUtils.getDateTimeFormat()))
                    wishRecordEntity.setReal_coin(AppUtils.formatAmountOrRaw(next5.coin.toString() + ""))
                    wishRecordEntity.setCoinTypeUUID(next5.coinTypeUUID)
                    HabitsDataBase.migration1To2().wishRecordDao().insertWishRecord(wishRecordEntity)
                }
                // Each delay-fine record is inserted through the DAO's insertion adapter inside
                // its own transaction, one commit per record.
                val it7 = allData.delayFinesRecordList.iterator()
                while (it7.hasNext()) {
                    val next6 = it7.next()
                    val delayFinesRecordDao = HabitsDataBase.migration1To2().delayFinesRecordDao()
                    val delayFinesRecordEntity = DelayFinesRecordEntity()
                    delayFinesRecordEntity.setRecord_id(next6.id)
                    delayFinesRecordEntity.setReal_coin(AppUtils.formatAmountOrRaw(next6.coin.toString() + ""))
                    delayFinesRecordEntity.setRecord_time(DateUtils.format2(next6.time, DateUtils.getDateTimeFormat()))
                    delayFinesRecordEntity.setCoinTypeUUID(next6.coinTypeUUID)
                    delayFinesRecordEntity.setHabitId(next6.habitId)
                    val delayFinesDb = delayFinesRecordDao.db
                    delayFinesDb.assertNotSuspendingTransaction()
                    delayFinesDb.beginTransaction()
                    try {
                        delayFinesRecordDao.insertionAdapter.insert(delayFinesRecordEntity)
                        delayFinesDb.setTransactionSuccessful()
                    } finally {
                        delayFinesDb.endTransaction()
                    }
                }
                val it8 = allData.challengeFinishRecord.iterator()
                while (it8.hasNext()) {
                    val next7 = it8.next()
                    // A missing challenge type is stored as 0.
                    var nextType = next7.type
                    if (nextType == null) {
                        nextType = 0
                    }
                    val targetFinishStatusEntity = TargetFinishStatusEntity()
                    targetFinishStatusEntity.setTargetFinishStatusId(next7.id)
                    targetFinishStatusEntity.setType(nextType)
                    targetFinishStatusEntity.setTarget_start_time(DateUtils.format2(next7.startTime, DateUtils.getDateTimeFormat()))
                    targetFinishStatusEntity.setTarget_end_time(DateUtils.format2(next7.endTime, DateUtils.getDateTimeFormat()))
                    targetFinishStatusEntity.setTarget_id(next7.targetId)
                    targetFinishStatusEntity.setTarget_num(next7.targetNum)
                    HabitsDataBase.migration1To2().targetFinishStatusDao().insertTargetFinishStatus(targetFinishStatusEntity)
                }
                val it9 = allData.draneNixList.iterator()
                while (it9.hasNext()) {
                    val next8 = it9.next()
                    // Drane-nix entries are copied field by field, keeping the online id.
                    HabitsDataBase.migration1To2().draneNixDao().saveRecord(DraneNixEntity(next8.id, next8.habitId, next8.wishId, next8.count, next8.content, next8.moodId, next8.createTime))
                }
                val it10 = allData.coinTypeList.iterator()
                while (it10.hasNext()) {
                    val next9 = it10.next()
                    // Coin types are built with null as the first constructor argument, unlike the
                    // other tables, where the online id is copied in.
                    HabitsDataBase.migration1To2().coinTypeDao().insert(CoinTypeEntity(null, next9.name, next9.icon, next9.uuid, next9.coinType, next9.createTime, next9.sort))
                }
                return
            }
            8 -> {
                val scrollView = this.third as HorizontalScrollView
                val width = scrollView.width
                // The heatmap viewport is updated only once the scroll view has a measured width;
                // the scroll below runs either way.
                if (width > 0) {
                    (this.second as CycleHeatmapView).setAdaptiveYearViewportWidth(width)
                }
                // Called only after setAdaptiveYearViewportWidth when a width is available, so the
                // scroll uses the updated layout.
                scrollView.fullScroll(66)
                return
            }
            else -> {
                // Fallback for kind values outside 0 to 8: first is the scroll view, second the
                // field to focus, third the action to run later.
                val scrollView = this.first as ScrollView
                val weekDayItemView = this.second as EditText
                val delayedAction = this.third as Function0<*>
                // Scrolls and requests focus right away; only the action waits.
                scrollView.fullScroll(130)
                weekDayItemView.requestFocus()
                // The action runs on the main looper 300 ms later, after the scroll and focus
                // request above have been issued.
                Handler(Looper.getMainLooper()).postDelayed(
                    Runnable { delayedAction.invoke() },
                    300L
                )
                return
            }
        }
    }
}
