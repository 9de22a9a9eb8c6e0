package com.bumptech.glide

import android.content.ComponentName
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.os.StrictMode
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.calendar.CalendarEvent
import calendar.CalendarUtils
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.calendar.CalendarProviderManager.CalendarProviderStatus
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import app.velleno.callbacks.VelleNoViewModel
import app.wish.edit.EditWishViewModel
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.Field
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern
import okio.ByteString
import app.habits.GroupSortLauncher
import app.habits.HabitsRepository
import app.util.DateUtils

abstract class d_2 {

    abstract fun J(flag: Boolean)

    abstract fun L(flag: Boolean)

    abstract fun B(): Boolean

    abstract fun v(inputFilters: Array<InputFilter>): Array<InputFilter>

    abstract fun Q(transformationMethod: TransformationMethod?): TransformationMethod?

    companion object {

        // Cached reflective handle to CompoundButton's mButtonDrawable, filled by p below API 23
        // and cleared there if reading it fails.
        @JvmField
        var a: Field? = null

        // Set by p after its first reflective lookup, whether it succeeded or not, so later calls
        // skip the field search.
        @JvmField
        var b: Boolean = false

        @JvmStatic
        fun K(compoundButton: CompoundButton, isChecked: Boolean) {
            // Writes only when the state differs, so pushing an equal value from a binding makes
            // no call into the button.
            if (compoundButton.isChecked != isChecked) {
                compoundButton.isChecked = isChecked
            }
        }

        @JvmStatic
        fun M(
            compoundButton: CompoundButton,
            listener: androidx.databinding.InverseBindingListener?
        ) {
            // A null listener detaches any checked-change listener. Otherwise the lambda replaces
            // whatever listener the button had and reports every toggle, ignoring which button
            // fired it and its new state.
            if (listener == null) {
                compoundButton.setOnCheckedChangeListener(null)
                return
            }
            compoundButton.setOnCheckedChangeListener { _, _ -> listener.onChange() }
        }

        // Each entry in list must be a millisecond timestamp string; a non-numeric one throws
        // NumberFormatException. Only its hour, minute and second are kept, and x then moves the
        // event onto the habit's first allowed day. The stored pair is the inserted event id and
        // the adjusted beginTime, not the input timestamp. An empty list leaves notice_times
        // untouched, and with isSave the habit is still persisted.
        @JvmStatic
        fun N(habits: HabitsEntity, list: ArrayList<String>, isSave: Boolean) {
            var noticeTimes = ""
            var i = 0
            while (i < list.size) {
                val timestamp = list[i]
                val calendar = DateUtils.newCalendar()
                calendar.timeInMillis = timestamp.toLong()
                val calendarEvent = q(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], calendar[Calendar.SECOND])
                x(habits, calendarEvent)
                Log.i("luca", "   noticeTimeStamp:$timestamp")
                val id = CalendarUtils.insertEvent(HabitsApplication.instance, calendarEvent)
                noticeTimes = noticeTimes + id + ":" + calendarEvent.beginTime + ","

                // The trailing comma is cut once, at the last element. For example, inserted ids 5
                // and 6 give "5:b1,6:b2", where b1 and b2 are the adjusted begin times.
                if (i == list.size - 1 && noticeTimes.isNotEmpty()) {
                    habits.notice_times = noticeTimes.substring(0, noticeTimes.length - 1)
                }
                i++
            }
            if (isSave) {
                HabitsRepository.saveHabit(habits)
            }
        }

        // Takes an "id:timestamp" comma list, drops the ids and hands the timestamps to N, so
        // every event is inserted afresh. An entry with no colon throws
        // ArrayIndexOutOfBoundsException; a null or empty string does nothing.
        @JvmStatic
        fun O(habits: HabitsEntity, pairs: String?, isSave: Boolean) {
            val groupId: Int? = habits.group_id
            // Returns without touching the habit when group_id is 0 and target_start_time is "-1";
            // P skips the same case.
            if (groupId == GROUP_ID_EMERGENCY && habits.target_start_time == GROUP_TYPE_REINFORCE) {
                return
            }
            if (pairs.isNullOrEmpty()) return
            val parts = Pattern.compile(",").split(pairs)
            val list = parts.map { part ->
                Pattern.compile(":").split(part)[1]
            }
            N(habits, ArrayList(list), isSave)
        }

        // Works like O but takes a plain comma list of timestamps with no ids. It never saves, so
        // the caller must persist the habit.
        @JvmStatic
        fun P(habits: HabitsEntity, timeStr: String) {
            val groupId: Int? = habits.group_id
            if (groupId == GROUP_ID_EMERGENCY && habits.target_start_time == GROUP_TYPE_REINFORCE) {
                return
            }
            if (timeStr.isEmpty()) return
            val list = Pattern.compile(",").split(timeStr).toCollection(ArrayList())
            N(habits, list, false)
        }

