/*
 * Collects static helpers for the app: sizing chart bars, resolving theme attributes, reading and
 * writing SharedPreferences, Base64 decoding with a fallback codec, reflection lookups, and
 * posting a task-complete notification. Every helper lives in the companion object, so callers
 * need no instance, and the @JvmStatic ones are also plain static methods from Java. The shared
 * mutable state is cachedClassLoader and loaderThread, filled lazily by getDynamiteClassLoader
 * under the companion's lock, and TimeTaskAlarmReceiver.pendingTasks, which
 * showTaskCompleteNotification uses to drop repeat notifications. The abstract class itself only
 * adds two empty hooks for subclasses.
 */
package app.helpers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.core.app.NotificationCompat
import androidx.core.content.edit
import androidx.core.graphics.scale
import androidx.navigation.N
import androidx.navigation.Navigator
import com.github.mikephil.charting.charts.BarChart
import com.google.android.gms.internal.measurement.l1_2
import com.google.android.gms.internal.measurement.m1_2
import com.google.android.gms.internal.measurement.n1_2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.common.io.BaseEncoding.DecodingException
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.notification.TaskSourceType
import com.peldelin.todolist.plan.wish.timetask.TimeTaskAlarmReceiver
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import app.codec.Base64Codecs
import app.constants.AppConstants
import kotlinx.serialization.encoding.Encoder as ValueEncoder
import app.filters.ExpiredEntryFilter
import notify.NotificationChecker
import kotlinx.serialization.KSerializer as ValueSerializer
import app.services.ServiceProvider
import app.habits.StateHolder
import app.util.NotificationHelper
import app.util3.AppHolder
import app.habits.dao.UiUtils
import java.io.IOException
import java.io.Reader
import java.io.Serializable
import java.io.StringWriter
import java.util.ServiceConfigurationError
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

