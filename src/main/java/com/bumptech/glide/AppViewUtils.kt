/*
 * Gathers static helpers for text views, visibility, dialogs, dp conversion, file digests, zip
 * scanning and widget refresh alarms, plus lenient string formatting and direct coroutine
 * execution. A second group turns timestamps into 0–3 activity levels per day for week, month and
 * 371-day grids. In that group h finds the local day number of the next week start, f and g pass
 * it to a for counting, and w finds today's slot in the same layout. z and j share the one
 * PendingIntent from t, so a cancel matches what was scheduled. The only shared state is the
 * locale cached in a_3, which p fills once.
 */
package com.bumptech.glide

import action.IndexedAction
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.M_2
import androidx.databinding.h_2
import app.util.CallbackAction
import app.util.CallbackDispatcher
import app.util.CancellableTask
import app.util.DialogCallback
import app.util.Task
import app.click.ClickDispatcher
import com.google.android.gms.internal.measurement.c1_2
import com.google.android.gms.internal.play_billing.p0_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.appwidget.PlanListAppWidget
import com.peldelin.todolist.plan.wish.dranenix.DraneNixDialogHandler
import com.peldelin.todolist.plan.wish.ui.activity.group.GroupManagerActivity
import app.util2.CompatUtils
import coroutine.CoroutineFailure
import coroutine.CoroutineLauncher
import descriptors.SerialElementBase
import dialog.DialogButtonListener
import app.dialog.DialogHelper
import drawable.DrawableTintHelper
import app.helpers.AppUtils
import kotlinx.serialization.internal.Z_2
import layer.LayerBindings
import okio.ByteString
import per.goweii.layer.dialog.DialogLayer
import scope.SuspendContinuation
import stream.BufferedInput
import app.io2.DigestBuffer
import app.io2.DigestSink
import app.io2.StreamSource
import stream.Timeouts
import style.LayerStyles
import text.TextMetricsParams
import textcompat.ActionModeCallbackWrapper
import textcompat.AutoSizeTextView
import textcompat.TextViewApi28Compat
import textcompat.TextViewAutoSizeApi27
import textcompat.TextViewDirectionCompat
import textcompat.TextViewLocaleCompat
import textcompat.TextViewMetricsCompat
import textcompat.ViewRtlCompat
import app.theme.ThemeColors
import app.adapter.CalendarUtils
import types.ClassReference
import zip.EndOfCentralDirectory
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.ZipException

/**
 * 通用工具方法。
 */
abstract class f_2 {
    companion object {
        /**
         * Cached locale; p fills it on its first call, and every later call returns it without
         * rereading preferences or configuration.
         */
        @Volatile
        var a_3: Locale? = null

        /**
         * Fixed request code for the widget refresh PendingIntent; t needs the same value each
         * time so that j cancels the alarm z set.
         */
        private const val REQUEST_CODE = 7013

        @JvmStatic
        fun A(view: TextView, min: Int, max: Int, step: Int) {
            // From API 27 the platform call applies; below that only views implementing
            // AutoSizeTextView are configured, and any other TextView is left unchanged.
            if (Build.VERSION.SDK_INT >= 27) {
                TextViewAutoSizeApi27.setAutoSizeTextTypeUniformWithConfiguration(view, min, max, 1, step)
            } else if (view is AutoSizeTextView) {
                view.setAutoSizeTextTypeUniformWithConfiguration(min, max, 1, step)
            }
        }

        @JvmStatic
        fun B(view: TextView, padding: Int) {
            android.support.v4.media.session.a_2.i(padding)
            // From API 28 the platform sets the distance directly; below that the top padding is
            // adjusted by hand.
            if (Build.VERSION.SDK_INT >= 28) {
                TextViewApi28Compat.setFirstBaselineToTopHeight(view, padding)
                return
            }
            val fontMetricsInt = view.paint.getFontMetricsInt()
            // The font top is used when font padding is included, otherwise the ascent; both are
            // negative offsets above the baseline.
            val top = if (ViewRtlCompat.getIncludeFontPadding(view)) fontMetricsInt.top else fontMetricsInt.ascent
            // Example: padding 40 and top -30 give paddingTop 10, so the first baseline sits 40 px
            // below the top; if padding is not larger than the metric's size, padding is left as
            // it is.
            if (padding > Math.abs(top)) {
                view.setPadding(view.paddingLeft, padding + top, view.paddingRight, view.paddingBottom)
            }
        }

        @JvmStatic
        fun C(view: TextView, padding: Int) {
            android.support.v4.media.session.a_2.i(padding)
            val fontMetricsInt = view.paint.getFontMetricsInt()
            // bottom or descent is a positive offset below the baseline, so the padding needed is
            // padding minus it, e.g. 40 - 8 = 32 px of bottom padding.
            val bottom = if (ViewRtlCompat.getIncludeFontPadding(view)) fontMetricsInt.bottom else fontMetricsInt.descent
            if (padding > Math.abs(bottom)) {
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, padding - bottom)
            }
        }