        // Keeps only the timestamps of "id:timestamp" entries, marking them as not tied to a calendar event.
        @JvmStatic
        fun H(habits: HabitsEntity, noticeTimes: String) {
            val builder = StringBuilder()
            for (item in Pattern.compile(",").split(noticeTimes)) {
                var part = item.trim { it <= ' ' }
                if (part.isEmpty()) continue
                val colonIndex = part.indexOf(":")
                // An entry with two or more colons is dropped, and one with no colon is read as a
                // bare timestamp. For example, "5:100, 7:200,x,1:2:3" becomes "-1:100,-1:200".
                if (colonIndex != part.lastIndexOf(":")) continue
                if (colonIndex >= 0) {
                    part = part.substring(colonIndex + 1).trim { it <= ' ' }
                }
                val timestamp = try {
                    part.toLong()
                } catch (e: NumberFormatException) {
                    continue
                }
                // Negative timestamps are dropped as well. If nothing survives, notice_times
                // becomes an empty string.
                if (timestamp < 0L) continue
                if (builder.length > 0) {
                    builder.append(",")
                }
                builder.append("-1:")
                builder.append(timestamp)
            }
            habits.notice_times = builder.toString()
        }

        // Recreates a habit's calendar events from its stored pairs. With the provider MISSING, H
        // rewrites the pairs with -1 ids; with ERROR nothing changes. Otherwise every old event id
        // is deleted, including any -1 written earlier by H, and a new event is inserted for each
        // timestamp's time of day.
        @JvmStatic
        fun I(habits: HabitsEntity, shouldSave: Boolean) {
            val originTimes = habits.notice_times
            if (originTimes.isNullOrEmpty()) return

            val status = r()
            if (status == CalendarProviderStatus.MISSING) {
                H(habits, originTimes)
                if (shouldSave) {
                    HabitsRepository.saveHabit(habits)
                }
            } else if (status != CalendarProviderStatus.ERROR) {
                try {
                    // Each pair is split on ':' into id and timestamp. A missing colon or a
                    // non-numeric part throws, and the catch below handles it.
                    val timePairs = Pattern.compile(",").split(originTimes)
                        .filter { it != null && it.isNotEmpty() }
                        .map { pair ->
                            val parts = Pattern.compile(":").split(pair)
                            Pair(parts[0].toLong(), parts[1].toLong())
                        }

                    timePairs.forEach { (calendarEventId, _) ->
                        CalendarUtils.deleteEvent(HabitsApplication.instance, calendarEventId)
                    }

                    var newTimes = ""
                    timePairs.forEach { (_, timestamp) ->
                        val cal = DateUtils.newCalendar().apply { timeInMillis = timestamp }
                        val calendarEvent = q(cal[Calendar.HOUR_OF_DAY], cal[Calendar.MINUTE], cal[Calendar.SECOND])
                        x(habits, calendarEvent)
                        val newId = CalendarUtils.insertEvent(HabitsApplication.instance, calendarEvent)
                        newTimes = newTimes + newId + ":" + calendarEvent.beginTime + ","
                    }

                    // Stays empty only when originTimes held nothing but commas; in that case the
                    // habit is neither changed nor saved.
                    if (newTimes.isNotEmpty()) {
                        habits.notice_times = newTimes.substring(0, newTimes.length - 1)
                        if (shouldSave) {
                            HabitsRepository.saveHabit(habits)
                        }
                    }
                } catch (e: Exception) {
                    // Any parse or provider failure is only logged. Because notice_times is
                    // assigned after both loops, a failure leaves the old string in place even if
                    // some events were already deleted.
                    Log.e("CalendarControlHelp", "rebuildHabitCalendarEvents failed", e)
                }
            }
        }

        // Checks the calendar content provider in two steps: a null from resolveContentProvider
        // means MISSING, and a client that cannot be acquired means ERROR. Any exception is logged
        // and also mapped to ERROR. A null application instance throws IllegalArgumentException
        // before the try, so it is not turned into ERROR.
        @JvmStatic
        fun r(): CalendarProviderStatus {
            val context: Context = HabitsApplication.instance
                ?: throw IllegalArgumentException("context can not be null")
            var client: ContentProviderClient? = null
            try {
                if (context.packageManager.resolveContentProvider("com.android.calendar", 0) == null) {
                    return CalendarProviderStatus.MISSING
                }
                client = context.contentResolver.acquireContentProviderClient("com.android.calendar")
                return if (client != null) {
                    CalendarProviderStatus.AVAILABLE
                } else {
                    CalendarProviderStatus.ERROR
                }
            } catch (e: Exception) {
                Log.e("CalendarProviderMgr", "\u68c0\u67e5\u7cfb\u7edf\u65e5\u5386 Provider \u5931\u8d25", e)
                return CalendarProviderStatus.ERROR
            } finally {
                // The client is acquired only to test reachability. It is released in finally on
                // every path, including the early returns.
                if (client != null) {
                    try {
                        client.release()
                    } catch (e: Exception) {
                        Log.e("CalendarProviderMgr", "\u91ca\u653e\u7cfb\u7edf\u65e5\u5386 Provider \u5931\u8d25", e)
                    }
                }
            }
        }