abstract class AppUtils {
    companion object {
        /**
         * Filled by getDynamiteClassLoader. While it stays null (no thread found, a null context
         * loader, or a SecurityException on read), each later call tries again.
         */
        var cachedClassLoader: ClassLoader? = null
        /**
         * The thread whose context class loader is read. Once non-null it is reused, so the
         * thread-group search does not run again.
         */
        var loaderThread: Thread? = null

        /**
         * Returns a width no larger than originalWidth, computed as the graph_bar_width dimension
         * divided by each bar's share of the available width. The available width comes from the
         * chart's content rect, then the view width, then the screen width in pixels. Example: a
         * 600px content rect with 6 bars gives 100px per bar; a 40px dimension then gives 0.4, so
         * an originalWidth of 0.85 becomes 0.4.
         */
        fun calculateBarWidth(context: Context, barChart: BarChart?, numBars: Int, originalWidth: Float): Float {
            // Zero or negative bar counts would divide by zero below, so the caller's width is
            // kept.
            if (numBars <= 0) return originalWidth
            // getDimension returns the value already scaled to pixels for the display density.
            val maxWidthDp = context.resources.getDimension(R.dimen.graph_bar_width)
            val chartWidth = barChart?.viewPortHandler?.contentRect?.width() ?: 0f
            val viewWidth = barChart?.width?.toFloat() ?: 0f
            // takeIf turns an undefined screen width, reported as 0, into null, so the pixel
            // fallback becomes 0f.
            val screenWidthDp = context.resources.configuration.screenWidthDp.takeIf { it > 0 }
            // Converts dp to px: 360dp at density 3.0 gives 1080f.
            val screenWidthPx = if (screenWidthDp != null) screenWidthDp * context.resources.displayMetrics.density else 0f

            val availableWidth = when {
                chartWidth > 0 -> chartWidth
                viewWidth > 0 -> viewWidth
                else -> screenWidthPx
            }

            // With no measurable width (the chart is not laid out and the screen size is unknown)
            // or a zero dimension, no ratio can be formed, so the caller's width is returned.
            if (availableWidth <= 0 || maxWidthDp <= 0) return originalWidth
            val calculatedWidthPx = availableWidth / numBars
            if (calculatedWidthPx <= 0) return originalWidth
            // min makes originalWidth an upper bound, so a width smaller than the computed ratio
            // is kept as given.
            return min(originalWidth, maxWidthDp / calculatedWidthPx)
        }

        /**
         * Creates the provider through its public no-argument constructor after asSubclass checks
         * that it is a ServiceProvider. A class of another type, a missing constructor, or an
         * exception thrown by the constructor is each wrapped in a ServiceConfigurationError that
         * names the class.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> instantiateProvider(providerClass: Class<T>): T {
            try {
                val ctor = providerClass.asSubclass(ServiceProvider::class.java).getConstructor()
                return ctor.newInstance() as T
            } catch (e: Exception) {
                throw ServiceConfigurationError("Provider ${providerClass.name} could not be instantiated.", e)
            }
        }

        /**
         * Returns null for null input. Otherwise it decodes with the primary codec and retries
         * once with the fallback codec, only when the primary's IllegalArgumentException was
         * caused by a DecodingException. Any other IllegalArgumentException is rethrown, and a
         * failure in the fallback reaches the caller.
         */
        fun decodeBase64(src: String?): ByteArray? {
            if (src == null) return null
            try {
                return Base64Codecs.primary.decode(src)
            } catch (e: IllegalArgumentException) {
                if (e.cause is DecodingException) {
                    // trim removes only leading and trailing whitespace before the second attempt;
                    // whitespace inside the string stays.
                    return Base64Codecs.fallback.decode(src.trim())
                }
                throw e
            }
        }

        /**
         * The strict form of resolveThemeAttribute. When the theme has no value, it throws an
         * IllegalArgumentException whose message starts with errorMessagePrefix and names the
         * attribute by its full resource name.
         */
        fun requireThemeAttribute(@AttrRes attributeResId: Int, context: Context, errorMessagePrefix: String): TypedValue {
            return resolveThemeAttribute(context, attributeResId)
                ?: throw IllegalArgumentException(
                    String.format(
                        "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                        errorMessagePrefix,
                        context.resources.getResourceName(attributeResId)
                    )
                )
        }

        /**
         * resolveAttribute with resolveRefs set to true follows resource references to the final
         * value. Returns null when the theme does not define the attribute.
         */
        fun resolveThemeAttribute(context: Context, attributeResId: Int): TypedValue? {
            val outValue = TypedValue()
            return if (context.theme.resolveAttribute(attributeResId, outValue, true)) outValue else null
        }

        /**
         * Returns defaultValue both when the attribute is missing and when it resolves to a
         * non-boolean type, so a color or dimension is never read as a flag. For a boolean, any
         * non-zero data means true.
         */
        fun getThemeBoolean(context: Context, attributeResId: Int, defaultValue: Boolean): Boolean {
            val value = resolveThemeAttribute(context, attributeResId)
            return if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) value.data != 0 else defaultValue
        }

        /**
         * Stores the holder under a dedicated id, so it does not collide with the view's plain
         * tag. Passing null clears it.
         */
        fun setViewTag(view: View, tag: StateHolder?) { view.setTag(R.id.tag_default_security_settings_state_holder, tag) }

        /**
         * edit(commit = true) blocks until the write is committed, unlike apply(). Per
         * SharedPreferences.Editor, a null value removes the key.
         */
        @JvmStatic
        fun setSharedPrefString(context: Context, group: String, xid: String, value: String?) {
            val prefs = context.getSharedPreferences(group, Context.MODE_PRIVATE)
            prefs.edit(commit = true) { putString(xid, value) }
        }

        /**
         * A synchronous commit, like setSharedPrefString. group names the preferences file, opened
         * in private mode.
         */
        @JvmStatic
        fun setSharedPrefBoolean(context: Context, group: String, xid: String, value: Boolean) {
            val prefs = context.getSharedPreferences(group, Context.MODE_PRIVATE)
            prefs.edit(commit = true) { putBoolean(xid, value) }
        }

        /** Same as setSharedPrefBoolean, under the name the settings switches call. */
        @JvmStatic
        fun putBoolean(context: Context, group: String, xid: String, value: Boolean) = setSharedPrefBoolean(context, group, xid, value)

        /**
         * A synchronous int write. getSharedPrefInt reads -1 for a missing key, so a stored -1
         * looks the same as an absent key to readers.
         */
        @JvmStatic
        fun setSharedPrefInt(context: Context, group: String, xid: String, value: Int) {
            val prefs = context.getSharedPreferences(group, Context.MODE_PRIVATE)
            prefs.edit(commit = true) { putInt(xid, value) }
        }

