/*
 * Collects independent static helpers in a companion object: Room cursor reading with an optional
 * in-memory copy, habit date-range checks, the fixed mood list, theme colors and small views,
 * render layer building, index precondition checks, byte escaping and a compare-and-set retry.
 * Most helpers keep no state. The one shared mutable value is suppressLayoutSupported, which stays
 * false for the rest of the process once cleared. The class also declares an abstract float read
 * and write pair for subclasses.
 */
package util2

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import util2.ByteRun as zzef
import com.google.android.gms.internal.play_billing.K_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.dranenix.MoodData

import app.adapter.CalendarUtils
import app.backup.BackupHelper
import app.habits.dao.MultiCallback
import app.habits.dao.UiUtils
import app.util.DateUtils

import sqlite.SQLiteHelper
import androidx.sqlite.db.SupportSQLiteQuery as SupportQuery
import compat.GroupItemHolder
import compat.LightStatusBarApi30
import layer.LayerSpec
import layer.ScaledLayerSpec
import builder.LayerBuilder
import builder.ShaderMode
import source.ShapeSource
import source.ScaledSource
import scaling.ScaleUtils
import rendering.RenderContext
import theme.ThemeColors

import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class CommonUtils {
    companion object {
        /**
         * Set to false the first time suppressLayout throws NoSuchMethodError below API 29;
         * nothing sets it back to true, so later calls on those versions skip the attempt.
         */
        private var suppressLayoutSupported = true

        /** Runs [query] on [db] (Room's DBUtil.query); with [maybeCopy] a windowed cursor is copied into memory. */
        @JvmStatic
        fun query(db: androidx.room.RoomDatabase, query: SupportQuery, maybeCopy: Boolean): Cursor =
            androidx.room.util.query(db, query, maybeCopy, null)

        /** Creates a styled TextView with theme-aware text color */
        fun createTextView(context: Context, text: String): TextView {
            val tv = TextView(context).apply {
                this.text = text
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            // 根据当前主题模式设置文字颜色
            val isNight =
                ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES)
            // Night mode comes straight from the night bits of the configuration's uiMode; any
            // value other than UI_MODE_NIGHT_YES, including undefined, gets the day color.
            tv.setTextColor(if (isNight) -0xd0d09 else -0xe3e3e2)
            return tv
        }

        /**
         * Throws NullPointerException with message when obj is null and otherwise returns nothing;
         * Kotlin callers get no smart cast from it.
         */
        fun requireNonNull(obj: Any?, message: String) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * 创建主题颜色配置
         */
        fun createThemeColors(context: Context): ThemeColors {
            // The dark flag selects every palette entry except primaryColor, which comes from the
            // colorPrimary resource in both modes.
            val dark = UiUtils.isDarkTheme(context)
            return ThemeColors(
                primaryColor = BackupHelper.Companion.getColorSafe(R.color.colorPrimary),
                textPrimary = if (dark) Color.WHITE else Color.parseColor("#1C1C1E"),
                textSecondary = if (dark) Color.parseColor("#ABABB0") else Color.parseColor("#8E8E93"),
                divider = if (dark) Color.parseColor("#99545458") else Color.parseColor("#4D3C3C43"),
                headerGradStart = if (dark) Color.parseColor("#1C1C1E") else Color.WHITE,
                inputBackground = if (dark) Color.parseColor("#3A3A3C") else Color.parseColor("#F9F9F9"),
                inputBorder = if (dark) Color.parseColor("#636366") else Color.parseColor("#C7C7CC")
            )
        }

        /**
         * Keeps one SQLiteHelper in refHolder.target and reuses it while its c equals db;
         * otherwise it builds a helper for db and stores it in place of the old one. db must be
         * non-null whenever a new helper is built, or the !! throws.
         */
        fun getOrCreateHelper(refHolder: MultiCallback, db: SQLiteDatabase?): SQLiteHelper {
            var h = refHolder.target as SQLiteHelper?
            if (h == null || h.c != db) {
                h = SQLiteHelper(db!!)
                refHolder.target = h
            }
            return h
        }

        /**
         * Begin is inclusive, and an end_time of "-1" means there is no end. The end date counts
         * as a whole day because time must be below end plus 86,400,000 ms: with end parsed to E,
         * E + 23 h passes and E + 24 h fails.
         */
        fun isHabitActiveAt(time: Long, habit: HabitsEntity): Boolean {
            val sdf: SimpleDateFormat = DateUtils.getDateFormat()
            val begin = DateUtils.parseTime(habit.begin_time, sdf)
            val end = if ("-1" == habit.end_time) -1L else DateUtils.parseTime(
                habit.end_time,
                sdf
            )
            return time >= begin && (time < end + 24 * 60 * 60 * 1000L || end == -1L)
        }

        fun isMediaStoreUri(uri: Uri?): Boolean {
            return uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme && MediaStore.AUTHORITY == uri.authority
        }

        /**
         * Builds a new list on each call, with mood ids 1 to 10 in ascending order, each paired
         * with its drawable.
         */
        fun getMoodNotes(): ArrayList<MoodData> {
            val moodNotes: ArrayList<MoodData> = ArrayList()
            moodNotes.add(MoodData(1, R.drawable.ipl_moma_terrible))
            moodNotes.add(MoodData(2, R.drawable.ipl_moma_tough))
            moodNotes.add(MoodData(3, R.drawable.ipl_moma_very_bad))
            moodNotes.add(MoodData(4, R.drawable.ipl_moma_bad))
            moodNotes.add(MoodData(5, R.drawable.ipl_moma_good))
            moodNotes.add(MoodData(6, R.drawable.ipl_moma_very_good))
            moodNotes.add(MoodData(7, R.drawable.ipl_moma_better))
            moodNotes.add(MoodData(8, R.drawable.ipl_moma_great))
            moodNotes.add(MoodData(9, R.drawable.ipl_moma_very_great))
            moodNotes.add(MoodData(10, R.drawable.ipl_moma_happy))
            return moodNotes
        }

        /**
         * Searches a freshly built list linearly, so any id outside 1 to 10 gives null.
         */
        fun findDraneNixById(moodId: Int): MoodData? {
            for (moodData in getMoodNotes()) {
                if (moodData.moodId == moodId) {
                    return moodData
                }
            }
            return null
        }

        /**
         * Keeps entries whose value, cast to NavArgument, is non-null, not nullable and has no
         * default, then keeps the keys that pass predicate. A value of another type or a
         * non-String key makes the cast throw. The map's insertion order is kept.
         */
        fun filterKeysByPredicate(map: LinkedHashMap<*, *>, predicate: (String) -> Boolean): ArrayList<Any?> {
            return map.entries.filter {
                val e = it.value as androidx.navigation.NavArgument?; e != null && !e.isNullable && !e.isDefaultValuePresent
            }.map { it.key }.filter { predicate(it as String) }
                .toCollection(ArrayList())
        }

        /**
         * Base and shadow layers build at scale 1.0. The blur layer uses ScaleUtils.scaleFactor()
         * every time, and the scaled layer uses it only when pulse is true. Each helper pairs its
         * layer with its own fixed integer.
         */
        fun createBaseLayer(source: ShapeSource, vc: RenderContext): LayerSpec {
            return LayerSpec(
                LayerBuilder.build(source, vc, 1.0f, ShaderMode.BASE),
                0
            )
        }

        fun createScaledLayer(
            source: ScaledSource,
            vc: RenderContext,
            pulse: Boolean
        ): ScaledLayerSpec {
            val scale = if (pulse) ScaleUtils.scaleFactor() else 1.0f
            return ScaledLayerSpec(
                5,
                LayerBuilder.build(source, vc, scale, ShaderMode.SCALED)
            )
        }

        fun createShadowLayer(source: ShapeSource, vc: RenderContext): LayerSpec {
            return LayerSpec(
                LayerBuilder.build(source, vc, 1.0f, ShaderMode.SHADOW),
                2
            )
        }

        fun createBlurLayer(source: ShapeSource, vc: RenderContext): LayerSpec {
            return LayerSpec(
                LayerBuilder.build(source, vc, ScaleUtils.scaleFactor(), ShaderMode.BLUR),
                3
            )
        }

        /**
         * Returns the query cursor unchanged when oomWorkaround is off or the cursor is not
         * window-backed. Otherwise rows is the current window's row count, or the full count if
         * there is no window. On API 23+ the cursor is kept when rows covers every row, and in
         * every other case it is copied. For example, 5,000 rows with a 1,200-row window are
         * copied, and below API 23 the copy happens even when the window holds them all.
         */
        @JvmStatic
        fun toMatrixCursor(
            db: HabitsDataBase,
            sqLiteQuery: SupportQuery, oomWorkaround: Boolean
        ): Cursor {
            val cursor = db.query(sqLiteQuery)
            if (!oomWorkaround || cursor !is AbstractWindowedCursor) {
                return cursor
            }
            val rowCount = cursor.getCount()
            val rows: Int = if (cursor.hasWindow()) {
                cursor.window.numRows
            } else {
                rowCount
            }
            // 窗口已装下全部行时直接返回，否则复制到内存中的 MatrixCursor 并关闭原游标
            if (Build.VERSION.SDK_INT >= 23 && rows >= rowCount) {
                return cursor
            }
            val matrixCursor: MatrixCursor
            // use closes the original cursor after the copy, even if a read throws, so on this
            // path the caller owns only the returned MatrixCursor.
            cursor.use {
                matrixCursor = MatrixCursor(cursor.columnNames, cursor.count)
                while (cursor.moveToNext()) {
                    val row: Array<Any?> = arrayOfNulls<Any>(cursor.columnCount)
                    for (i in 0..<cursor.columnCount) {
                        // Copies each value by its stored type, with integers widened to Long and
                        // floats to Double; an unknown type code aborts with
                        // IllegalStateException.
                        when (cursor.getType(i)) {
                            Cursor.FIELD_TYPE_NULL -> row[i] = null
                            Cursor.FIELD_TYPE_INTEGER -> row[i] = cursor.getLong(i)
                            Cursor.FIELD_TYPE_FLOAT -> row[i] = cursor.getDouble(i)
                            Cursor.FIELD_TYPE_STRING -> row[i] = cursor.getString(i)
                            Cursor.FIELD_TYPE_BLOB -> row[i] = cursor.getBlob(i)
                            else -> throw IllegalStateException()
                        }
                    }
                    matrixCursor.addRow(row)
                }
            }
            return matrixCursor
        }

        /**
         * 将 float 四舍五入为 int，NaN 时抛出 IllegalArgumentException
         */
        fun roundToInt(value: Float): Int {
            // Infinities pass on to Math.round, which clamps them to Int.MAX_VALUE or
            // Int.MIN_VALUE.
            if (java.lang.Float.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * window must be non-null on both branches. API 30 and above go through
         * LightStatusBarApi30, and older versions through GroupItemHolder.
         */
        fun setLightStatusBar(window: Window?, isLight: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                LightStatusBarApi30.setLightStatus(window!!, isLight)
            } else {
                GroupItemHolder.setLightStatus(window!!, isLight)
            }
        }

        /** Creates a 14dp tall divider view */
        fun createDividerView(context: Context): View {
            return View(context).apply {
                // Converts 14dp to pixels with +0.5 rounding: at density 2.75 that is 38.5 + 0.5,
                // giving 39 px.
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (14 * context.resources.displayMetrics.density + 0.5f).toInt()
                )
            }
        }

        @SuppressLint("NewApi")
        fun setSuppressLayout(wrappedParent: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                wrappedParent.suppressLayout(suppress)
            } else if (suppressLayoutSupported) {
                try {
                    wrappedParent.suppressLayout(suppress)
                } catch (e: NoSuchMethodError) {
                    suppressLayoutSupported = false
                }
            }
        }

        /**
         * The listed control bytes, quotes and the backslash get two-character escapes, bytes from
         * space to tilde pass through unchanged, and every other byte becomes a backslash and
         * three octal digits. The loop bound is zzd(), and bytes must be non-null.
         */
        fun escapeBytes(bytes: zzef?): String {
            val builder = StringBuilder(bytes!!.zzd())

            for (i in 0..<bytes.zzd()) {
                val b: Byte = bytes.zza(i)
                when (b.toInt()) {
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    else -> if (b >= ' '.code.toByte() && b <= '~'.code.toByte()) {
                        builder.append(b.toInt().toChar())
                    } else {
                        // toInt sign-extends the byte, and the masks keep only its low 8 bits.
                        // Byte -1 gives 3, 7 and 7, which produces \377.
                        builder.append('\\')
                        builder.append(('0'.code + (b.toInt() ushr 6 and 3)).toChar())
                        builder.append(('0'.code + (b.toInt() ushr 3 and 7)).toChar())
                        builder.append(('0'.code + (b.toInt() and 7)).toChar())
                    }
                }
            }

            return builder.toString()
        }

        /**
         * Accepts 0 <= index < size. A negative index is reported first even when size is
         * negative; a negative size only shows up when index >= size, and then
         * IllegalArgumentException is thrown instead.
         */
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                val desc: String = if (index < 0) {
                    UiUtils.lenientFormat("%s (%s) must not be negative", "index", index)
                } else if (size < 0) {
                    throw IllegalArgumentException(CalendarUtils.j(size, "negative size: "))
                } else {
                    UiUtils.lenientFormat(
                        "%s (%s) must be less than size (%s)",
                        "index",
                        index,
                        size
                    )
                }
                throw IndexOutOfBoundsException(desc)
            }
        }

        /**
         * Returns true once updater swaps expect for newValue on instance. The reads compare by
         * reference, so an equal but distinct object counts as a different value.
         */
        fun compareAndSetLoop(
            updater: AtomicReferenceFieldUpdater<K_2?, Any?>,
            instance: K_2?,
            expect: Any?,
            newValue: Any?
        ): Boolean {
            while (true) {
                if (updater.compareAndSet(instance, expect, newValue)) {
                    return true
                }
                // 两次读取都不等于期望值时才放弃，否则重试
                if (updater[instance] !== expect && updater[instance] !== expect) {
                    return false
                }
            }
        }

        /**
         * Accepts 0 <= start <= end <= size. The message names the first broken rule: start
         * outside 0..size, then end outside it, then end before start. With start 3, end 2 and
         * size 5, only the last rule applies.
         */
        fun checkFromToIndex(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    when {
                        start !in 0..size -> outOfBoundsMessage(start, size, "start index")
                        end !in 0..size -> outOfBoundsMessage(end, size, "end index")
                        else -> UiUtils.lenientFormat(
                            "end index (%s) must not be less than start index (%s)",
                            end,
                            start
                        )
                    }
                )
            }
        }

        /**
         * With a non-negative index and a negative size, this throws IllegalArgumentException
         * while building the message, so checkFromToIndex throws that instead.
         */
        private fun outOfBoundsMessage(index: Int, size: Int, desc: String): String {
            return if (index < 0) {
                UiUtils.lenientFormat("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                throw IllegalArgumentException(CalendarUtils.j(size, "negative size: "))
            } else {
                UiUtils.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }
    }

    /**
     * Subclasses implement writing a float to instance, and getValue is the matching read.
     */
    abstract fun setValue(instance: Any?, value: Float)

    abstract fun getValue(instance: Any?): Float
}
