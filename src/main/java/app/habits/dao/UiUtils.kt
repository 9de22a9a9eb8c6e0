/*
 * Holds app-wide helpers and switches: the companion keeps mutable static flags (settings
 * switches, list style, cached reflection handles, the Google handle) next to static helpers for
 * text formatting, logging, theme choice, window insets and bottom-sheet styling. The two open
 * instance methods reach hidden View members through reflection and store what they find in
 * companion fields, so the lookup is tried once, whether or not it succeeds. isDarkTheme resolves
 * the theme in a fixed order: system night mode, the widget dark setting, then shared preferences.
 * getPrefs and getGoogleHandle build their object on the first call and return the stored one
 * after that.
 */
package app.habits.dao

import app.util.DateUtils
import app.util.TimeInfo
import app.core.SettingsHelper
import permission.CalendarPermissions as Defaults
import app.helpers.AppUtils
import app.view.ViewCache
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import app.analytics.EventLogger
import app.util3.AppHolder
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import app.permission.GrantedAction as c1_2
import com.google.android.gms.internal.play_billing.O0_2
import com.google.android.gms.internal.play_billing.x1_2
import com.google.android.gms.internal.play_billing.y1
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.dranenix.DraneNixDiaryItem
import com.lp.channel.google.GoogleHandle
import app.dialog.WindowInsetsApplier
import app.adapter.CalendarUtils
import app.adapter.WidgetHelper
import app.ui.support.PlanListStyleState
import app.dratevik.event.DraneNixWithInfo
import s.AbstractFuture
import s.Listener
import s.WaiterNode
import y6.SheetShowListener as BottomSheetShowListener
import theme.ThemeColors
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.logging.Level
import java.util.logging.Logger

abstract class UiUtils {
    /**
     * Subclasses give the bodies of these ten abstract operations; no code in this class calls
     * them.
     */
    abstract fun casListeners(future: AbstractFuture, listener: Listener): Boolean
    abstract fun casListenerNext(future: AbstractFuture, helper: WaiterNode, waiter: WaiterNode): Boolean
    abstract fun casListenerValue(future: AbstractFuture, helper: Any?, value: Any?): Boolean
    abstract fun setNextWaiter(helper: x1_2, newValue: x1_2)
    abstract fun setWaiterNext(helper: WaiterNode, value: WaiterNode)
    abstract fun clearWaiterThread(helper: WaiterNode, thread: Thread)
    abstract fun reportFailure(helper: x1_2, thread: Thread)
    abstract fun casValuePair(helper: y1, expect: Any?, update: Any?): Boolean
    abstract fun casWaiterPair(helper: y1, expect: x1_2, update: x1_2): Boolean
    abstract fun casNextPair(helper: y1, expect: O0_2, update: O0_2): Boolean

