/*
 * Bundles many unrelated callbacks into one class whose behaviour is picked by the integer kind,
 * while the two untyped slots primary and secondary hold whatever that kind needs. Each secondary
 * constructor fixes a kind and fills the slots, and the interface methods later cast the slots
 * back, so a method may only be called on an instance built for a matching kind or the casts
 * throw. For example, kind 12 holds a file channel and its lock, kind 28 a URL and a network
 * cache, kind 11 a Rect and a ViewPager, and kind 26 two TreeMaps of rules. The companion also
 * keeps one settings-backed instance and offers stateless helpers for emoji deletion and HTTP
 * error bodies.
 */
package app.mixed

import actions.ActionRunnable
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import emoji.DefaultGlyphChecker
import androidx.emoji2.text.EmojiSpan
import androidx.viewpager.widget.ViewPager
import animation.CompositionLoader
import animation.LottieResult
import app.base2.BaseActivity
import app.binding.HabitFormBinding
import bundle.SharedHandle
import cachekeys.ClassTripleKey
import app.util.CallbackDispatcher
import callbacks.HabitJob
import callbacks.ToggleListener
import checks.Checks
import collection.CompactMap
import com.airbnb.lottie.network.FileExtension
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.internal.measurement.Q1_2
import com.google.android.gms.internal.measurement.c1_2
import com.google.api.client.json.webtoken.JsonWebSignature
import com.google.api.client.json.webtoken.JsonWebToken
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoActivity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HabitComponentsToggleView
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishComponentsToggleView
import com.lp.common.uimodule.switcher.SwitchButton
import com.warkiz.widget.IndicatorSeekBar
import app.helpers.AppUtils
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as InsetsSnapshot
import corecompat.bottomInset
import corecompat.leftInset
import corecompat.rightInset
import corecompat.topInset
import corecompat.withInsets
import corecompat.ViewInsets
import app.habits.background.BackgroundTaskCallable
import app.support.CrashController
import app.dialog.DialogHelper
import display.DisplayHelper
import emoji.EmojiSpanFactory
import app.files.BackgroundExecutor
import graphics.InsetValues
import graphics.PaintApi23
import graphics.PaintGlyphs
import habitedit.HabitCallback
import app.velleno.callbacks.VelleNoViewModel as HabitsEditViewModel
import app.velleno.callbacks.HabitsObserver
import json.JsonCodecFactory
import jsonimpl.GsonCodecFactory
import jsonimpl.GsonStreamParser
import jsonstream.StreamReader
import app.dialog2.ClickListenerWrapper
import app.switcher.DialogListener
import logging.AppLogger
import lottiecache.LottieNetworkCache
import lottieutils.Diagnostics
import lottieutils.Streams
import pairs.ObjectPair
import permissions.PermissionCallback
import permissions.PermissionIntents
import requests.RequestFactory
import seekbar.SeekChangeListener as SeekListener
import seekevent.SeekEvent as SeekState
import app.settings.CrashSettings
import stacktrace.StackTraceTrimmer
import app.util.Task as ConfirmCallback
import switcher.SwitchChange
import tasks.AsyncResult
import tasks.SuccessHandler
import app.toast.ToastHelper
import trimming.MiddleOutTrimmer
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipInputStream
import org.json.JSONException