        @JvmStatic
        fun D(view: TextView, resId: Int) {
            // The single-argument setTextAppearance exists from API 23; older levels need the
            // Context overload.
            if (Build.VERSION.SDK_INT >= 23) {
                view.setTextAppearance(resId)
            } else {
                view.setTextAppearance(view.context, resId)
            }
        }

        /**
         * 设置view显示出来
         */
        @JvmStatic
        fun E(view: View) = with(view) {
            visibility = View.VISIBLE
        }

        @JvmStatic
        fun F(view: View, visible: Boolean) = with(view) {
            visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * 显示带描述的确认对话框
         */
        @JvmStatic
        fun G(activity: GroupManagerActivity, task: Task, groupId: Int, descId: Int) {
            // A groupId of 0 or less keeps the fixed description; a positive id formats the descId
            // string with that id.
            var descStr: String = activity.resources.getString(2132017471)
            if (groupId > 0) {
                descStr = String.format(
                    activity.resources.getString(descId),
                    groupId
                )
            }
            DialogHelper.showDialog(
                activity, descStr, activity.resources.getString(2132017491),
                activity.resources.getString(2132017493), null,
                activity.resources.getString(2132017476), false, true, true, null, false,
                DialogCallback(task, 1)
            )
        }

        @JvmStatic
        fun H(activity: Activity, note: String?, task: CancellableTask) {
            // The callback and the dialog's two button listeners all feed the same task through
            // one IndexedAction; index 0 goes to one button and 1 to the dismissing one.
            val callback = c1_2(activity, 1, task)
            val tip = AppUtils.getAppString(2132018380)
            val action = IndexedAction(29, callback)
            val color = ThemeColors.getColor(2131099733)
            val layer = DialogLayer(activity as Context)
            layer.b0(2131558501)
            LayerStyles.applyDefault(layer)
            layer.c0(17)
            layer.a0(true)
            layer.w(true)
            LayerBindings.onClick(layer, 2131361988, DialogButtonListener(action, 0))
            LayerBindings.onClickToDismiss(layer, 2131361959, DialogButtonListener(action, 1))
            // The bind handler receives the theme color, the caller's note (which may be null) and
            // the tip string looked up above.
            LayerBindings.onBindData(layer, DraneNixDialogHandler(color, note, tip))
            layer.P()
        }

        @JvmStatic
        fun I(view: View, visible: Boolean) = with(view) {
            visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }

        /**
         * 显示带标题的确认对话框
         */
        @JvmStatic
        fun J(
            activity: Activity,
            task: Task,
            titleId: Int,
            tipId: Int,
            confirmId: Int,
            cancelId: Int
        ) {
            // The confirm and cancel buttons report to the same task through DialogCallback tags 4
            // and 5.
            DialogHelper.showDialogWithTitle(
                activity, AppUtils.getAppString(titleId),
                AppUtils.getAppString(tipId),
                AppUtils.getAppString(confirmId), ThemeColors.getColor(2131099733),
                AppUtils.getAppString(cancelId),
                DialogCallback(task, 4),
                DialogCallback(task, 5)
            )
        }

        /**
         * 显示带有标题和描述的是或否的选择对话框
         */
        @JvmStatic
        fun K(
            activity: Activity,
            task: Task,
            titleId: Int,
            desc: String
        ) {
            val titleStr: String = activity.resources.getString(titleId)
            val okStr: String = activity.resources.getString(2132017470)
            val cancelStr: String = activity.resources.getString(2132017476)
            DialogHelper.showDialogWithTitle(
                activity, titleStr, desc, okStr,
                ThemeColors.getColor(2131099733), cancelStr, DialogCallback(task, 2),
                DialogCallback(task, 3)
            )
        }

        /**
         * 显示确认对话框
         */
        @JvmStatic
        fun L(
            context: Context,
            task: Task?,
            titleId: Int,
            descId: Int,
            okId: Int,
            hasCancel: Boolean
        ) {
            // A non-Activity context is passed on as a null activity; the strings are still
            // resolved from the context.
            val activity: Activity? = if (context is Activity) context else null
            val descStr: String = context.getResources().getString(descId)
            val titleStr: String = context.getResources().getString(titleId)
            val okStr: String = context.getResources().getString(okId)
            // hasCancel is passed to two separate flags, so both follow the caller's choice
            // together.
            DialogHelper.showDialog(
                activity, descStr, titleStr, okStr, null,
                null, true, hasCancel, hasCancel, null, false,
                DialogCallback(task, 0)
            )
        }

        /**
         * 显示列表对话框
         */
        @JvmStatic
        fun M(
            context: Context,
            data: Array<String>,
            title: String,
            checkItem: Int,
            task: CancellableTask
        ) {
            // checkItem marks the preselected row; the task is wrapped once for selection and once
            // as a separate action.
            DialogHelper.showBottomSheetList(
                context,
                data,
                null,
                title,
                checkItem,
                CallbackDispatcher(0, app.ui.ObservableCallback2(0, task)),
                CallbackAction(0, task)
            )
        }

        /**
         * 直接执行协程代码块；挂起时返回 COROUTINE_SUSPENDED，否则返回完成后的状态。
         */
        @JvmStatic
        fun N(
            coroutine: SuspendContinuation,
            receiver: SuspendContinuation,
            block: (SuspendContinuation, SuspendContinuation) -> Any?
        ): Any? {
            // Any Throwable from the block is turned into a completion state instead of escaping
            // here, so the coroutine records the failure before it is rethrown below.
            val objResult = try {
                block.invoke(receiver, coroutine)
            } catch (localThrowable: Throwable) {
                CoroutineFailure(localThrowable, false)
            }
            if (objResult === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            // The result completes the coroutine; if children are still running, the caller is
            // told the coroutine is suspended, and a failed state rethrows its cause to the
            // caller.
            val state = coroutine.tryComplete(objResult)
            if (state === CoroutineLauncher.COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
            if (state is CoroutineFailure) throw state.cause
            return CoroutineLauncher.unboxState(state)
        }

        @JvmStatic
        fun O(view: ImageView, color: Int) {
            // Nothing happens when the image view has no drawable; mutate() is called before
            // tinting so the tint does not spread to other drawables that share the same constant
            // state.
            view.drawable?.let { it ->
                p0_2.O(it)?.let { it1 ->
                    it1.mutate()?.also { it2 ->
                        DrawableTintHelper.setTint(it2, color)
                        view.setImageDrawable(it2)
                    }
                }
            }
        }

        @JvmStatic
        fun P(callback: ActionMode.Callback?): ActionMode.Callback? {
            // Unwraps on API 26 and above, giving back the callback that Q wrapped; anything else
            // is returned as given.
            return if (callback is ActionModeCallbackWrapper && Build.VERSION.SDK_INT >= 26) {
                (callback as ActionModeCallbackWrapper).wrappedCallback
            } else {
                callback
            }
        }

        @JvmStatic
        fun Q(callback: ActionMode.Callback?, view: TextView): ActionMode.Callback? {
            // Wraps only on API 26–27; it skips null and callbacks that are already wrapped, so
            // repeated calls do not nest wrappers.
            return if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT <= 27 && callback !is ActionModeCallbackWrapper && callback != null) {
                ActionModeCallbackWrapper(callback, view)
            } else {
                callback
            }
        }

        /**
         * 宽松格式化：依次用参数替换模板中的 %s，多余的参数追加在末尾的方括号中。
         */
        @JvmStatic
        fun S(s: String, vararg args: Any?): String {
            // Each argument is first replaced by its string form in the array, so the loop below
            // only appends strings.
            @Suppress("UNCHECKED_CAST")
            val objectArr = args as Array<Any?>
            var i = 0
            val length: Int = args.size
            while (i < length) {
                val obj: Any? = objectArr[i]
                val lenientToString = if (obj == null) {
                    "null"
                } else {
                    try {
                        obj.toString()
                    } catch (e: Exception) {
                        // A failing toString is replaced by the class name and identity hash, and
                        // the exception is logged at WARNING instead of propagating.
                        val objCls = obj.javaClass.name
                        val identityHashCode = Integer.toHexString(System.identityHashCode(obj))
                        val sb =
                            StringBuilder(objCls.length + 1 + identityHashCode.length)
                        sb.append(objCls).append('@').append(identityHashCode)
                        val s = sb.toString()
                        val logger = Logger.getLogger("com.google.common.base.Strings")
                        logger.logp(
                            Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for $s",
                            e
                        )
                        "<$s threw ${e.javaClass.name}>"
                    }
                }
                objectArr[i] = lenientToString
                i++
            }
            // Example: S("%s + %s", 1) gives "1 + %s", because an unused placeholder stays as
            // literal text; S("%s", 1, 2) gives "1 [2]".
            val sb = StringBuilder(s.length + args.size * 16)
            i = 0
            var i2 = 0
            while (i < args.size) {
                val nextPlaceholderIndex = s.indexOf("%s", i2)
                if (nextPlaceholderIndex == -1) {
                    break
                }
                sb.append(s, i2, nextPlaceholderIndex)
                sb.append(args[i])
                i2 = nextPlaceholderIndex + "%s".length
                i++
            }
            sb.append(s, i2, s.length)
            if (i < args.size) {
                sb.append(" [")
                sb.append(args[i])
                for (i3 in i + 1 until args.size) {
                    sb.append(", ")
                    sb.append(args[i3])
                }
                sb.append(']')
            }
            return sb.toString()
        }

        /**
         * 按天统计时间戳次数，并映射为 0~3 的等级（下标越大越接近 todayDays）。
         */
        @JvmStatic
        fun a(todayDays: Long, offset: Int, iterator: Iterator<Any?>, maxCount: Int, n: Int, records: Int, forceMax: Boolean): IntArray {
            // A record count of 0 or less returns an empty array.
            if (records <= 0) return IntArray(0)
            val counts = IntArray(records)
            for (ts in iterator) {
                val time = (ts as Number).toLong()
                if (time <= 0) continue
                // Adds the default zone offset so integer division by a day's milliseconds gives
                // the local day number; zero and negative timestamps are skipped above.
                val day = (time + TimeZone.getDefault().getOffset(time)) / 86400000L
                val diff = todayDays - day
                // todayDays is the first day of the following week (see h), so diff 1 is the last
                // day of the current week and diff records is the oldest day kept; anything else
                // is dropped.
                if (diff < 1 || diff > records) continue
                counts[(diff - 1).toInt()] += 1
            }
            val result = IntArray(records)
            // level = count * n / maxCount. Example: maxCount 10 and n 5 give ratio 2, so count 3
            // → 1.5 → level 3, count 1 → 0.5 → level 2, and any smaller nonzero count → 1.
            val ratio = maxCount.toFloat() / n
            for (i in 0 until records) {
                // Reverses the order, so result[0] is the oldest day and result[records - 1] the
                // day before todayDays; forceMax turns every nonzero day into level 3.
                val count = counts[records - 1 - i]
                if (count <= 0) {
                    result[i] = 0
                } else {
                    result[i] = if (forceMax) 3 else {
                        val level = count / ratio
                        if (level >= 1.0f) 3 else if (level >= 0.5f) 2 else 1
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun b(count: Int): IntArray {
            val pattern = intArrayOf(0, 1, 2, 0, 3, 1, 0, 2, 3, 1,
                0, 2, 3, 1, 0, 2, 3, 3, 1, 0,
                2, 1, 0, 2, 3, 2, 1, 0, 3, 2,
                0, 1, 3, 2, 1)
            // Repeats the fixed pattern cyclically to fill count slots; a negative count makes
            // IntArray throw.
            val result = IntArray(count)
            for (i in 0 until count) {
                result[i] = pattern[i % pattern.size]
            }
            return result
        }

        @JvmStatic
        fun c(): IntArray {
            // Fixed seven-day sample: [3, 2, 0, 3, 3, 0, 1].
            val levels = IntArray(7) { 0 }
            levels[0] = 3
            levels[1] = 2
            levels[3] = 3
            levels[4] = 3
            levels[6] = 1
            return levels
        }

        /** The larger of [a] and [b] (Kotlin's coerceAtLeast), as the older statistics screen's income / expense points take it. */
        @JvmStatic
        fun c(a: Float, b: Float): Float = a.coerceAtLeast(b)

        @JvmStatic
        fun d(): IntArray {
            val levels = IntArray(371) { 0 }
            // The fixed seed makes every call return the same 371 levels; about 20% are 3, 40% are
            // 2, 30% are 1 and 10% are 0.
            val random = Random(2024)
            for (i in levels.indices) {
                val value = random.nextDouble()
                levels[i] = when {
                    value > 0.8 -> 3
                    value > 0.4 -> 2
                    value > 0.1 -> 1
                    else -> 0
                }
            }
            return levels
        }

        @JvmStatic
        fun e(iterator: Iterator<*>, maxCount: Int, n: Int, forceMax: Boolean): IntArray {
            val cal = Calendar.getInstance()
            // The array length follows the current month, so index 0 is day 1 and the last index
            // is the month's final day.
            val daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            if (n <= 0) return IntArray(daysInMonth) { 0 }

            val now = Calendar.getInstance()
            val year = now.get(Calendar.YEAR)
            val month = now.get(Calendar.MONTH)
            // The bounds are the current month's local midnight on day 1 and the same instant one
            // month later; timestamps outside that half-open range are ignored.
            val monthStart = Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val nextMonth = monthStart.clone() as Calendar
            nextMonth.add(Calendar.MONTH, 1)
            val monthStartMillis = monthStart.timeInMillis
            val nextMonthStartMillis = nextMonth.timeInMillis

            val counts = IntArray(daysInMonth)
            val tmp = Calendar.getInstance()
            for (ts in iterator) {
                val time = (ts as Number).toLong()
                if (time < monthStartMillis || time >= nextMonthStartMillis) continue
                tmp.timeInMillis = time
                val idx = tmp.get(Calendar.DAY_OF_MONTH) - 1
                if (idx in counts.indices) {
                    counts[idx] += 1
                }
            }

            // Same grading as in a: count * n / maxCount at 1 or more gives 3, at 0.5 or more
            // gives 2, and otherwise 1; forceMax gives 3 for any nonzero day.
            val ratio = maxCount.toFloat() / n
            return IntArray(daysInMonth) { index ->
                val count = counts[index]
                if (count <= 0) 0 else
                    if (forceMax) 3 else {
                        val level = count / ratio
                        if (level >= 1.0f) 3 else if (level >= 0.5f) 2 else 1
                    }
            }
        }

        @JvmStatic
        fun f(historyTimestamps: List<Long>, maxCount: Int, n: Int, firstDayOfWeek: Int, forceMax: Boolean): IntArray {
            // n of 0 or less returns seven zeros without counting, which also keeps a from
            // dividing by zero.
            if (n <= 0) return IntArray(7) { 0 }

            val (todayDays, offset) = h(firstDayOfWeek)
            return a(
                todayDays, offset,
                historyTimestamps.iterator(), maxCount, n, records = 7, forceMax
            )
        }

        @JvmStatic
        fun g(timestamps: LongArray, maxCount: Int, n: Int, firstDayOfWeek: Int, forceMax: Boolean): IntArray {
            // The 371 slots are 53 whole weeks ending with the current week, in the same layout as
            // f.
            if (n <= 0) return IntArray(371) { 0 }
            val (todayDays, offset) = h(firstDayOfWeek)
            return a(
                todayDays, offset,
                timestamps.iterator(), maxCount, n, records = 371, forceMax
            )
        }

        /**
         * 计算指定firstDayOfWeek下一周起始日（本地天数）和时区偏移。
         */
        @JvmStatic
        fun h(firstDayOfWeek: Int): Pair<Long, Int> {
            // Values outside Sunday..Saturday fall back to Monday.
            val effectiveFirstDay = if (firstDayOfWeek in Calendar.SUNDAY..Calendar.SATURDAY)
                firstDayOfWeek else Calendar.MONDAY
            val todayCal = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val todayDow = todayCal.get(Calendar.DAY_OF_WEEK)
            // Example: on a Wednesday (4) with Monday (2) first, (4 - 2 + 7) % 7 = 2, so 5 days
            // are added, reaching next Monday; on the first day itself the result is 7, never 0,
            // so the day is always 1–7 days ahead.
            val daysToWeekEnd = (7 - (todayDow - effectiveFirstDay + 7) % 7).toInt()
            todayCal.add(Calendar.DAY_OF_MONTH, daysToWeekEnd)
            val timeInMillis = todayCal.timeInMillis
            val offset = TimeZone.getDefault().getOffset(timeInMillis)
            // The returned day number is local midnight of the next week's first day, counted in
            // whole days; the offset is the zone offset at that instant.
            return Pair((timeInMillis + offset) / 86400000L, offset)
        }

        @JvmStatic
        fun i(file: File): String {
            // The whole file is read into the digest sink; both streams are closed by use, the
            // source before the sink, and the digest bytes are returned as lowercase hex.
            return DigestSink(DigestBuffer()).use { sink ->
                BufferedInput(StreamSource(FileInputStream(file), Timeouts.DEFAULT)).use { source ->
                    source.readAll(sink)
                    // Throws if the sink has no MessageDigest.
                    val digest = sink.messageDigest!!.digest()
                    ByteString.of(*digest).hex()
                }
            }
        }

        /**
         * 取消Widget的定时刷新
         */
        @JvmStatic
        fun j(context: Context) {
            val appContext = context.getApplicationContext()
            val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                ?: return
            // t builds the same intent with the same request code, so this cancel matches the
            // alarm set by z; a missing AlarmManager makes this a no-op.
            alarmManager.cancel(t(appContext))
        }

        @JvmStatic
        fun k(exact: Boolean) {
            if (!exact) {
                throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            }
        }

        @JvmStatic
        fun <T : View> l(view: T, action: (T) -> Any?) = with(view) {
            // Stores a 500 ms value under the click-interval tag on the view, then routes clicks
            // through ClickDispatcher with the caller's action.
            setTag(R.id.tag_click_interval, 500L)
            setOnClickListener(ClickDispatcher(this, 5, action))
        }

        @JvmStatic
        fun m(value: Double, sign: Float): Double {
            val v = value * sign
            // Nonzero results smaller than 0.01 in size are raised to ±0.01, e.g. 0.004 * -1 gives
            // -0.01; exactly 0 stays 0.
            return when {
                v > 0 && v < 0.01 -> 0.01
                v < 0 && v > -0.01 -> -0.01
                else -> v
            }
        }

        @Throws(IOException::class)
        @JvmStatic
        fun n(file: RandomAccessFile): EndOfCentralDirectory {
            val length = file.length()
            // The search starts 22 bytes before the end and moves back one byte at a time, no
            // further than 65558 bytes from the end (or the file start); e.g. a 100-byte file is
            // scanned from offset 78 down to 0.
            val scanOffset = length - 22
            if (scanOffset < 0) {
                throw ZipException("File too short to be a zip file: " + file.length())
            }

            val stopOffset = (length - 65558).let { if (it >= 0) it else 0L }
            // RandomAccessFile.readInt reads big-endian while zip fields are little-endian, so the
            // constant is byte-swapped once instead of swapping every read.
            val eocdHeader = Integer.reverseBytes(101010256)
            var offset = scanOffset
            while (true) {
                file.seek(offset)
                if (file.readInt() == eocdHeader) {
                    break
                }

                offset--
                if (offset < stopOffset) {
                    throw ZipException("End Of Central Directory signature not found")
                }
            }

            file.skipBytes(2) // diskNumber
            file.skipBytes(2) // centralDirectoryDiskNumber
            file.skipBytes(2) // numEntries
            file.skipBytes(2) // totalNumEntries
            val eocd = EndOfCentralDirectory()
            // After the signature and the four 2-byte fields, the next two little-endian 32-bit
            // values are read as the central directory size and offset; masking keeps them
            // unsigned.
            eocd.size = Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL
            eocd.offset = Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL
            return eocd
        }

        @JvmStatic
        fun o(view: View, resId: Int): View? {
            // Only the children's subtrees are searched, never the view itself; the first match in
            // child order wins, and a non-ViewGroup gives null.
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val result = view.getChildAt(i).findViewById<View>(resId)
                    if (result != null) return result
                }
            }
            return null
        }

        @JvmStatic
        fun p(context: Context): Locale? {
            // The check runs only when nothing is cached; otherwise the cached locale is returned
            // no matter which context is passed.
            if (a_3 == null) {
                // 1. 先从首选项中读取是否自定义了语言
                val language = context.getSharedPreferences("language_setting", Context.MODE_PRIVATE)
                    .getString("key_language", null)
                val country = context.getSharedPreferences("language_setting", Context.MODE_PRIVATE)
                    .getString("key_country", null)
                // A saved language takes precedence; with none, the locale comes from the
                // context's current resource configuration.
                if (!TextUtils.isEmpty(language)) {
                    a_3 = Locale(language, country)
                } else {
                    a_3 = CompatUtils.getConfigLocale(context.resources.configuration)
                }
            }
            return a_3
        }

        @JvmStatic
        tailrec fun SerialElementBase.q(): ClassReference? {
            return if (this is Z_2) this.a.q() else null
        }

        @JvmStatic
        fun r(dp: Number): Int = Math.rint((dp.toFloat() * Resources.getSystem().displayMetrics.density).toDouble()).toFloat().toInt()

        @JvmStatic
        fun s(dp: Number): Float = dp.toFloat() * Resources.getSystem().displayMetrics.density

        @JvmStatic
        fun t(context: Context): PendingIntent {
            val intent = Intent(context, PlanListAppWidget::class.java).apply {
                action = "com.peldelin.todolist.plan.wish.appwidget.action.AUTO_REFRESH"
            }
            // FLAG_IMMUTABLE exists from API 23; FLAG_UPDATE_CURRENT keeps one PendingIntent that
            // z and j both resolve to.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flags)
        }

        @JvmStatic
        fun u(application: Context) = application.cacheDir.toString() + "/backup"

        /**
         * 根据TextView的当前设置构建文本测量参数
         */
        @JvmStatic
        fun v(view: AppCompatTextView): TextMetricsParams {
            val sdkInt = Build.VERSION.SDK_INT
            // From API 28 the platform supplies the parameters; the rest rebuilds them from the
            // view's settings.
            if (sdkInt >= Build.VERSION_CODES.P) {
                return TextMetricsParams(TextViewApi28Compat.getTextMetricsParams(view))
            }
            // The paint is copied so the returned parameters do not follow later changes to the
            // view's paint.
            val paint = TextPaint(view.paint)
            var isRtl = false
            var breakStrategy: Int
            var hyphenationFrequency: Int
            if (sdkInt >= 23) {
                breakStrategy = 1
                hyphenationFrequency = 1
            } else {
                breakStrategy = 0
                hyphenationFrequency = 0
            }
            var textDirectionAlgorithm: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
            if (sdkInt >= 23) {
                // On API 23 and above, the view's own break strategy and hyphenation frequency
                // replace the defaults set above, so the constants 1/1 are never returned; below
                // 23 both stay 0.
                breakStrategy = TextViewMetricsCompat.getBreakStrategy(view)
                hyphenationFrequency = TextViewMetricsCompat.getHyphenationFrequency(view)
            }
            // Password fields are always measured left to right, whatever the layout direction.
            if (view.transformationMethod is PasswordTransformationMethod) {
                textDirectionAlgorithm = TextDirectionHeuristics.LTR
            } else if (sdkInt >= 28 && (view.inputType and 0xf) == 3) {
                val directionality = Character.getDirectionality(
                    TextViewApi28Compat.getDigitStrings(
                        TextViewLocaleCompat.getDecimalFormatSymbols(TextViewDirectionCompat.getTextLocale(view))
                    )[0].codePointAt(0)
                )
                textDirectionAlgorithm =
                    if (directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT &&
                        directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                    ) {
                        TextDirectionHeuristics.LTR
                    } else {
                        TextDirectionHeuristics.RTL
                    }
            } else {
                // An RTL layout only matters when the text direction falls through to the default
                // branch, where it selects FIRSTSTRONG_RTL.
                if (TextViewDirectionCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL) {
                    isRtl = true
                }
                when (TextViewDirectionCompat.getTextDirection(view)) {
                    View.TEXT_DIRECTION_ANY_RTL ->
                        textDirectionAlgorithm = TextDirectionHeuristics.ANYRTL_LTR

                    View.TEXT_DIRECTION_LTR ->
                        textDirectionAlgorithm = TextDirectionHeuristics.LTR

                    View.TEXT_DIRECTION_RTL ->
                        textDirectionAlgorithm = TextDirectionHeuristics.RTL

                    View.TEXT_DIRECTION_LOCALE ->
                        textDirectionAlgorithm = TextDirectionHeuristics.LOCALE

                    // FIRST_STRONG_LTR keeps the FIRSTSTRONG_LTR default set above.
                    View.TEXT_DIRECTION_FIRST_STRONG_LTR -> {
                    }

                    View.TEXT_DIRECTION_FIRST_STRONG_RTL ->
                        textDirectionAlgorithm = TextDirectionHeuristics.FIRSTSTRONG_RTL

                    else -> if (isRtl) {
                        textDirectionAlgorithm = TextDirectionHeuristics.FIRSTSTRONG_RTL
                    }
                }
            }
            return TextMetricsParams(paint, textDirectionAlgorithm, breakStrategy, hyphenationFrequency)
        }

        @JvmStatic
        fun w(records: Int, firstDayOfWeek: Int): Int {
            // Returns -1 for no records, and also when today's slot falls outside the array.
            if (records <= 0) return -1
            val (weekStartDays, _) = h(firstDayOfWeek)
            val todayDayStart = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
            }.let { CalendarUtils.setAndGetTimeInMillis(it, 13, 0, 14, 0) }
            val todayDays = (todayDayStart + TimeZone.getDefault().getOffset(todayDayStart)) / 86400000L
            // The gap is 1–7 days because h always moves forward. Example: Wednesday with a Monday
            // start gives a gap of 5, so with 7 records the index is 2, the third slot, as in the
            // arrays from f and g.
            val offsetFromToday = (weekStartDays - todayDays).toInt()
            val idx = records - offsetFromToday
            return if (idx < 0 || idx >= records) -1 else idx
        }

        @JvmStatic
        fun x(view: View) = with(view) {
            // Unlike I, GONE removes the view from layout.
            visibility = View.GONE
        }

        /**
         * 安排Widget在次日00:01刷新
         */
        @JvmStatic
        fun z(context: Context) {
            val appContext = context.getApplicationContext()
            val thisWidget = ComponentName(appContext, PlanListAppWidget::class.java)
            val appWidgetIds = AppWidgetManager.getInstance(appContext).getAppWidgetIds(thisWidget)
            // With no widget instances placed, any pending refresh alarm is cancelled instead of
            // scheduling a new one.
            if (appWidgetIds.size == 0) {
                j(appContext)
                return
            }
            val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                ?: return
            val pendingIntent = t(appContext)
            // The day is always moved forward one day first, so a call at 00:00:30 schedules the
            // next day's 00:01, not the same day's.
            val calendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 1)
            }
            val triggerAt = CalendarUtils.setAndGetTimeInMillis(calendar, 13, 0, 14, 0)
            // From API 23 the alarm is set through M_2.l; older levels use an RTC_WAKEUP alarm on
            // the same PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                M_2.l(alarmManager, triggerAt, pendingIntent)
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
            }
        }

        /** The yes/no dialog of K where only the confirm button acts: [onConfirm] runs on yes. */
        @JvmStatic
        fun K(activity: Activity, onConfirm: () -> Unit, titleId: Int, desc: String) {
            // The wrapper's cancel does nothing, so the dialog's cancel path has no effect.
            K(activity, object : Task {
                override fun execute() = onConfirm()

                override fun cancel() {}
            }, titleId, desc)
        }
    }

    abstract fun R(): Long

    abstract fun y(first: Any?, second: Any?, index: Int, component: h_2)
}