    // Calls the hidden View.setFrame through reflection; the method is looked up once.
    open fun setLeftTopRightBottom(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // The flag is set after the first attempt even when the lookup throws, so a missing
        // setFrame is not looked up again and later calls do nothing.
        if (!setFrameFetched) {
            try {
                val intType = Int::class.javaPrimitiveType
                val method = View::class.java.getDeclaredMethod("setFrame", intType, intType, intType, intType)
                setFrameMethod = method
                // setFrame is not public, so it has to be made accessible before invoke will run
                // it.
                method.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e)
            }
            setFrameFetched = true
        }
        val method = setFrameMethod
        if (method != null) {
            try {
                method.invoke(view, left, top, right, bottom)
            } catch (e: IllegalAccessException) {
                // ignored
            } catch (e: InvocationTargetException) {
                // Failures thrown inside setFrame are rethrown unwrapped inside a
                // RuntimeException; access failures are dropped and the view keeps its old frame.
                throw RuntimeException(e.cause)
            }
        }
    }

    // Writes the visibility bits of View.mViewFlags through reflection; the field is looked up once.
    open fun setTransitionVisibility(view: View, visibility: Int) {
        // The field is looked up on the first call only, as in setLeftTopRightBottom; a missing
        // field leaves viewFlagsField null and later calls do nothing.
        if (!viewFlagsFetched) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = field
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val current = field.getInt(view)
                // Only the bits of mask 0xC are replaced, and the other flag bits are kept.
                // Example: current flags 0x0D and visibility 4 give 4 or (0x0D and not 0xC) = 4 or
                // 0x1 = 0x5.
                viewFlagsField!!.setInt(view, visibility or (current and 0xc.inv()))
            } catch (e: IllegalAccessException) {
                // ignored
            }
        }
    }

    companion object {
        /** The editors' default label: the given value as it is (the view models set it into a field they don't keep). */
        @JvmStatic
        fun formatLabel(value: Any?): Any? = value

        /**
         * Returns its argument as it is, null included.
         */
        @JvmStatic
        fun firstNonNull(value: Any?): Any? = value

        /** The wish store lists its wishes without group sections; drags then move across the whole list. */
        @JvmField
        var isFlatMode: Boolean = false
        @JvmField
        var darkModeDefault: Boolean = false
        @JvmField
        var defaultEnabled: Boolean = true
        @JvmField
        var planListStyle: Boolean = true
        @JvmField
        var showDivider: Boolean = true
        @JvmField
        var googleHandle: GoogleHandle? = null
        @JvmField
        var initialized: Boolean = false
        @JvmField
        var failed: Boolean = false
        @JvmField
        var handler: Handler? = null
        @JvmField
        var timeTaskCompleteSound: Boolean = true
        @JvmField
        var timeTaskCompleteVibration: Boolean = true
        @JvmField
        var lastValue: Int = 0
        @JvmField
        var displayTimeTaskNotification: Boolean = true
        @JvmField
        var vibrationFeedback: Boolean = true
        @JvmField
        var widgetShowGroup: Boolean = true
        /**
         * Records that the mViewFlags lookup has been tried; viewFlagsField stays null if it
         * failed.
         */
        @JvmField
        var viewFlagsFetched: Boolean = false
        @JvmField
        var viewFlagsField: Field? = null
        @JvmField
        var setFrameMethod: Method? = null
        /**
         * Records that the setFrame lookup has been tried; setFrameMethod stays null if it failed.
         */
        @JvmField
        var setFrameFetched: Boolean = false
        @JvmField
        var noLimitHabitCountByToday: Boolean = true
        @JvmField
        var showAllHorizontalGroup: Boolean = true
        /** The settings screen's pomodoro, play and completion-sound switches. */
        @JvmField
        var pomodoroMode: Boolean = false
        @JvmField
        var playMode: Boolean = false
        @JvmField
        var completeSound: Boolean = false
        /** The cards' text size flag (FontSizeOptions: 1 large, 0 standard) as last chosen in the settings. */
        @JvmField
        var cardFontSize: Int = 0

        @JvmStatic
        fun setCardFontSize(flag: Int) {
            // Only updates the in-memory value; nothing is written to preferences here.
            cardFontSize = flag
        }

        @JvmStatic
        fun getPrefs(): SettingsHelper {
            // Created on first use: the shared preferences file named after the package plus
            // "_preferences" is opened in private mode (0) and stored with the helper; later calls
            // return the same helper.
            if (SettingsHelper.settingsHelper == null) {
                val ctx = AppHolder.context
                val settings = SettingsHelper()
                SettingsHelper.sharedPreferences = ctx.applicationContext.getSharedPreferences(ctx.packageName + "_preferences", 0)
                SettingsHelper.settingsHelper = settings
            }
            return SettingsHelper.settingsHelper!!
        }

        @JvmStatic
        fun toDraneNix(it: DraneNixWithInfo): DraneNixDiaryItem {
            val entry = it.draneNixEntity
            // A missing creation time falls back to the current moment, so the item still gets a
            // full date.
            val time = Date(entry.createTime ?: System.currentTimeMillis())
            val cal = DateUtils.newCalendar()
            cal.setTime(time)
            // Calendar months start at 0, so one is added to get 1 to 12; for example, a January
            // entry stores month 1.
            val timeInfo = TimeInfo(
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
                DateUtils.getWeekdayIndex(cal), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
                cal.get(Calendar.SECOND)
            )
            return DraneNixDiaryItem(it, timeInfo)
        }

        @JvmStatic
        fun resourceNameOf(context: Context, resId: Int): String {
            // Resource IDs carry their package in the top byte, so a value of 0xFFFFFF or less has
            // none and is returned as its number. A larger ID that cannot be resolved also falls
            // back to its number.
            if (resId <= 16777215) {
                return resId.toString()
            }
            var name: String
            try {
                name = context.getResources().getResourceName(resId)
            } catch (e: Resources.NotFoundException) {
                name = resId.toString()
            }
            return name
        }


        // False only for UTF-8 continuation bytes (0x80..0xBF).
        @JvmStatic
        fun isUtf8LeadByte(b: Byte): Boolean {
            // Bytes are signed, so 0xBF is -65 and gives false, while 0xC0 is -64 and gives true,
            // as do all ASCII bytes.
            return b > -65
        }


        // Replaces each "%s" of the template with the next argument; arguments left over are appended in brackets.
        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            var i: Int
            // the arguments are replaced in place by their string forms
            @Suppress("UNCHECKED_CAST")
            val newArgs = args as Array<Any?>
            i = 0
            while (i < newArgs.size) {
                val request = newArgs[i]
                var text: String
                if (request == null) {
                    text = "null"
                } else {
                    try {
                        text = request.toString()
                    } catch (e: Exception) {
                        // When toString throws, the argument is written as class name, "@" and its
                        // identity hash in hex, for example "<Foo@1b6d3586 threw
                        // java.lang.IllegalStateException>", and a warning is logged under the
                        // Strings logger name.
                        val result = CalendarUtils.joinStrings(
                            request.javaClass.getName(),
                            "@",
                            Integer.toHexString(System.identityHashCode(request))
                        )
                        val s = "com.google.common.base.Strings"
                        val logger =
                            Logger.getLogger(s)
                        val str3 = "lenientToString"
                        logger.logp(
                            Level.WARNING,
                            s,
                            str3,
                            "Exception during lenientFormat for ".plus(result),
                            e
                        )
                        // Sizes the builder for "<", the nine characters of " threw " plus ">",
                        // the class-and-hash text and the exception name.
                        val length2: Int = ("<").length + 9 + result.length
                        val exception = e.javaClass.name
                        val sb2 = StringBuilder(
                            length2 + exception.length
                        )
                        sb2.append("<")
                        sb2.append(result)
                        sb2.append(" threw ")
                        sb2.append(exception)
                        sb2.append(">")
                        text = sb2.toString()
                    }
                }
                newArgs[i++] = text
            }
            // Capacity is a guess of sixteen characters per argument; the builder grows as needed.
            val sb3 = StringBuilder(template.length + newArgs.size * 16)
            var usedBracketCount = 0
            var placeholderStart = 0
            // The loop stops when either the arguments or the placeholders run out. Example:
            // template "a %s b" with arguments 1 and 2 gives "a 1 b [2]", and "x %s %s" with one
            // argument gives "x 1 %s".
            while (usedBracketCount < newArgs.size) {
                val template_percent_loc = template.indexOf("%s", placeholderStart) // Placeholder pattern
                if (template_percent_loc == -1) {
                    break
                }
                sb3.append(
                    template,
                    placeholderStart,
                    template_percent_loc
                ) // append up to the placeholder part of the template
                sb3.append(
                    newArgs[usedBracketCount]
                ) // append the value that replaces the "%s" of the template
                usedBracketCount += 1
                placeholderStart = template_percent_loc + 2 // move placeholderStart after the placeholder (+2 because `%s`.length == 2)
            }
            sb3.append(
                template,
                placeholderStart,
                template.length
            ) // append the remaining template after the last placeholder
            if (usedBracketCount < newArgs.size) {  // some arguments had no placeholder
                sb3.append(" [")
                sb3.append(newArgs[usedBracketCount])
                i = usedBracketCount + 1
                while (i < newArgs.size) {
                    sb3.append(", ") // put the arguments without a placeholder at the end, separated by commas
                    sb3.append(newArgs[i++])
                }
                sb3.append(']')
            }
            return sb3.toString()
        }


        @JvmStatic
        fun appendPlaceholders(count: Int, builder: StringBuilder) {
            // Writes count question marks separated by commas, for example 3 gives "?,?,?"; a
            // count of zero or less writes nothing.
            var i: Int = 0
            while (i < count) {
                builder.append("?")
                if (i < count - 1) {
                    builder.append(",")
                }
                i++
            }
        }

        @JvmStatic
        fun isNightMode(context: Context?): Boolean? {
            var mode: Boolean? = null
            if (context != null) {
                try {
                    // uiMode and 48 keeps the night bits, and 32 means night is on. The result is
                    // null only when no context is given or reading the configuration throws.
                    mode = (((context.getResources().configuration.uiMode) and 48) == 32)
                } catch (e: Exception) {
                    return null
                }
            }
            return mode
        }

        @JvmStatic
        fun typeToIndex(type: Int): Int {
            // Each type must be a single bit from 1 to 256 and maps to its bit position, for
            // example 16 gives 4; any other value, 0 and combined bits included, throws.
            when (type) {
                1 -> return 0
                2 -> return 1
                4 -> return 2
                8 -> return 3
                16 -> return 4
                32 -> return 5
                64 -> return 6
                128 -> return 7
                256 -> return 8
                else -> throw IllegalArgumentException(CalendarUtils.joinValue(type,"type needs to be >= FIRST and <= LAST, type="))
            }
        }

        @JvmStatic
        fun setPlanListStyle(listStyle: Boolean) {
            // A false listStyle stores style 1 and a true one stores style 0. The live data is
            // posted and the style change logged only when the current value differs or is unset;
            // the preference and the flag are always written.
            val i: Int
            if (!listStyle) {
                val mPlanListStyle = PlanListStyleState.liveData
                var style: Int = 1
                val value: Int? = mPlanListStyle.d() as Int?
                if ((value == null) || (value != 1)) {
                    mPlanListStyle.i(style)
                    (getGoogleHandle().helper.value as EventLogger).logItemStyle(true)
                }
                i = 1
            } else {
                val mPlanListStyle = PlanListStyleState.liveData
                var style: Int = 0
                val value: Int? = mPlanListStyle.d() as Int?
                if ((value == null ) || value != 0) {
                    mPlanListStyle.i(style)
                    (getGoogleHandle().helper.value as EventLogger).logItemStyle(false)
                }
                i = 0
            }
            AppUtils.setSharedPrefInt(
                HabitsApplication.instance,
                "status",
                "planlist_style",
                i
            )
            planListStyle = listStyle
        }

        @JvmStatic
        fun styleBottomSheet(dialog: BottomSheetDialog, bottomSheet: View, theme: ThemeColors) {
            val context = bottomSheet.getContext()
            val density = context.getResources().getDisplayMetrics().density
            // Converts 16 dp to whole pixels, rounding half up: at density 2.0 this is 32.5,
            // truncated to 32.
            val cornerRadius = (16.0f * density + 0.5f).toInt().toFloat()
            val topCorners =
                GradientDrawable()
            topCorners.setColor(theme.backgroundColor)
            // The radii come in x/y pairs starting at the top-left corner and going clockwise, so
            // only the two top corners are rounded.
            topCorners.setCornerRadii(
                floatArrayOf(
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    0.0f,
                    0.0f,
                    0.0f,
                    0.0f
                )
            )
            bottomSheet.setBackground(topCorners)
            val handle = bottomSheet.findViewById<View>(R.id.drag_handle)
            if (handle != null) {
                val handleDrawable =
                    GradientDrawable()
                handleDrawable.setColor(theme.handleColor)
                // The drag handle gets a 2.5 dp radius, for example 8 px at density 3.0 (7.5 +
                // 0.5).
                handleDrawable.setCornerRadius((2.5f * density + 0.5f).toInt().toFloat())
                handle.setBackground(handleDrawable)
            }
            val divider = bottomSheet.findViewById<View>(R.id.frame_layout_bottom_sheet_divider)
            if (divider != null) {
                divider.setBackgroundColor(theme.dividerColor)
            }
            val container = bottomSheet.findViewById<View>(R.id.frame_layout_bottom_sheet_container)
            if (container != null) {
                container.setBackgroundColor(theme.backgroundColor)
            }
            // The container's height from the layout, or 0 if there is no container or layout
            // params, is the base the insets code later adds to.
            val baseHeight = container?.getLayoutParams()?.height ?: 0
            val insetsApplier = WindowInsetsApplier(container as View?, baseHeight, 1)
            val viewMap = ViewCache.cache
            // The insets listener sits on the sheet itself but resizes the container, so the
            // container's height follows the system bars.
            ViewCompat.setOnApplyWindowInsetsListener(
                bottomSheet as View,
                insetsApplier
            )
            // Showing the dialog hands the same views, colour and base height to the show
            // listener.
            dialog.setOnShowListener(
                BottomSheetShowListener(
                    dialog,
                    bottomSheet,
                    theme.backgroundColor,
                    container,
                    baseHeight
                )
            )
        }

        @JvmStatic
        fun applyInsets(view: View?, extraPadding: Int, windowInsets: WindowInsetsCompat) {
            val impl = windowInsets
            // Type 2 is the navigation bars and type 7 the system bars as a whole; the larger
            // bottom inset of the two is used.
            val navigationBars = impl.getInsets(2)
            val systemBars = impl.getInsets(7)
            val bottom = Math.max(navigationBars.bottom, systemBars.bottom)
            if (view != null) {
                val lp = view.getLayoutParams()
                if (lp != null) {
                    // The view gets a fixed height of the padding plus that inset. For example,
                    // padding 20 and a bottom inset of 48 give a height of 68. A view with no
                    // layout params is left as it is.
                    lp.height = extraPadding + bottom
                    view.setLayoutParams(lp)
                }
            }
        }

        @JvmStatic
        fun logTag(str: String): String {
            // tags are limited to 23 characters before API 26
            if (Build.VERSION.SDK_INT < 26) {
                // The prefix takes nine characters, so before API 26 any name longer than 14
                // characters is cut to 23 in all; from API 26 the tag is never shortened.
                var str2: String = "TRuntime."+(str)
                if (str2.length > 23) {
                    str2 = str2.substring(0, 23)
                }
                return str2
            }
            return "TRuntime."+(str)
        }

        @JvmStatic
        fun logDebug(from: Any?, context: String, text: String) {
            if (Log.isLoggable(logTag(context), 3))
                // Level 3 is DEBUG. The tag is built again for the write, and the single object is
                // passed as the one argument of the format text.
                Log.d(logTag(context), java.lang.String.format(text, from))
        }

        @JvmStatic
        fun logError(context: String, text: String, cause: Exception) {
            // Level 6 is ERROR; nothing is written unless that level is loggable for the tag.
            if (Log.isLoggable(logTag(context), 6))
                Log.e(logTag(context), text, cause)
        }

        @JvmStatic
        fun isDarkTheme(context: Context?): Boolean {
            val nightModeFromSystem = isNightMode(context)
            // With any readable context the system night setting wins, so the steps below run only
            // when context is null or reading it failed.
            if (nightModeFromSystem != null) {
                return nightModeFromSystem
            }
            val themeType = WidgetHelper.darkModeSetting
            val userPrefTheme: Boolean?
            if ((themeType == 2)) {
                userPrefTheme = true
            } else if (themeType != 1) {
                userPrefTheme = null
            } else {
                userPrefTheme = false
            }
            if (userPrefTheme != null) {
                return userPrefTheme
            }
            var context2: Context? = null
            try {
                context2 = HabitsApplication.instance
            } catch (e: Exception) {
            }
            val appUserPrefTheme: Boolean?
            if (context2 == null) {
                // With no application instance, a dark default leaves the choice open (null) and a
                // light default gives light.
                if (darkModeDefault) {
                    appUserPrefTheme = null
                } else {
                    appUserPrefTheme = false
                }
            } else {
                val isDark: Boolean = try {
                    AppUtils.getSharedPrefBoolean(
                        context2!!,
                        "status",
                        "isdark_open",
                        darkModeDefault
                    )
                } catch (e: Exception) {
                    darkModeDefault
                }
                if (!isDark){
                    appUserPrefTheme = false
                } else {
                    // dark_type 1 follows the night-time check, 2 forces dark, and -1 (also used
                    // when the read throws) means dark; any other value is left open.
                    val darkType: Int = try {
                        AppUtils.getSharedPrefInt(
                            context2!!,
                            "status",
                            "dark_type"
                        )
                    } catch (e: Exception) {
                        -1
                    }
                    if (darkType != -1) {
                        if (darkType == 1) {
                            appUserPrefTheme= DateUtils.isNightTime()
                        } else if (darkType == 2) {
                            appUserPrefTheme= true
                        } else {
                            appUserPrefTheme= null
                        }
                    } else {
                        appUserPrefTheme= true
                    }
                }
            }
            if (appUserPrefTheme != null) {
                return appUserPrefTheme
            } else {
                // An open choice falls back to the application context's night mode, and then to
                // light.
                val flag = isNightMode(context2)
                if (flag != null) {
                    return flag
                }
                return false
            }
        }

        /** Makes sure the Google handle exists before it is used. */
        @JvmStatic
        fun ensureInitialized() {
            getGoogleHandle()
        }

        @JvmStatic
        fun getGoogleHandle(): GoogleHandle {
            val cached: GoogleHandle? = googleHandle
            if (cached != null) {
                return cached
            }
            var cm: GoogleHandle?
            try {
                // Built with the no-argument constructor through reflection and stored in
                // googleHandle, so the next call returns the stored one.
                cm = GoogleHandle::class.java.newInstance()
            } catch (e: Exception) {
                e.printStackTrace()
                cm = null
            }
            googleHandle = cm
            getGoogleHandle()
            // Logs the calling thread's name on the path that creates the handle.
            CalendarUtils.logJoined(Thread.currentThread().name, ":getChannelName Google", "DiffManager")
            return googleHandle!!
        }

        @JvmStatic
        fun runOnContext(context: Context?, callback: Runnable?) {
            val holder = app.permission.PermissionRequester(context)
            // Only the first two entries of the permission list are requested; Arrays.copyOf pads
            // with null if the list is shorter.
            holder.setScopes(
                Arrays.copyOf(Defaults.permissions, 2)
            )
            holder.setCallback(
                c1_2(2, callback, context, false)
            )
        }

        // Lower-cases ASCII letters only.
        @JvmStatic
        fun toLowerAscii(s: String): String {
            val length = s.length
            var i = 0
            // Returns the same string when it has no uppercase ASCII letter. Otherwise the
            // characters are copied at the first one, and from there on each 'A' to 'Z' is flipped
            // by xor 0x20, so 'A' (0x41) becomes 'a' (0x61); other characters are kept.
            while (i < length) {
                val charAt = s[i]
                if (charAt >= 'A' && charAt <= 'Z') {
                    val chars = s.toCharArray()
                    while (i < length) {
                        val c = chars[i]
                        if (c >= 'A' && c <= 'Z') {
                            chars[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return s
        }

        // Upper-cases ASCII letters only.
        @JvmStatic
        fun toUpperAscii(s: String): String {
            val length = s.length
            var i = 0
            // Works like toLowerAscii in the other direction: xor 0x20 turns 'a' (0x61) into 'A'
            // (0x41), and a string with no lowercase ASCII letter is returned unchanged.
            while (i < length) {
                val charAt = s[i]
                if (charAt >= 'a' && charAt <= 'z') {
                    val chars = s.toCharArray()
                    while (i < length) {
                        val c = chars[i]
                        if (c >= 'a' && c <= 'z') {
                            chars[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return s
        }
    }
}