// The boolean parameter only distinguishes this argument order (secondary first) from (Any?, Int, Any?).
class AppCallbacks(
    @JvmField val kind: Int,
    secondaryValue: Any?,
    primaryValue: Any?,
    marker: Boolean,
) : DialogListener, PermissionCallback, SuccessHandler, StackTraceTrimmer, ToggleListener, InsetsListener,
    SeekListener, ConfirmCallback {

    /**
     * First payload slot, cast back by each method to the type its kind stored. The constructor
     * taking (first, kind, second) puts first here.
     */
    @JvmField
    var primary: Any? = primaryValue

    /**
     * Second payload slot, filled from the second argument of the (first, kind, second)
     * constructor. clearPreferences resets it to null.
     */
    @JvmField
    var secondary: Any? = secondaryValue

    /**
     * Shared helpers plus the process-wide settings instance. The synchronized functions here lock
     * on the companion object, so concurrent callers see a single instance.
     */
    companion object {
        /**
         * Holds the instance created by getOrCreate. It stays null until the first call.
         */
        @JvmField
        var instance: AppCallbacks? = null

        /**
         * Opens "generatefid.lock" in the app files directory and blocks until an exclusive lock
         * on the whole file is held. It returns an instance of kind 12 with the channel as primary
         * and the lock as secondary, which is the layout releaseLock expects. Any IOException,
         * Error or OverlappingFileLockException is logged and yields null, so callers must handle
         * running without the lock.
         */
        @JvmStatic
        fun createProcessLock(context: Context): AppCallbacks? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val lockFile = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(lockFile, "rw").channel
                // channel.lock() blocks until any other process holding the same file lock
                // releases it.
                lock = channel.lock()
                return AppCallbacks(channel, 12, lock)
            } catch (e: IOException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                return null
            } catch (e: Error) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                return null
            } catch (e: OverlappingFileLockException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                return null
            } finally {
                // The channel is closed here only when no lock was obtained. On success both stay
                // open for releaseLock.
                if (lock == null) {
                    try {
                        channel?.close()
                    } catch (e: IOException) {
                    }
                }
            }
        }

        /**
         * Deletes a whole EmojiSpan in one keystroke instead of one character at a time. It acts
         * only when no modifier keys are held and the selection is a collapsed cursor. For a span
         * covering 3..5, a backspace with the cursor at 5 or a forward delete with the cursor at 3
         * removes 3..5. A cursor at 4 removes it for either key. It returns true when it deleted,
         * so the key event counts as handled.
         */
        @JvmStatic
        fun deleteSpanOnKey(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            // A range selection or a missing selection (-1) is left to the normal key handling.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                val spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)
                if (spans != null && spans.isNotEmpty()) {
                    for (u in spans) {
                        val spanStart = editable.getSpanStart(u)
                        val spanEnd = editable.getSpanEnd(u)
                        // The first branch covers a forward delete at the span start, the second a
                        // backspace at the span end, and the last a cursor strictly inside the
                        // span.
                        if (if (forwardDelete && spanStart == selectionStart) true else if (!forwardDelete && spanEnd == selectionStart) true else selectionStart > spanStart && selectionStart < spanEnd) {
                            editable.delete(spanStart, spanEnd)
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Reads the body of a failed HTTP response line by line and joins it with a newline after
         * every line, so a two-line body "a", "b" becomes "a\nb\n". The reader is always closed,
         * and errors from closing are ignored.
         */
        @JvmStatic
        fun readErrorStream(connection: HttpURLConnection): String {
            // The response code is read only so that the request completes before errorStream is
            // fetched. The value is discarded.
            connection.responseCode
            val reader = BufferedReader(InputStreamReader(connection.errorStream))
            val builder = StringBuilder()
            try {
                while (true) {
                    val s = reader.readLine() ?: break
                    builder.append(s)
                    builder.append('\n')
                }
            } finally {
                try {
                    reader.close()
                } catch (e: Exception) {
                }
            }
            return builder.toString()
        }

        /**
         * Uses the application context, so the shared instance does not keep an activity alive.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): AppCallbacks {
            return getOrCreate(context.applicationContext)
        }

        /**
         * Returns the cached instance if one exists. Otherwise it builds one with the settings
         * constructor and stores it. Because the method is synchronized on the companion, two
         * threads cannot each create an instance.
         */
        @Synchronized
        @JvmStatic
        fun getOrCreate(context: Context): AppCallbacks {
            val current = instance
            if (current != null) return current
            return AppCallbacks(context).also { instance = it }
        }
    }

    /**
     * Builds slot contents from the kind alone. Kind 8 leaves both slots null. Kind 26 gets two
     * TreeMaps, which evaluateRules walks in ascending key order. Kind 27 gets two Rects. Every
     * other kind gets an AtomicReference and an empty CompactMap, which cacheEntry uses as its map
     * and lock.
     */
    constructor(kindValue: Int) : this(kindValue, null, null, false) {
        when (kindValue) {
            8 -> return
            26 -> {
                primary = TreeMap<Any, Any>()
                secondary = TreeMap<Any, Any>()
                return
            }
            27 -> {
                primary = Rect()
                secondary = Rect()
                return
            }
            else -> {
                primary = AtomicReference<Any?>()
                secondary = CompactMap<Any?, Any?>(0)
                return
            }
        }
    }

    /**
     * Kind 24 pairs the JSON factory with the Payload class, which is the layout parseIdToken
     * reads. Every other kind pairs the factory with an empty HashSet.
     */
    constructor(factory: JsonCodecFactory, kindValue: Int) : this(kindValue, null, null, false) {
        when (kindValue) {
            24 -> {
                secondary = JsonWebToken.Payload::class.java
                primary = factory
            }
            else -> {
                secondary = HashSet<Any?>()
                primary = factory
            }
        }
    }

    /**
     * Kind 0 settings instance: primary is the store and secondary is the saved account as read at
     * construction time.
     */
    constructor(context: Context) : this(0, null, null, false) {
        val settingsStore = SettingsStore.obtain(context)
        primary = settingsStore
        secondary = settingsStore.savedAccount()
        val s = settingsStore.read("defaultGoogleSignInAccount")
        // With no default account stored, the options lookup is skipped entirely.
        if (TextUtils.isEmpty(s)) {
            return
        }
        // The options are stored under a key built from "googleSignInOptions" and the account
        // value. A malformed JSON value is ignored, and the parsed result is not kept.
        val s1 = settingsStore.read(SettingsStore.keyFor("googleSignInOptions", s))
        if (s1 != null) {
            try {
                GoogleSignInOptions.zab(s1)
            } catch (e: JSONException) {
            }
        }
    }

    /**
     * Kind 28 network loader: primary is the URL string used by fetchLottieResult and
     * parseResponse, and secondary is the cache that writes the temp files.
     */
    constructor(context: Context, url: String) : this(28, null, null, false) {
        primary = url
        secondary = LottieNetworkCache(context.applicationContext, url)
    }

    /**
     * Kind 11 insets dispatcher: the Rect is reused as scratch storage by onApplyWindowInsets on
     * every call.
     */
    constructor(pager: ViewPager) : this(11, null, null, false) {
        secondary = pager
        primary = Rect()
    }

    /**
     * Swaps the argument order for the primary constructor, so first lands in primary and second
     * in secondary.
     */
    constructor(first: Any?, kindValue: Int, second: Any?) : this(kindValue, second, first, false)

    /**
     * Kind 25: secondary holds the URL and primary holds the request factory.
     */
    constructor(url: String, requestFactory: RequestFactory, logger: AppLogger) : this(25, null, null, false) {
        secondary = url
        primary = requestFactory
    }

    /**
     * Kind 23 glyph checker: hasGlyph reads the checker from secondary to get its paint.
     */
    constructor(repository: SharedHandle, spanFactory: EmojiSpanFactory, glyphChecker: DefaultGlyphChecker) :
        this(23, null, null, false) {
        primary = repository
        secondary = glyphChecker
    }

    /**
     * Kind 9 trimmer: primary holds the strategy array tried first, and secondary holds the
     * middle-out fallback.
     */
    constructor(strategies: Array<StackTraceTrimmer>) : this(9, null, null, false) {
        primary = strategies
        secondary = MiddleOutTrimmer()
    }

    /**
     * Seek start and stop need no action. Only progress changes are handled.
     */
    override fun onSeekStart(bar: IndicatorSeekBar?) {}

    override fun onSeekStop(bar: IndicatorSeekBar?) {}

    /**
     * Kind 10 asks for notification permission on API 33 and above. Below that it opens the app
     * notification settings screen. Every other kind finishes a switch change on the habit editor.
     */
    override fun execute() {
        when (kind) {
            10 -> {
                val activity: Context = primary as BaseActivity
                if (Build.VERSION.SDK_INT >= 33) {
                    // The permission result is routed back through a CallbackDispatcher wrapping
                    // the secondary slot, using a nested instance of kind 4 whose onGranted and
                    // onDenied invoke that dispatcher.
                    val e = CallbackDispatcher(4, secondary as c1_2)
                    val request = SharedHandle(activity)
                    request.permission("android.permission.POST_NOTIFICATIONS")
                    request.request(AppCallbacks(e, 4, activity))
                } else {
                    val intent = Intent()
                    // API 26 and above identify the app by package through the platform extra.
                    // Older releases use the "app_package" and "app_uid" extras instead.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                    } else {
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("app_package", activity.packageName)
                        intent.putExtra("app_uid", activity.applicationInfo.uid)
                    }
                    // The settings intent is started from a plain Context, so a new-task flag is
                    // set.
                    intent.flags = 268435456
                    activity.startActivity(intent)
                }
            }
            else -> {
                val result1 = primary as VelleNoV2Activity
                val viewModel = result1.viewModel
                // The view model flag is cleared before the switch is touched, even when the
                // change was already handled.
                val j = viewModel.targetEnabled
                j.set(java.lang.Boolean.FALSE)
                val listener = secondary as SwitchChange
                // handled makes the switch update run at most once per SwitchChange. cancel sets
                // the same flag.
                if (listener.handled) {
                    return
                }
                listener.handled = true
                val switchView = listener.switchView as SwitchButton
                val isChecked: Boolean = switchView.checked
                val target: Boolean = listener.targetChecked
                // When the switch already shows the target state only a redraw is posted.
                // Otherwise changed is recorded and the switch is toggled.
                if (target == isChecked) {
                    switchView.postInvalidate()
                } else {
                    listener.changed = true
                    if (target == isChecked) {
                        switchView.postInvalidate()
                    } else {
                        switchView.toggle(true, true)
                    }
                }
            }
        }
    }

    /**
     * Kind 10 passes false to the held object. Every other kind marks the pending switch change as
     * handled, so a later execute returns early.
     */
    override fun cancel() {
        when (kind) {
            10 -> {
                (secondary as c1_2?)?.o(false)
            }
            else -> {
                (secondary as SwitchChange).handled = true
            }
        }
    }

    /**
     * Copies the seek progress into the view model's range value, then rebuilds the hint text from
     * that progress and the view model's coin text.
     */
    override fun onProgressChanged(seekParams: SeekState) {
        val progress = seekParams.progress
        ((primary as HabitsEditViewModel).randomRangeValue).set(progress)
        val str = android.support.v4.media.session.a_2.y(progress, (primary as HabitsEditViewModel).coinsText.get() as String?)
        (secondary as HabitFormBinding).hintText.text = str
    }

    /**
     * Returns traces of 1024 elements or fewer unchanged. Longer traces go through the strategy
     * array and return as soon as one result fits. If the result is still too long, it goes to the
     * middle-out trimmer. A 3000-element trace that a strategy cuts to 900 is returned after that
     * strategy.
     */
    override fun trimStackTrace(elements: Array<out StackTraceElement>): Array<out StackTraceElement> {
        var elements1 = elements
        if (elements1.size <= 1024) {
            return elements1
        }
        val strategies = primary as Array<StackTraceTrimmer>
        for (i1 in 0..0) {
            elements1 = strategies[i1].trimStackTrace(elements1)
            if (elements1.size <= 1024) {
                return elements1
            }
        }
        // Fall back to the middle-out trimmer when the strategies could not shrink the trace enough.
        return if (elements1.size > 1024) (secondary as MiddleOutTrimmer).trimStackTrace(elements1) else elements1
    }

    /**
     * Creates an empty marker file named by the primary string inside the store's directory. An
     * IOException is only logged. createNewFile returns false without error when the file already
     * exists.
     */
    fun createMarkerFile() {
        val str = primary as String
        try {
            val c2 = secondary as FileStore
            File(c2.b, str).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $str", e)
        }
    }

    /**
     * Kind 3 backs the backup screen. A permanent denial shows a toast and opens the permission
     * settings screen with request code 1025. A plain denial only shows a toast. Other kinds do
     * the same but report false to the CallbackDispatcher in primary, after opening settings where
     * needed.
     */
    override fun onDenied(list: ArrayList<*>, neverAskAgain: Boolean) {
        when (kind) {
            3 -> {
                if (neverAskAgain) {
                    val handler = ToastHelper.mainHandler
                    val msg = AppUtils.getAppString(2132018047)
                    ToastHelper.showInfo(msg, false)
                    val activity = secondary as GoogleBackupActivity
                    activity.startActivityForResult(PermissionIntents.settingsIntent(activity, list), 1025)
                } else {
                    val handler = ToastHelper.mainHandler
                    val msg2 = AppUtils.getAppString(2132018048)
                    ToastHelper.showInfo(msg2, false)
                }
            }
            else -> {
                val n1 = primary as CallbackDispatcher
                if (neverAskAgain) {
                    val handler = ToastHelper.mainHandler
                    val msg = AppUtils.getAppString(2132018047)
                    ToastHelper.showInfo(msg, false)
                    SharedHandle.startSettings(secondary as BaseActivity, list)
                    n1.invoke(false)
                } else {
                    val handler = ToastHelper.mainHandler
                    val msg = AppUtils.getAppString(2132018048)
                    ToastHelper.showInfo(msg, false)
                    n1.invoke(false)
                }
            }
        }
    }

    /**
     * Kind 3 runs the Runnable in primary only when every permission was granted. Otherwise it
     * shows a toast. Other kinds report true or false to the dispatcher in primary, with a toast
     * on a partial grant.
     */
    override fun onGranted(list: ArrayList<*>, allGranted: Boolean) {
        when (kind) {
            3 -> {
                if (allGranted) {
                    (primary as Runnable).run()
                } else {
                    val handler = ToastHelper.mainHandler
                    val msg = AppUtils.getAppString(2132018048)
                    ToastHelper.showInfo(msg, false)
                }
            }
            else -> {
                val n1 = primary as CallbackDispatcher
                if (allGranted) {
                    n1.invoke(true)
                } else {
                    val handler = ToastHelper.mainHandler
                    val msg = AppUtils.getAppString(2132018048)
                    ToastHelper.showInfo(msg, false)
                    n1.invoke(false)
                }
            }
        }
    }

    /**
     * Fetches the URL in primary with GET. It parses the body only when there is no error stream
     * and the status is 200. Any other response becomes a failed result carrying the status and
     * the error body. Exceptions raised while handling the response are wrapped into a failed
     * result rather than thrown. The connection is disconnected on every path.
     */
    @Throws(IOException::class)
    fun fetchLottieResult(): LottieResult {
        Diagnostics.debug()
        val str = primary as String
        val url = URL(str)
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        try {
            connection.connect()
            var finalizeResult: LottieResult
            finalizeResult = try {
                if (connection.errorStream == null && connection.responseCode == 200) {
                    val finalizeResult = parseResponse(connection)
                    Diagnostics.debug()
                    return finalizeResult
                }
                val error = readErrorStream(connection)
                return LottieResult(
                    IllegalArgumentException("Unable to fetch $str. Failed with ${connection.responseCode}\n$error"),
                )
            } catch (e: Exception) {
                LottieResult(e)
            }
            return finalizeResult
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Chooses zip or JSON handling from the Content-Type header, treating a missing header as
     * JSON. The switch on the hash is confirmed by an exact string comparison, so an unrelated
     * type whose hash collides still falls through to JSON. Both paths first copy the body into a
     * temp file in the cache, then load from that file and hand the result to finalize.
     */
    @Throws(IOException::class)
    fun parseResponse(connection: HttpURLConnection): LottieResult {
        var contentType = connection.contentType
        if (contentType == null) {
            contentType = "application/json"
        }
        val hc = contentType.hashCode()
        val str = primary as String
        val c = secondary as LottieNetworkCache
        // Only a zip content type takes the zip path; anything else is parsed as JSON.
        when (hc) {
            -1248325150 -> {
                if (contentType == "application/zip") {
                    Diagnostics.debug()
                    val fileExtension = FileExtension.ZIP
                    // The zip body is buffered to a temp file before unzipping, and the
                    // ZipInputStream is closed quietly whether or not loading succeeds.
                    val inputStream = c.writeTempFile(connection.inputStream, fileExtension)
                    val zis = ZipInputStream(FileInputStream(inputStream))
                    var v: LottieResult
                    try {
                        v = CompositionLoader.fromZipStream(zis, str)
                    } finally {
                        Streams.closeQuietly(zis)
                    }
                    return finalize(v, c, fileExtension)
                }
            }
            -43840953 -> {}
        }
        Diagnostics.debug()
        val fileExtension = FileExtension.JSON
        val inputStream = c.writeTempFile(connection.inputStream, fileExtension)
        val v = CompositionLoader.fromJsonStream(FileInputStream(File(inputStream.absolutePath)), str)
        return finalize(v, c, fileExtension)
    }

    /**
     * Only on a successful load, it renames the temp cache file to its final name by removing
     * every ".temp" substring from the absolute path. A failed rename only logs a warning, and the
     * loaded result is returned either way.
     */
    private fun finalize(v: LottieResult, c: LottieNetworkCache, fileType: FileExtension): LottieResult {
        if (v.value != null) {
            val result = LottieNetworkCache.cacheFileName(c.url as String, fileType, true)
            val result1 = File((c.context as Context).cacheDir, result)
            val absolutePath = result1.absolutePath
            val replace = absolutePath.replace(".temp", "")
            val result2 = File(replace)
            val success = result1.renameTo(result2)
            result2.toString()
            Diagnostics.debug()
            if (!success) {
                Diagnostics.warning("Unable to rename cache file ${result1.absolutePath} to ${result2.absolutePath}.")
            }
        }
        return v
    }

    /**
     * Kind 20 listens on the habit toggle view and every other kind on the wish toggle view. The
     * checked state is forwarded only while the view is not suppressing callbacks, so programmatic
     * updates can avoid firing the dispatcher.
     */
    override fun onToggle(checked: Boolean) {
        when (kind) {
            20 -> {
                if (!(primary as HabitComponentsToggleView).suppressCallbacks) {
                    (secondary as CallbackDispatcher).invoke(checked)
                }
            }
            else -> {
                if (!(primary as WishComponentsToggleView).suppressCallbacks) {
                    (secondary as CallbackDispatcher).invoke(checked)
                }
            }
        }
    }

    /**
     * Applies the insets to the pager first and stops if they were consumed. Otherwise it gives
     * each child page the same insets and keeps, per side, the smallest value any child returned.
     * For example, parent top 48 with children returning 48 and 0 yields top 0. The returned
     * insets carry those minimums.
     */
    override fun onApplyWindowInsets(view: View, k: InsetsSnapshot): InsetsSnapshot {
        val b1 = ViewInsets.onApplyInsets(view, k)
        if (b1.isConsumed()) {
            return b1
        }
        val b2 = b1.leftInset()
        // The Rect starts from the pager's own insets, so with no children the insets come back
        // unchanged.
        val c3 = primary as Rect
        c3.left = b2
        c3.top = b1.topInset()
        c3.right = b1.rightInset()
        c3.bottom = b1.bottomInset()
        val c2 = secondary as ViewPager
        val childCount = c2.childCount
        // Keep the smallest inset consumed by any child page.
        for (i1 in 0..<childCount) {
            val childAt = c2.getChildAt(i1)
            val childInsets = ViewInsets.dispatchInsets(childAt, b1)
            c3.left = Math.min(childInsets.leftInset(), c3.left)
            c3.top = Math.min(childInsets.topInset(), c3.top)
            c3.right = Math.min(childInsets.rightInset(), c3.right)
            c3.bottom = Math.min(childInsets.bottomInset(), c3.bottom)
        }
        return b1.withInsets(c3.left, c3.top, c3.right, c3.bottom)
    }

    /**
     * Decides once per rasterizer whether the paint can draw the text in start..end and stores the
     * answer on the rasterizer, so later calls only read the stored state. An emoji added after
     * the running SDK is reported as missing without measuring.
     */
    fun hasGlyph(text: CharSequence, start: Int, end: Int, emoji: androidx.emoji2.text.TypefaceEmojiRasterizer): Boolean {
        // 0 = not checked yet, 1 = no glyph, 2 = glyph available
        if (emoji.hasGlyph == 0) {
            val d2 = secondary as DefaultGlyphChecker
            val s: Short = emoji.sdkAdded
            val glyphFound = if (Build.VERSION.SDK_INT >= 23 || s <= Build.VERSION.SDK_INT) {
                val builderCache = DefaultGlyphChecker.b
                if (builderCache.get() == null) {
                    builderCache.set(StringBuilder())
                }
                // The shared builder is cleared before use, so text from an earlier call never
                // leaks into this check.
                val builder = builderCache.get() as StringBuilder
                builder.setLength(0)
                for (i in start..<end) {
                    builder.append(text[i])
                }
                val pt = d2.a
                val s1 = builder.toString()
                val boundsCache = PaintGlyphs.boundsPair
                // API 23 and above ask the paint directly. Older releases fall back to the width
                // and bounds heuristics below.
                if (Build.VERSION.SDK_INT >= 23) {
                    PaintApi23.hasGlyph(pt, s1)
                } else {
                    val length = s1.length
                    // A single whitespace character counts as drawable without measuring.
                    if (length == 1 && Character.isWhitespace(s1[0])) {
                        true
                    } else {
                        val replacementWidth = pt.measureText("\uDB3F\uDFFD")
                        val mWidth = pt.measureText("m")
                        val textWidth = pt.measureText(s1)
                        var b1 = false
                        // Zero width means nothing would be drawn, so the glyph counts as missing.
                        if (textWidth == 0.0f) {
                            b1 = false
                        } else {
                            var p1 = false
                            // A multi-code-point sequence wider than two "m" widths, or at least
                            // as wide as its parts measured one by one, was not combined into one
                            // glyph, so it counts as missing.
                            if (s1.codePointCount(0, s1.length) > 1) {
                                if (textWidth > mWidth * 2.0f) {
                                    p1 = true
                                } else {
                                    var w = 0.0f
                                    var i1 = 0
                                    while (i1 < length) {
                                        val cp = s1.codePointAt(i1)
                                        val n = Character.charCount(cp)
                                        w += pt.measureText(s1, i1, i1 + n)
                                        i1 += n
                                    }
                                    if (textWidth >= w) {
                                        p1 = true
                                    }
                                }
                            }
                            if (p1) {
                                b1 = false
                            } else {
                                // When the width matches the fixed reference string, the text
                                // bounds are compared with that string's bounds, and the glyph
                                // counts as present only if they differ. Any other width counts as
                                // present.
                                b1 = if (textWidth == replacementWidth) {
                                    val pairCache = PaintGlyphs.boundsPair
                                    var r1 = pairCache.get() as ObjectPair?
                                    if (r1 == null) {
                                        r1 = ObjectPair(Rect(), Rect())
                                        pairCache.set(r1)
                                    } else {
                                        (r1.first as Rect).setEmpty()
                                        (r1.second as Rect).setEmpty()
                                    }
                                    val replacementBounds = r1.first as Rect
                                    pt.getTextBounds("\uDB3F\uDFFD", 0, 2, replacementBounds)
                                    val textBounds = r1.second
                                    pt.getTextBounds(s1, 0, length, textBounds as Rect)
                                    !replacementBounds.equals(textBounds)
                                } else {
                                    true
                                }
                            }
                        }
                        b1
                    }
                }
            } else {
                false
            }
            emoji.setHasGlyph(glyphFound)
        }
        return emoji.hasGlyph == 2
    }

    /**
     * Kind 1 submits a HabitJob with mode 0 and the Runnable in secondary. Kind 2 submits one with
     * mode 1 and the HabitCallback. Every other kind opens a two-button confirmation dialog on the
     * observer's activity, whose confirm action is an ActionRunnable of kind 19 built around this
     * instance.
     */
    fun showDialog() {
        when (kind) {
            1 -> {
                val task2 = secondary as Runnable
                val e0 = primary as HabitsEntity
                BackgroundExecutor.submit(HabitJob(e0, 0, task2))
            }
            2 -> {
                val callback = secondary as HabitCallback
                val habit = primary as HabitsEntity
                BackgroundExecutor.submit(HabitJob(habit, 1, callback))
            }
            else -> {
                val h = (secondary as HabitsObserver).activity
                val listener = ActionRunnable(19, this)
                val dlg = DialogHelper
                val title = AppUtils.getAppString(2132017491)
                val msg = AppUtils.getAppString(2132018347)
                val btn1 = AppUtils.getAppString(2132018346)
                val c1 = DisplayHelper.color(2131099733)
                val btn2 = AppUtils.getAppString(2132017468)
                dlg.showDialogWithDefaults(h, msg, title, btn1, c1, btn2, null, ClickListenerWrapper(listener, 2))
            }
        }
    }

    /**
     * On null settings it logs and returns the result of a_2.x(null) without sending cached
     * reports. Otherwise it logs the app exception events, sends reports on the executor in
     * primary, and then marks unsent reports as handled. Both paths return the same kind of
     * result.
     */
    override fun onSettingsReceived(result: Any?): AsyncResult {
        val appSettings = result as CrashSettings?
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return android.support.v4.media.session.a_2.x(null)
        }
        val holder = (secondary as BackgroundTaskCallable).source as c1_2
        CrashController.logAppExceptionEvents(holder.n as CrashController)
        val executorService = ((primary) as ExecutorService)
        (holder.n as CrashController).reportingCoordinator.sendReports(null, executorService)
        (holder.n as CrashController).unsentReportsHandled.trySetResult(null)
        return android.support.v4.media.session.a_2.x(null)
    }

    /**
     * Queries only the mime_type column of the document URI in secondary and returns true when it
     * equals the directory mime type. A failed query, including a null cursor, is logged and
     * returns false unless a type was already read. The cursor is closed on every path.
     */
    fun isDirectoryUri(): Boolean {
        val documentUri = secondary as Uri
        val contentResolver = (primary as GoogleBackupActivity).contentResolver
        var mimeType: String? = null
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(documentUri, arrayOf("mime_type"), null, null, null)
            if (cursor!!.moveToFirst() && !cursor.isNull(0)) {
                mimeType = cursor.getString(0)
            }
            return "vnd.android.document/directory" == mimeType
        } catch (e: Exception) {
            Log.w("DocumentFile", "Failed query: $e")
            return "vnd.android.document/directory" == mimeType
        } finally {
            cursor?.close()
        }
    }

    /**
     * Splits a token of the form header.payload.signature and requires exactly two dots. For
     * "aaa.bbb.ccc", header is "aaa", payload is "bbb", signature is "ccc", and the signed bytes
     * are the UTF-8 of "aaa.bbb". The header and payload are base64-decoded and parsed as JSON
     * with the factory in primary. The header must name an algorithm, and the payload is parsed
     * into the class held in secondary.
     */
    fun parseIdToken(str: String): SharedHandle {
        val headerDotPos = str.indexOf('.')
        val z = headerDotPos != -1
        Checks.checkArgument(z)
        val headerString = str.substring(0, headerDotPos)
        val headerBytes = AppUtils.decodeBase64(headerString)
        val startPayload = headerDotPos + 1
        val endPayload = str.indexOf('.', startPayload)
        val z2 = endPayload != -1
        Checks.checkArgument(z2)
        val startSig = endPayload + 1
        val indexOf3 = str.indexOf('.', startSig)
        // A third dot makes the argument check fail, so longer tokens are rejected.
        Checks.checkArgument(indexOf3 == -1)
        val payloadString = str.substring(startPayload, endPayload)
        val payloadBytes = AppUtils.decodeBase64(payloadString)
        val signature = AppUtils.decodeBase64(str.substring(startSig))
        val signedContent = str.substring(0, endPayload)
        val sharedConstant = com.google.api.client.util.Charsets.UTF_8
        val signedBytes = signedContent.toByteArray(StandardCharsets.UTF_8)
        val bais = ByteArrayInputStream(headerBytes)
        val factory = primary as JsonCodecFactory
        val jf = factory as GsonCodecFactory
        val reader = InputStreamReader(bais, StandardCharsets.UTF_8)
        val headerParser = GsonStreamParser(jf, StreamReader(reader))
        val aClass = JsonWebSignature.Header::class.java
        val headerObj = headerParser.parseAs(aClass) as JsonWebSignature.Header
        val alg = headerObj.algorithm
        val bool2 = if (alg != null) true else false
        Checks.checkArgument(bool2)

        val bais2 = ByteArrayInputStream(payloadBytes)
        val c1 = secondary as Class<*>
        val reader2 = InputStreamReader(bais2, StandardCharsets.UTF_8)
        val payloadParser = GsonStreamParser(jf, StreamReader(reader2))
        val payloadObj = payloadParser.parseAs(c1)
        return SharedHandle(headerObj, payloadObj as JsonWebToken.Payload?, signature, signedBytes)
    }

    /**
     * Kind 13 prints its two slots as lower and upper bounds. Every other kind uses the default
     * object string.
     */
    override fun toString(): String {
        return when (kind) {
            13 -> "Bounds{lower=${primary as InsetValues} upper=${secondary as InsetValues}}"
            else -> super.toString()
        }
    }

    /**
     * Stores the list under a key made from three classes, any of which may be null. It locks on
     * the map itself, so writers that sync on the same map are serialized. A repeated triple
     * replaces the earlier list.
     */
    fun cacheEntry(first: Class<*>?, second: Class<*>?, third: Class<*>?, list: List<*>?) {
        synchronized(secondary as CompactMap<Any?, Any?>) {
            val key = ClassTripleKey(first, second, third)
            (secondary as CompactMap<Any?, Any?>).put(key, list)
        }
    }

    /**
     * Releases the lock and then closes the channel, using the layout from createProcessLock. An
     * IOException is logged and not rethrown.
     */
    fun releaseLock() {
        try {
            val lock = secondary as FileLock
            lock.release()
            val channel = primary as FileChannel
            channel.close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Holds both this instance's monitor and the store's own lock while clearing. apply() writes
     * the empty preferences asynchronously. The cached account in secondary is dropped afterwards.
     */
    @Synchronized
    fun clearPreferences() {
        val thisStore = (primary) as SettingsStore
        val lock = thisStore.lock
        lock.lock()
        try {
            val prefs = thisStore.prefs
            prefs.edit().clear().apply()
        } finally {
            lock.unlock()
        }
        secondary = null
    }

    /**
     * Runs every rule in the first TreeMap in ascending key order, cloning state.b before each
     * one. The clone is restored when the outcome is not an h_2 (code -1) or its value is 2. Any
     * other code keeps the rule's changes. Rules in the second map then run without any rollback.
     * All rules receive the same wrapped state as their only argument.
     */
    fun evaluateRules(handle: SharedHandle, state: com.google.android.gms.internal.measurement.c_2) {
        val wrappedState = Q1_2(state)
        val firstRules = primary as TreeMap<Int, Any?>
        // Rules of the first map roll the state back unless they return a number other than 2.
        for (key in firstRules.keys) {
            val snapshot = state.b.clone()
            val outcome = (firstRules[key] as com.google.android.gms.internal.measurement.n)
                .b(handle, Collections.singletonList(wrappedState))
            var code = -1
            if (outcome is com.google.android.gms.internal.measurement.h_2) {
                code = Checks.toIntValue(outcome.c)
            }
            if (code != 2) {
                if (code != -1) {
                    continue
                }
            }
            state.b = snapshot
        }

        val secondRules = secondary as TreeMap<Int, Any?>
        for (key in secondRules.keys) {
            val outcome = (secondRules[key] as com.google.android.gms.internal.measurement.n)
                .b(handle, Collections.singletonList(wrappedState))
            if (outcome is com.google.android.gms.internal.measurement.h_2) {
                Checks.toIntValue(outcome.c)
            }
        }
    }
}