        /**
         * Returns null both for a missing key and when the read throws, for example a
         * ClassCastException when the key holds a non-string. Failures are only printed.
         */
        @JvmStatic
        fun getSharedPrefString(context: Context, group: String, xid: String): String? {
            try {
                return context.getSharedPreferences(group, Context.MODE_PRIVATE).getString(xid, null)
            } catch (ex: Exception) {
                ex.printStackTrace()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
            return null
        }

        /**
         * Returns defaultValue for a missing key and also when the read throws, because both catch
         * blocks fall through to the final return.
         */
        @JvmStatic
        fun getSharedPrefBoolean(context: Context, group: String, xid: String?, defaultValue: Boolean): Boolean {
            try {
                return context.getSharedPreferences(group, Context.MODE_PRIVATE).getBoolean(xid, defaultValue)
            } catch (ex: Exception) {
                ex.printStackTrace()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
            return defaultValue
        }

        /**
         * Uses -1 as the value for a missing key, and returns -1 again when the read throws, for
         * instance when the key stores a non-int.
         */
        @JvmStatic
        fun getSharedPrefInt(context: Context, group: String, xid: String): Int {
            try {
                return context.getSharedPreferences(group, Context.MODE_PRIVATE).getInt(xid, -1)
            } catch (ex: Exception) {
                ex.printStackTrace()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
            return -1
        }

        /** getSharedPrefBoolean for a context that may be gone (then the default). */
        @JvmStatic
        fun getBoolean(context: Context?, group: String, xid: String, defaultValue: Boolean): Boolean =
            if (context == null) defaultValue else getSharedPrefBoolean(context, group, xid, defaultValue)

        /** setSharedPrefBoolean for a key that may be missing (then nothing is stored). */
        @JvmStatic
        fun putSharedPrefBoolean(context: Context, group: String, xid: String?, value: Boolean) {
            // A null key stores nothing and throws nothing.
            if (xid != null) setSharedPrefBoolean(context, group, xid, value)
        }

        /**
         * Reads to the end of the stream in 8192-char chunks; read returns -1 at end of stream,
         * which ends the loop. The reader is not closed here, so closing it stays with the caller.
         * An empty reader yields an empty string.
         */
        @Throws(IOException::class)
        fun readText(reader: Reader): String {
            val sb = StringWriter()
            val buf = CharArray(8192)
            var n = reader.read(buf)
            while (n >= 0) {
                sb.write(buf, 0, n)
                n = reader.read(buf)
            }
            return sb.toString()
        }

        @JvmStatic
        fun getAppString(resId: Int): String {
            return AppHolder.context.resources.getString(resId)
        }

        @JvmStatic
        fun getString(resId: Int): String = getAppString(resId)

        /** A plain message toast (ToastHelper's info style), centred when [centered]. */
        @JvmStatic
        fun showToast(content: String, centered: Boolean) = app.toast.ToastHelper.show(content, centered)

        @Synchronized
        fun getDynamiteClassLoader(): ClassLoader? {
            // Work happens only while the cache is null; once a loader is cached, later calls
            // return it directly.
            if (cachedClassLoader == null) {
                var getLoaderThread = loaderThread
                if (getLoaderThread == null) {
                    val mainLooper = Looper.getMainLooper()
                    val looperThread = mainLooper.thread
                    val threadGroup = looperThread.threadGroup
                    // A thread that has ended has no group. Then there is nowhere to search, and
                    // the method returns null below.
                    if (threadGroup == null) {
                        getLoaderThread = null
                    } else {
                        // Locks on the Void class object, so any other code synchronizing on that
                        // same object is held off during the enumeration.
                        synchronized(Void::class.java) {
                            try {
                                // The array is sized from activeGroupCount, and enumerate copies
                                // subgroups into it, recursing into nested groups.
                                val activeGroupCount = threadGroup.activeGroupCount()
                                val threadGroups = arrayOfNulls<ThreadGroup>(activeGroupCount)
                                threadGroup.enumerate(threadGroups)
                                var i = 0
                                var found: ThreadGroup? = null
                                while (i < activeGroupCount) {
                                    val group = threadGroups[i]!!
                                    if ("dynamiteLoader" == group.name) {
                                        found = group
                                        break
                                    }
                                    i++
                                }
                                // Creating the group with the main thread's group as its parent
                                // lets a later search find it by name in the loop above.
                                val loaderGroup = found ?: ThreadGroup(threadGroup, "dynamiteLoader")
                                val activeCount = loaderGroup.activeCount()
                                val threads = arrayOfNulls<Thread>(activeCount)
                                loaderGroup.enumerate(threads)
                                var loader: Thread? = null
                                // Reuses an existing GmsDynamite thread, so repeated searches do
                                // not start a second one.
                                for (j in 0 until activeCount) {
                                    val thread = threads[j]!!
                                    if ("GmsDynamite" == thread.name) {
                                        loader = thread
                                        break
                                    }
                                }
                                if (loader == null) {
                                    // The thread gets no Runnable, so it ends right after start.
                                    // Its context class loader is set to null just before, so the
                                    // value read from it later is null.
                                    loader = Thread(loaderGroup, "GmsDynamite")
                                    // The created thread is kept even if configuring or starting it fails
                                    getLoaderThread = loader
                                    loader.contextClassLoader = null
                                    loader.start()
                                }
                                getLoaderThread = loader
                            } catch (e: SecurityException) {
                                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup ${e.message}")
                            }
                        }
                    }
                    // Stored even when null. A null value keeps both checks failing, so the next
                    // call searches again.
                    loaderThread = getLoaderThread
                    if (getLoaderThread == null) return null
                }
                // The read happens under the thread's own monitor. A SecurityException leaves the
                // cache null, so the next call retries the read on the same stored thread.
                synchronized(getLoaderThread) {
                    try {
                        cachedClassLoader = getLoaderThread.contextClassLoader
                    } catch (e: SecurityException) {
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader ${e.message}")
                    }
                }
            }
            return cachedClassLoader
        }

        /**
         * Orders null before any value: (null, 5) gives -1, (5, null) gives 1, and identical
         * references, including two nulls, give 0 without calling compareTo.
         */
        @JvmStatic
        fun <T : Comparable<T>> compareNullable(i: T?, j: T?): Int {
            if (i === j) return 0
            if (i == null) return -1
            if (j == null) return 1
            return i.compareTo(j)
        }

        /**
         * Checks a half-open range against size: (2, 5, 5) passes, (0, 6, 5) throws
         * IndexOutOfBoundsException, and (3, 2, 5) throws IllegalArgumentException. Bounds are
         * checked before order, so (-1, -2, 5) reports out of bounds. An empty range such as (5,
         * 5, 5) is allowed.
         */
        fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        /**
         * A nullable serializer handles null itself, so the value goes straight to it. For a
         * non-nullable serializer, null is written with encodeNull instead of being passed to a
         * serializer that cannot accept it.
         */
        fun encodeNullableValue(encoder: ValueEncoder, serializer: ValueSerializer<Any?>, value: Any?) {
            if (serializer.descriptor.isNullable) { // If the descriptor is nullable
                encoder.encodeSerializableValue(serializer, value)
            } else {
                if (value == null) {
                    encoder.encodeNull()
                } else {
                    encoder.encodeSerializableValue(serializer, value)
                }
            }
        }

        /**
         * Reads the Navigator.Name annotation only when N.b has no entry for cls. getOrPut stores
         * the result, so later calls for the same class skip reflection. A missing or empty name
         * throws IllegalArgumentException, and nothing is stored.
         */
        fun getNavigatorName(cls: Class<*>): String {
            return N.b.getOrPut(cls) {
                cls.getAnnotation(Navigator.Name::class.java)?.value?.takeIf { it.isNotEmpty() }
                    ?: throw IllegalArgumentException("No @Navigator.Name annotation found for ${cls.simpleName}")
            } as String
        }

        /**
         * Treats null, empty and whitespace-only strings as blank, testing each char with
         * Character.isWhitespace. A string of spaces and tabs is blank; one containing a single
         * letter is not.
         */
        fun isBlank(charSequence: String?): Boolean {
            if (charSequence != null) {
                for (i in 0 until charSequence.length) {
                    if (!Character.isWhitespace(charSequence[i])) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK allows starting the activity from a non-activity context. The
         * entity travels as a Serializable under the TASK_ENTITY key, which TimeTaskActivity must
         * read back with the same key.
         */
        fun openTimeTask(context: Context, taskEntity: TaskEntity) {
            val intent = Intent(context, TimeTaskActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Pass task entity as Bundle
            val bundle = Bundle()
            bundle.putSerializable("TASK_ENTITY", taskEntity)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Returns supplier unchanged when it already is an n1_2 or an m1_2. A Serializable
         * supplier is wrapped with m1_2, and any other is stored in the c field of a new n1_2.
         * Because the n1_2 and m1_2 checks come first, an instance of either is never wrapped
         * again.
         */
        fun memoize(supplier: l1_2): l1_2 {
            if (supplier !is n1_2) {
                if (supplier is m1_2) {
                    return supplier
                }
                if (supplier is Serializable) {
                    return m1_2(supplier)
                }
                val memoizing = n1_2()
                memoizing.c = supplier
                return memoizing
            }
            return supplier
        }

        /**
         * Posts one notification per type and completedSeconds pair. It returns early when title
         * or icon path is null, when that pair's key is already in
         * TimeTaskAlarmReceiver.pendingTasks, or when notifications are disabled. Otherwise it
         * creates a channel on API 26+ that matches UiUtils.lastValue, builds the notification
         * with a large icon decoded from assets, and posts it.
         */
        fun showTaskCompleteNotification(context: Context, title: String?, iconAssetPath: String?, type: Int, completedSeconds: Long) {
            if (title == null || iconAssetPath == null) return

            val currentTime = System.currentTimeMillis()
            // Example: type 1 with 3600 seconds gives the key "1_3600".
            val keyString = type.toString() + "_" + completedSeconds
            val pendingTasks = TimeTaskAlarmReceiver.pendingTasks
            if (pendingTasks.containsKey(keyString)) return

            // The key is recorded before the later early return, so even when notifications are
            // disabled below, the same completion is not retried while its entry remains.
            // ExpiredEntryFilter, given currentTime, decides which entries are removed.
            pendingTasks.put(keyString, currentTime)
            pendingTasks.entries.removeAll(ExpiredEntryFilter(currentTime))
            // Example: 3600 seconds gives 360078 for HABIT and 360079 otherwise, so the two source
            // types get different ids. toInt keeps only the low 32 bits of the Long.
            val notificationId = when (TaskSourceType.fromValue(type)) {
                TaskSourceType.HABIT -> {
                    (completedSeconds * 100 + 78).toInt()
                }
                else -> {
                    (completedSeconds * 100 + 79).toInt()
                }
            }
            // type 0 selects the task message; any other value selects the habit message.
            val contentText = context.getString(if (type == 0) R.string.task_completed_notification_msg else R.string.habit_completed_notification_msg)

            val notificationStateHolder = NotificationChecker(context)
            if (!notificationStateHolder.areNotificationsEnabled()) return

            var bitmapIcon: Bitmap? = null
            val notificationManager = (context.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager?
            val intent = Intent(context, TimeTaskActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // Request code 1002 with FLAG_UPDATE_CURRENT makes every notification here share one
            // PendingIntent, updated in place. FLAG_IMMUTABLE is added only from API 23.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 1002, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
            // Mode 1: vibration only, mode 2: no sound and no vibration, otherwise sound and vibration
            val notificationMode: Int = UiUtils.lastValue
            // Each mode has its own channel id, because on API 26+ a channel's sound and vibration
            // cannot be changed by the app once the channel exists.
            var channelId = "fun_task_complete_sound_vibration_channel_id_v1"
            when (notificationMode) {
                1 -> {
                    channelId = "fun_task_complete_vibration_channel_id_v1"
                }
                2 -> {
                    channelId = "fun_task_complete_none_channel_id_v1"
                }
            }

            // Create Notification channel and builder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notifManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                NotificationHelper.checkChannelSupport()
                val channelTitle = when (notificationMode) {
                    2 -> context.getString(R.string.fun_task_complete_none_channel_name)
                    1 -> context.getString(R.string.fun_task_complete_vibration_channel_name)
                    else -> context.getString(R.string.fun_task_complete_sound_vibration_channel_name)
                }
                // The channel settings follow the same three modes as channelId, so each id is
                // created with one fixed configuration.
                val channel = NotificationHelper.createChannelNamed(channelId, channelTitle).apply {
                    NotificationHelper.setPublicOnLockscreen(this)
                    when (notificationMode) {
                        2 -> {
                            NotificationHelper.setSilent(this)
                            NotificationHelper.disableVibration(this)
                        }
                        1 -> {
                            NotificationHelper.setSilent(this)
                            NotificationHelper.enableVibration(this)
                            vibrationPattern = AppConstants.CHANNEL_VIBRATION_PATTERN
                        }
                        else -> {
                            // The sound is the bundled raw resource, addressed by its
                            // android.resource URI and played with notification usage and
                            // sonification content type.
                            val defaultSound = Uri.parse("android.resource://${context.packageName}/${R.raw.sound_fun_task_complete}")
                            val audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
                            setSound(defaultSound, audioAttributes)
                            NotificationHelper.enableVibration(this)
                            vibrationPattern = AppConstants.CHANNEL_VIBRATION_PATTERN
                        }
                    }
                }
                // Calling this again with an existing id does not reset that channel's sound or
                // vibration, so repeating it on each notification is harmless.
                notifManager.createNotificationChannel(channel)
            }
            // Read again for the builder. Below API 26 no channel exists, and these builder
            // settings are what control sound and vibration.
            val soundMode: Int = UiUtils.lastValue
            val notifBuilder = NotificationCompat.Builder(context, channelId).apply {
                setAutoCancel(true)
                setContentTitle(title)
                setContentText(contentText)
                // Notification small icon drawable
                setSmallIcon(2131231158)

                // Explicitly set intent
                setContentIntent(pendingIntent)
                // Decodes the asset and copies it onto a new ARGB_8888 bitmap through a Canvas. An
                // IOException leaves bitmapIcon null, and then no large icon is shown.
                try {
                    val ims = HabitsApplication.instance.assets.open(iconAssetPath).use { BitmapFactory.decodeStream(it) }
                    val mutableBitmap = Bitmap.createBitmap(ims.width, ims.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(mutableBitmap)
                    canvas.drawBitmap(ims, Matrix(), null)
                    bitmapIcon = mutableBitmap
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                var bitmap = bitmapIcon
                // Below API 27 the icon is shrunk to the compat maximum size while keeping its
                // aspect ratio. Example: 256x128 with 64x64 limits gives a scale of min(0.25, 0.5)
                // = 0.25, so 64x32. max(1, …) keeps a zero width or height from dividing by zero,
                // and ceil rounds the size up.
                if (bitmap != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    val res = context.resources
                    val largeIconWidth = res.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width)
                    val largeIconHeight = res.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height)
                    if (bitmap.width > largeIconWidth || bitmap.height > largeIconHeight) {
                        val scale0 = min(largeIconWidth.toDouble() / max(1, bitmap.width), largeIconHeight.toDouble() / max(1, bitmap.height))
                        val scaledWidth = ceil(bitmap.width * scale0).toInt()
                        val scaledHeight = ceil(bitmap.height * scale0).toInt()
                        bitmap = bitmap.scale(scaledWidth, scaledHeight)
                    }
                }
                setLargeIcon(bitmap)
                // setDefaults(0) turns off the default sound, vibration and lights, so the
                // explicit values below apply.
                setDefaults(0)
                setPriority(NotificationCompat.PRIORITY_HIGH)
                setCategory(NotificationCompat.CATEGORY_REMINDER)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                // Mode 2 sets a one-step pattern of 0 ms, which gives no vibration; mode 1
                // vibrates without sound; any other value plays the raw sound and vibrates.
                when (soundMode) {
                    2 -> {
                        setSound(null)
                        setVibrate(longArrayOf(0L))
                    }
                    1 -> {
                        setSound(null)
                        setVibrate(AppConstants.CHANNEL_VIBRATION_PATTERN)
                    }
                    else -> {
                        setSound(Uri.parse("android.resource://${context.packageName}/${R.raw.sound_fun_task_complete}"))
                        setVibrate(AppConstants.CHANNEL_VIBRATION_PATTERN)
                    }
                }
            }
            val notification = notifBuilder.build()
            // Nothing is posted when the manager is null. Posting again with the same
            // notificationId replaces the shown notification rather than adding a new one.
            notificationManager?.notify(notificationId, notification)
        }
    }

    /**
     * Does nothing by default; subclasses override it to work with the given button.
     */
    open fun onFabReady(fab: FloatingActionButton) {
    }

    /**
     * Does nothing by default; subclasses override it as needed.
     */
    open fun onReset() {
    }
}