        // Deletes the calendar event of every stored pair for all active habits without touching
        // notice_times. A malformed pair throws inside the try, which silently skips the rest of
        // that habit's pairs and moves on to the next habit.
        @JvmStatic
        fun m() {
            val habitsArrayList = HabitsRepository.getActiveHabits()
            for (j in habitsArrayList.indices) {
                val entityTemp = habitsArrayList.get(j) as HabitsEntity?

                if (entityTemp != null && entityTemp.notice_times != null && entityTemp.notice_times.length > 0) {
                    try {
                        val noticeTimes = entityTemp.notice_times
                        val allNoticeTime = noticeTimes.split(",".toRegex()).toTypedArray()
                        for (i in allNoticeTime.indices) {
                            val noticeTimesItem =
                                allNoticeTime.get(i).split(":".toRegex()).toTypedArray()
                            val eventId = noticeTimesItem.get(0).toLong()
                            CalendarUtils.deleteEvent(HabitsApplication.instance, eventId)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }

        // Runs a raw Room query for groups whose group_name equals the argument. A null name is
        // bound as SQL NULL, and "= NULL" matches no row in SQL, so the result is then empty.
        @JvmStatic
        fun o(groupName: String?): ArrayList<GroupEntity> {
            val dao = HabitsDataBase.getDatabase().groupDao()
            val query = c_2.a(1, "SELECT * FROM 'Group' WHERE group_name = ?")
            if (groupName == null) {
                query.bindNull(1)
            } else {
                query.bindString(1, groupName)
            }
            val database = dao.database
            database.assertNotSuspendingTransaction()
            val cursor = androidx.room.util.query(database, query, false, null)
            val groupEntities: ArrayList<GroupEntity>
            try {
                val groupIdIndex = com.google.firebase.b_2.n(cursor, "group_id")
                val groupNameIndex = com.google.firebase.b_2.n(cursor, "group_name")
                val sortNumIndex = com.google.firebase.b_2.n(cursor, "sort_num")
                groupEntities = ArrayList(cursor.count)
                while (cursor.moveToNext()) {
                    val entity = GroupEntity()
                    entity.setGroup_id(cursor.getLong(groupIdIndex))
                    // Nullable columns are read as null when the cell is NULL, while group_id is
                    // read directly with getLong.
                    entity.setGroup_name(if (cursor.isNull(groupNameIndex)) null else cursor.getString(groupNameIndex))
                    entity.setSort_num(if (cursor.isNull(sortNumIndex)) null else cursor.getInt(sortNumIndex))
                    groupEntities.add(entity)
                }
            } finally {
                // The cursor and the query object are released even if reading a row throws.
                cursor.close()
                query.release()
            }
            return groupEntities
        }

        // Converts one sRGB channel in [0, 1] to linear light with the standard piecewise curve:
        // linear up to 0.04045 and a 2.4 power above. For example, 0.5 maps to about 0.214.
        @JvmStatic
        fun a(s: Float): Float {
            if (s <= 0.04045f) {
                return s / 12.92f
            } else {
                return Math.pow(((s + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
            }
        }

        // Builds the text for a failed position check. Callers reach it only after a check failed,
        // so a non-negative index is taken to exceed size. A negative size throws
        // IllegalArgumentException instead of producing a message.
        @JvmStatic
        fun U(index: Int, size: Int, desc: String): String {
            return if (index < 0) {
                e_2.F("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            } else { // index > size
                e_2.F("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }

        // Checks 0 <= start <= end <= size, and the message reports the first bad bound. For
        // example, start 2, end 1, size 5 passes both range tests and gets the end-before-start
        // message.
        @JvmStatic
        fun T(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                val message = if (start < 0 || start > size) {
                    U(start, size, "start index")
                } else if (end < 0 || end > size) {
                    U(end, size, "end index")
                } else { // end < start
                    e_2.F("end index (%s) must not be less than start index (%s)", end, start)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        // Here index may equal size, unlike R, which requires index < size.
        @JvmStatic
        fun S(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(U(index, size, "index"))
            }
        }

        // Blends two ARGB colors. RGB channels are decoded with a, interpolated linearly and
        // encoded back with b, while alpha is interpolated as is. For example, opaque black to
        // opaque white at progress 0.5 gives linear 0.5; b(0.5) is about 0.735, and times 255
        // rounds to 188, giving 0xFFBCBCBC instead of the roughly 0xFF808080 that averaging sRGB
        // values would give.
        @JvmStatic
        fun n(min: Int, progress: Float, max: Int): Int {
            val minA = (min shr 24 and 0xff) / COLOR_CHANNEL_MAX
            val minR = a((min shr 16 and 0xff) / COLOR_CHANNEL_MAX)
            val minG = a((min shr 8 and 0xff) / COLOR_CHANNEL_MAX)
            val minB = a((min and 0xff) / COLOR_CHANNEL_MAX)

            val maxA = (max shr 24 and 0xff) / COLOR_CHANNEL_MAX
            val maxR = a((max shr 16 and 0xff) / COLOR_CHANNEL_MAX)
            val maxG = a((max shr 8 and 0xff) / COLOR_CHANNEL_MAX)
            val maxB = a((max and 0xff) / COLOR_CHANNEL_MAX)

            val blendA = minA + progress * (maxA - minA)
            val blendR = minR + progress * (maxR - minR)
            val blendG = minG + progress * (maxG - minG)
            val blendB = minB + progress * (maxB - minB)

            return (Math.round(blendA * COLOR_CHANNEL_MAX) shl 24) or
                    (Math.round(b(blendR) * COLOR_CHANNEL_MAX) shl 16) or
                    (Math.round(b(blendG) * COLOR_CHANNEL_MAX) shl 8) or
                    Math.round(b(blendB) * COLOR_CHANNEL_MAX)
        }

        // Inverse of a: turns linear light in [0, 1] back into sRGB, linear up to 0.0031308 and a
        // 1/2.4 power above.
        @JvmStatic
        fun b(s: Float): Float {
            if (s <= 0.0031308f) {
                return s * 12.92f
            } else {
                return (Math.pow(s.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
            }
        }

        // Element check that passes only for 0 <= index < size. A non-negative index with a
        // negative size throws IllegalArgumentException; every other failure throws
        // IndexOutOfBoundsException with the message.
        @JvmStatic
        fun R(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = e_2.F("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = e_2.F("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        // Writes two bytes per input byte from a lookup table, filling buf backwards from offset + 2 * len.
        @JvmStatic
        fun c(v: Long, buf: ByteArray, offset: Int, len: Int) {
            var n = v
            var i = offset + 2 * len
            var j = 0
            while (j < len) {
                // Each byte of v becomes two lowercase hex digits packed into b, with the high
                // digit in bits 8 to 15. The low digit lands at i - 1 and the high digit at i - 2.
                // For example, v = 0xAB, len 1, offset 0 writes 'a' to buf[0] and 'b' to buf[1].
                // Lower bytes fill later positions, so the value reads big-endian, and bytes above
                // len are ignored.
                val b = (n and 0xffL).toInt().let { (Character.forDigit(it shr 4, 16).code shl 8) or Character.forDigit(it and 15, 16).code }
                buf[i - 1] = b.toByte()
                i -= 2
                buf[i] = (b shr 8).toByte()
                n = n shr 8
                j++
            }
        }

        // Attaches suppressed to e as a suppressed exception. It skips the case where both are the
        // same object, which Throwable.addSuppressed rejects.
        @JvmStatic
        fun d(e: Throwable, suppressed: Throwable) {
            if (e !== suppressed) {
                val version: Int? = Build.VERSION.SDK_INT
                if (version != null && version < 19) {
                    val addSuppressed: ((Throwable, Throwable) -> Unit)? = null
                    if (addSuppressed != null) {
                        addSuppressed.invoke(e, suppressed)
                        return
                    }
                } else {
                    e.addSuppressed(suppressed)
                }
            }
        }

        // Scales srcColor's alpha by alphaFactor, rounding to the nearest integer, then composites
        // the result over the color passed as transparent. For example, alpha 0x80 with factor 0.5
        // becomes 64 before compositing.
        @JvmStatic
        fun D(transparent: Int, alphaFactor: Float, srcColor: Int): Int {
            return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(
                    srcColor, Math.round(Color.alpha(srcColor) * alphaFactor)
                ), transparent
            )
        }

        // Multiplies color's alpha by alpha / 255 with integer division, so the result rounds
        // down. For example, alpha 200 with an alpha argument of 128 gives 25600 / 255 = 100.
        @JvmStatic
        fun j(color: Int, alpha: Int): Int {
            return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255)
        }

        // True for every finite double, zero and subnormals included. NaN and both infinities have
        // exponent 1024 and give false.
        @JvmStatic
        fun C(d: Double): Boolean {
            return Math.getExponent(d) <= 1023
        }

        @JvmStatic
        fun F(
            outInfo: EditorInfo,
            connection: InputConnection?,
            textView: TextView
        ) {
            if (connection != null && outInfo.hintText == null) {
                // Walks up to the outermost view parent; nothing is done with it.
                var parent: ViewParent? = textView.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        // Accepts only "major.minor.revision" with an optional "-description" tail. For example,
        // "1.2.3-beta" gives description "beta" with 1, 2 and 3, while "1.2" gives null. A missing
        // tail becomes an empty description, and a digit run too large for Int throws
        // NumberFormatException.
        @JvmStatic
        fun G(input: String?): S0.f_2? {
            if (input.isNullOrBlank()) return null
            val matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(input)
            if (!matcher.matches()) return null
            val major = matcher.group(1)?.toInt() ?: return null
            val minor = matcher.group(2)?.toInt() ?: return null
            val revision = matcher.group(3)?.toInt() ?: return null
            val description = if (matcher.group(4) != null) matcher.group(4) else ""
            return S0.f_2(description, major, minor, revision)
        }

        // Treats a color as light when its relative luminance exceeds 0.5. Only the exact value
        // Color.TRANSPARENT is short-circuited to false; other zero-alpha colors still go through
        // the luminance test.
        @JvmStatic
        fun A(color: Int): Boolean {
            if (color == Color.TRANSPARENT) return false
            val luminance = ColorUtils.calculateLuminance(color)
            return luminance > 0.5
        }

        // Recursively writes the trie node for options[fromIndex, toIndex) at byteIndex into buffer.
        @JvmStatic
        fun e(
            base: Long,
            buffer: okio.Buffer,
            byteIndex: Int,
            options: ArrayList<ByteString>,
            fromIndex: Int,
            toIndex: Int,
            trieBytes: ArrayList<Int>
        ) {
            // Preconditions: the range is non-empty, every option is at least byteIndex long, and
            // the options are sorted, since the scan branch compares only the first and last
            // entries. Output is a sequence of ints. A negative int in a child slot is minus the
            // child node's absolute int position, and base is the position where buffer starts.
            require(fromIndex < toIndex)
            for (i in fromIndex until toIndex) {
                require(options.get(i).size >= byteIndex)
            }

            var startIndex = fromIndex
            var from = options.get(startIndex)
            val to = options.get(toIndex - 1)
            var prefixIndex = -1

            // Sorted order puts an option that ends exactly here first. Its trieBytes value
            // becomes this node's prefixIndex and it leaves the range, so the range must still
            // hold another option.
            if (byteIndex == from.size) {
                prefixIndex = trieBytes.get(startIndex)
                startIndex++
                from = options.get(startIndex)
            }

            // Select node layout: count, prefixIndex, the count distinct next bytes, then one slot
            // per byte holding either a result index or a negative child position. footerCount is
            // the int position just past this node, where its children start.
            if (from[byteIndex] != to[byteIndex]) {
                var selectChoiceCount = 1
                var i = startIndex + 1
                while (i < toIndex) {
                    if (options.get(i - 1)[byteIndex] != options.get(i)[byteIndex]) {
                        selectChoiceCount++
                    }
                    i++
                }

                val footerCount =
                    buffer.size / 4L + base + 2L + (selectChoiceCount * 2)

                buffer.writeInt(selectChoiceCount)
                buffer.writeInt(prefixIndex)

                for (k in startIndex until toIndex) {
                    val rangeByte = options.get(k)[byteIndex]
                    if (k == startIndex || rangeByte != options.get(k - 1)[byteIndex]) {
                        buffer.writeInt(rangeByte.toInt() and 0xff)
                    }
                }

                val childNodes = okio.Buffer()
                var rangeStart = startIndex
                while (rangeStart < toIndex) {
                    val byteAtByteIndex = options.get(rangeStart)[byteIndex]
                    val rangeEnd = rangeStart + 1
                    var rangeEnd2 = rangeEnd
                    while (rangeEnd2 < toIndex) {
                        if (byteAtByteIndex != options.get(rangeEnd2)[byteIndex]) {
                            break
                        }
                        rangeEnd2++
                    }
                    // A byte reached by only one option that ends right after it needs no child
                    // node. The slot holds that option's result index directly.
                    if (rangeEnd == rangeEnd2 && byteIndex + 1 == options.get(rangeStart).size) {
                        buffer.writeInt(trieBytes.get(rangeStart))
                    } else {
                        // Children are written to a separate buffer first. Its current size plus
                        // footerCount gives the absolute position where this child will begin once
                        // childNodes is appended after the node.
                        buffer.writeInt((childNodes.size / 4L + footerCount).toInt() * -1)
                        e(
                            footerCount,
                            childNodes,
                            byteIndex + 1,
                            options,
                            rangeStart,
                            rangeEnd2,
                            trieBytes
                        )
                    }
                    rangeStart = rangeEnd2
                }
                buffer.writeAll(childNodes)
                return
            }

            // Scan node: all options share bytes from byteIndex up to the first position where the
            // first and last options differ. The layout is -prefixLen, prefixIndex, the prefix
            // bytes, then one slot. For example, options "ab" and "ac" with trieBytes 0 and 1 and
            // base 0 write -1, -1, 'a', -4 here, and the recursion at position 4 writes 2, -1,
            // 'b', 'c', 0, 1.
            val minLen = Math.min(from.size, to.size)
            var scanByteIndex = byteIndex
            while (scanByteIndex < minLen && from[scanByteIndex] == to[scanByteIndex]) {
                scanByteIndex++
            }
            val prefixLen = scanByteIndex - byteIndex

            val footerCount =
                buffer.size / 4L + base + 2L + prefixLen + 1L

            buffer.writeInt(-prefixLen)
            buffer.writeInt(prefixIndex)
            for (i in byteIndex until byteIndex + prefixLen) {
                buffer.writeInt(from[i].toInt() and 0xff)
            }

            // With one option left, it must end right after the prefix or check throws, and its
            // result index fills the slot.
            if (startIndex + 1 == toIndex) {
                check(byteIndex + prefixLen == options.get(startIndex).size)
                buffer.writeInt(trieBytes.get(startIndex))
                return
            }

            val childNodes = okio.Buffer()
            buffer.writeInt((childNodes.size / 4L + footerCount).toInt() * -1)
            e(
                footerCount,
                childNodes,
                byteIndex + prefixLen,
                options,
                startIndex,
                toIndex,
                trieBytes
            )
            buffer.writeAll(childNodes)
        }

        // Reads a theme attribute through I2.f_2.s. A non-zero resourceId is resolved as a color
        // resource for the view's context; otherwise data is taken as the color itself.
        @JvmStatic
        fun u(view: View, attrResId: Int): Int {
            val context = view.getContext()
            val value = I2.f_2.s(
                attrResId,
                view.getContext(),
                view.javaClass.getCanonicalName()
            )
            if (value.resourceId != 0) {
                return ContextCompat.getColor(context, value.resourceId)
            } else {
                return value.data
            }
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun q(hour: Int, minute: Int, second: Int): CalendarEvent {
            val date = Date()
            date.hours = hour
            date.minutes = minute
            date.seconds = second
            val time = date.time
            return CalendarEvent(time, 60000L + time)
        }

        // Fills an event from the habit: its content, a begin time, a one-minute length and a
        // weekly rule. The begin time is the later of begin_time and today, at the event's time of
        // day, pushed to the next weekday allowed by when_show_in_week. An end_time of "-1" passes
        // -1 to buildWeeklyRule; any other value is passed as one day (86,400,000 ms) after its
        // parsed time.
        @JvmStatic
        fun x(habit: HabitsEntity, calendarEvent: CalendarEvent) {
            val recurringRule: String
            calendarEvent.content = habit.content

            val endDate: Long = if (habit.end_time == "-1") {
                -1
            } else {
                DateUtils.parseTime(habit.end_time, DateUtils.getDateFormat()) + 86400000L
            }

            val calendarPicker = DateUtils.newCalendar().apply {
                timeInMillis = calendarEvent.beginTime
            }
            var beginDate = DateUtils.parseTime(habit.begin_time, DateUtils.getDateFormat())
            val todayStart = DateUtils.todayStart()

            // A begin date in the past is replaced by today's start. The time of day is then
            // copied from the event's own begin time.
            if (beginDate < todayStart) {
                beginDate = todayStart
            }

            val beginDateCalendar = DateUtils.newCalendar().apply {
                timeInMillis = beginDate
                set(Calendar.HOUR_OF_DAY, calendarPicker[Calendar.HOUR_OF_DAY])
                set(Calendar.MINUTE, calendarPicker[Calendar.MINUTE])
                set(Calendar.SECOND, calendarPicker[Calendar.SECOND])
            }

            calendarEvent.beginTime = DateUtils.nextAllowedDay(habit.when_show_in_week, beginDateCalendar.getTimeInMillis())
            calendarEvent.endTime = calendarEvent.beginTime + 60000L
            calendarEvent.duration = "P157680000S"

            Log.i("lucacal", "endDate:$endDate")
            recurringRule = CalendarUtils.buildWeeklyRule(habit.when_show_in_week, endDate)
            Log.i("lucacal", "rule:$recurringRule")
            calendarEvent.rule = recurringRule
        }

        // Applies a coin picked on another screen to a wish being edited. Without a selected id
        // nothing happens, and without a source id only the coin type is set. When the wish uses
        // the source coin, realCoin is scaled by ratio (default 1), and magnitudes below 0.01 are
        // raised to ±0.01, so 5 × 0.001 = 0.005 shows as "0.01". wish.realCoin itself is not
        // rewritten; only the coin type and the absolute-value price text change.
        @JvmStatic
        fun i(
            intent: Intent,
            viewModel: EditWishViewModel
        ) {
            val selectedCoinId = intent.getStringExtra("extra_selected_coin_id") ?: return
            val fromCoinId = intent.getStringExtra("extra_convert_from_uuid")
            val ratio = intent.getFloatExtra("extra_convert_ratio", 1.0f)

            if (fromCoinId.isNullOrEmpty()) {
                viewModel.coinTypeUuid.set(selectedCoinId)
                return
            }

            val wish = viewModel.editingWish?.wishEntity
            if (wish != null && fromCoinId == wish.coinTypeUUID) {
                var realCoin: Double = (wish.realCoin * ratio).toDouble()
                if (realCoin > 0.0 && realCoin < 0.01) {
                    realCoin = 0.01
                } else if (realCoin < 0.0 && realCoin > -0.01) {
                    realCoin = -0.01
                }
                wish.coinTypeUUID = selectedCoinId
                viewModel.wishPrice.set(Math.abs(realCoin).toString())
            }

            viewModel.coinTypeUuid.set(selectedCoinId)
        }

        // Does the same conversion for a habit's reward coins and also handles its fine. When
        // fineCoinTypeUUID matches the source, reduce_coin_per is scaled by the same ratio; for
        // example, 3 × 0.5 shows "1.5".
        @JvmStatic
        fun h(
            intent: Intent,
            viewModel: VelleNoViewModel
        ) {
            val selectedCoinId = intent.getStringExtra("extra_selected_coin_id") ?: return
            val fromCoinId = intent.getStringExtra("extra_convert_from_uuid")
            val ratio = intent.getFloatExtra("extra_convert_ratio", 1.0f)

            if (fromCoinId.isNullOrEmpty()) {
                // No conversion requested, only the coin type changes
                viewModel.coinTypeUuid.set(selectedCoinId)
                return
            }

            val habit = viewModel.editingHabit
            var fineCoin = -0.01

            if (habit != null && fromCoinId == habit.coinTypeUUID) {
                var realCoin: Double = (habit.realCoin * ratio).toDouble()
                if (realCoin > 0.0 && realCoin < 0.01) {
                    realCoin = 0.01
                } else if (realCoin < 0.0 && realCoin > -0.01) {
                    realCoin = -0.01
                }
                habit.coinTypeUUID = selectedCoinId
                viewModel.coinsText.set(Math.abs(realCoin).toString())
            }

            // fineCoin keeps its -0.01 default only for a scaled fine strictly between -0.01 and
            // 0. Values in (0, 0.01) become 0.01, everything else, zero included, is kept as
            // scaled, and the text shows the absolute value.
            if (habit != null && fromCoinId == habit.fineCoinTypeUUID) {
                val scaledFine = habit.reduce_coin_per.toDouble() * ratio
                if (scaledFine > 0.0 && scaledFine < 0.01) {
                    fineCoin = 0.01
                } else if (!(scaledFine < 0.0) || !(scaledFine > -0.01)) {
                    fineCoin = scaledFine
                }
                habit.fineCoinTypeUUID = selectedCoinId
                viewModel.reduceCoinText.set(Math.abs(fineCoin).toString())
            }

            viewModel.coinTypeUuid.set(selectedCoinId)
        }

        // Maps the whole file behind uri read-only. A null descriptor or any IOException gives
        // null. use closes the descriptor and stream after mapping, and the returned buffer stays
        // usable without them.
        @JvmStatic
        fun E(context: Context, uri: Uri): MappedByteBuffer? {
            val cr = context.getContentResolver()
            try {
                val result = cr.openFileDescriptor(uri, "r", null)
                    ?: return null
                result.use { descriptor ->
                    FileInputStream(descriptor.getFileDescriptor()).use { stream ->
                        val channel = stream.getChannel()
                        val size = channel.size()
                        return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                    }
                }
            } catch (_: IOException) {
                return null
            }
        }

        // Closes quietly: a null argument and IOException are ignored, while other exceptions
        // still propagate.
        @JvmStatic
        fun g(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (_: IOException) {
                }
            }
        }

        // Copies a raw resource into file through l and closes the resource stream in every case.
        // An unknown id lets openRawResource's exception escape, and a copy failure returns false.
        @JvmStatic
        fun k(file: File, resources: Resources, id: Int): Boolean {
            var stream: InputStream? = null
            try {
                stream = resources.openRawResource(id)
                return l(stream, file)
            } finally {
                g(stream)
            }
        }

        // Overwrites file with the rest of stream in 1 KB chunks. The caller owns stream and must
        // close it; only the output stream is closed here. StrictMode disk writes are allowed on
        // this thread just for the copy, and finally restores the previous policy.
        @JvmStatic
        fun l(stream: InputStream, file: File): Boolean {
            val policy = StrictMode.allowThreadDiskWrites()
            var output: FileOutputStream? = null
            try {
                output = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                return true
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                return false
            } finally {
                g(output)
                StrictMode.setThreadPolicy(policy)
            }
        }

        // Creates a new empty file in the cache directory, named from the process and thread ids
        // plus a counter. It tries suffixes 0 to 99 and returns the first file that createNewFile
        // actually created. It returns null when there is no cache directory or all 100 attempts
        // fail.
        @JvmStatic
        fun y(context: Context): File? {
            val cacheDir = context.cacheDir ?: return null
            val prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
            for (i in 0 until 100) {
                val file = File(cacheDir, prefix + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (_: IOException) {
                }
            }
            return null
        }

        // Builds a Bundle from key/value pairs, and branch order matters. Bundle and CharSequence
        // are tested before Parcelable, so such values use the narrower put, and arrays are tested
        // before Serializable because Java arrays are Serializable. A null value is stored with
        // putString.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun f(vararg pairs: Pair<String, Any?>): Bundle {
            val bundle = Bundle(pairs.size)
            for ((key, value) in pairs) {
                when (value) {
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        val componentType = value.javaClass.componentType!!
                        // Object arrays are dispatched by component type. String is tested before
                        // CharSequence so that String arrays use putStringArray, and a component
                        // type matching none of the four throws.
                        when {
                            Parcelable::class.java.isAssignableFrom(componentType) ->
                                bundle.putParcelableArray(key, value as Array<Parcelable>)
                            String::class.java.isAssignableFrom(componentType) ->
                                bundle.putStringArray(key, value as Array<String>)
                            CharSequence::class.java.isAssignableFrom(componentType) ->
                                bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                            Serializable::class.java.isAssignableFrom(componentType) ->
                                bundle.putSerializable(key, value as Serializable)
                            else -> {
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException(
                                    "Illegal value array type $valueType for key \"$key\""
                                )
                            }
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    is SizeF -> bundle.putSizeF(key, value)
                    else -> {
                        val valueType = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }
            return bundle
        }

        // Resolves a theme attribute through I2.f_2.p and falls back to defaultColor when that
        // returns null. A non-zero resourceId is read as a color resource; otherwise data is the
        // color.
        @JvmStatic
        fun s(
            attrResId: Int,
            defaultColor: Int,
            context: Context
        ): Int {
            val value = I2.f_2.p(context, attrResId) ?: return defaultColor
            val resourceId: Int = value.resourceId
            if (resourceId != 0) {
                return ContextCompat.getColor(context, resourceId)
            } else {
                return value.data
            }
        }

        // Picks an activity in a vendor system-manager package. A reflective brand check takes
        // precedence, and it counts only when the loaded class's loader has no parent. Otherwise
        // the SDK level decides among 26 to 27, 28 and above, 23 to 25, or older. Any reflection
        // failure leaves the brand flag false.
        @JvmStatic
        fun w(): ComponentName {
            var isHuaweiHarmonyOs = false
            try {
                val buildExClass = Class.forName("com.huawei.system.BuildEx")
                val getOsBrand = buildExClass.getMethod("getOsBrand")
                val buildExCL: ClassLoader? = buildExClass.getClassLoader()
                if (buildExCL != null && buildExCL.parent == null) {
                    val osBrand = getOsBrand.invoke(buildExClass)
                    isHuaweiHarmonyOs = "harmony" == osBrand
                }
            } catch (_: Exception) {
            }

            if (isHuaweiHarmonyOs) {
                return ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.mainscreen.MainScreenActivity"
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                )
            } else {
                return ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity"
                )
            }
        }

        // Passes B8.A_2.m a lambda that runs GroupSortLauncher for data.
        @JvmStatic
        fun z(data: GroupEntity) {
            B8.A_2.m(B8.A_2.c(), null, null, { GroupSortLauncher(data).execute() }, 3)
        }

        // Works like u, but takes the context and the message for I2.f_2.s directly.
        @JvmStatic
        fun t(
            attrResId: Int,
            context: Context,
            message: String?
        ): Int {
            val value = I2.f_2.s(attrResId, context, message)

            if (value.resourceId != 0) {
                return ContextCompat.getColor(context, value.resourceId)
            } else {
                return value.data
            }
        }

        // API 23 and above use the public getter. Older levels read the private mButtonDrawable
        // field, which is looked up once and cached in a, with b recording that the attempt was
        // made. A failed lookup leaves a null, and an IllegalAccessException clears it, so every
        // later call on those levels returns null.
        @JvmStatic
        fun p(compoundButton: CompoundButton): Drawable? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return compoundButton.buttonDrawable
            }
            if (!b) {
                try {
                    val field: Field = CompoundButton::class.java.getDeclaredField("mButtonDrawable")
                    a = field
                    field.setAccessible(true)
                } catch (e: NoSuchFieldException) {
                    Log.i(
                        "CompoundButtonCompat",
                        "Failed to retrieve mButtonDrawable field",
                        e
                    )
                }
                b = true
            }
            val buttonDrawableField = a
            if (buttonDrawableField != null) {
                try {
                    return buttonDrawableField.get(compoundButton) as Drawable?
                } catch (e: IllegalAccessException) {
                    Log.i(
                        "CompoundButtonCompat",
                        "Failed to get button drawable via reflection",
                        e
                    )
                    a = null
                    return null
                }
            }
            return null
        }

        // Converts between 0 to 255 channel bytes and the 0 to 1 floats used by n.
        private const val COLOR_CHANNEL_MAX = 255f

        // O and P compare group_id and target_start_time against these two values to decide
        // whether to skip reminder syncing.
        private const val GROUP_ID_EMERGENCY = 0
        private const val GROUP_TYPE_REINFORCE = "-1"

        /** [value] held within [min], [max]. */
        @JvmStatic
        fun f(value: Float, min: Float, max: Float): Float = androidx.core.math.MathUtils.clamp(value, min, max)
    }

}
