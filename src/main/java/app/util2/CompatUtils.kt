/*
 * Collects Android compatibility and formatting helpers in a companion object, along with one
 * instance method that builds service clients. Several helpers choose a code path by
 * Build.VERSION.SDK_INT, mainly for locales, outlines, tinting, layered drawables and the status
 * bar. Some helpers call each other: updateResourcesLocale goes through setLocaleCompat, and
 * createEmojiConfig, parseSignInResult and startGoogleSignIn build on the sign-in and provider
 * classes they import. The companion's only field is the volatile authCache, and isEnoughFreeTimes
 * reads the shared Firebase Remote Config instance. createClient switches on the clientType given
 * to the constructor.
 */
package app.util2

import android.accounts.Account
import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView

import androidx.appcompat.widget.M_2
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.auth.F0_2
import com.google.android.gms.internal.auth.zzdh
import com.google.android.gms.internal.measurement.d1_2
import com.google.android.gms.internal.play_billing.p0_2
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.peldelin.todolist.plan.wish.feature.coin.CoinTypePickerActivity
import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity

import app.adapter.CalendarUtils
import app.adapter.LocaleListWrapper
import app.auth.LocaleListApi
import app.authapi.AuthApis
import app.authapi.ProxyOptions
import app.client.ModuleClient
import app.collections.ArrayBackedList
import app.common.ApiPreconditions
import app.common.ClientOptions
import app.connection.ConnectionListener
import app.core.DefaultExceptionMapper
import app.core.StackTraceTrimmer
import app.descriptors.ClassDescriptorBuilder
import app.descriptors.PrimitiveDescriptorKind
import app.descriptors.StructureKinds
import app.descriptors.StructuredDescriptor
import app.descriptors.TypeDescriptor
import app.dispatch.ListenerDispatch
import app.drawable.FixedSizeDrawable
import app.fragment.transition.PersonalizationConfigs
import app.habits.dao.CheckedChangeListener
import app.habits.dao.WishGroupDao
import app.heatmap.ModularHeatmapEntry
import app.mixed.AppCallbacks
import app.mixed.GoogleSignInApi
import app.mixed.GoogleSignInClientImpl
import app.outline.Outlines
import app.proxy.AuthProxyClient
import app.remoteclient.RemoteServiceClient
import app.remoteconfig.ParameterListener
import app.remoteconfig.RemoteConfigComponent
import app.service.BoundServiceClient
import app.signin.SignInClient
import app.signin.SignInResult
import app.signinclient.SignInServiceClient
import app.tasks.ResultTask
import app.tint.DrawableTintHelper
import app.util.ProviderFunction
import app.widget.ScrollableWidget

import kotlin.reflect.KClass

import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor

import org.json.JSONException

import java.util.Calendar
import java.util.Collections
import java.util.Locale

/**
 * clientType is fixed at construction and picks the branch createClient takes, so one instance
 * always builds the same kind of client.
 */
class CompatUtils(@JvmField val clientType: Int) {
    companion object {
        @Volatile
        @JvmField
        var authCache: zzdh? = null

        /**
         * Works on API levels before and after 24 because it chooses between the locale-list
         * setter and the single-locale setter.
         */
        @Suppress("DEPRECATION")
        fun setLocaleCompat(config: Configuration, locale: Locale) {
            if (Build.VERSION.SDK_INT >= 24) {
                // prepare runs on every call, before createLocaleList, on the API 24+ path.
                LocaleListApi.prepare()
                // Wraps the single locale in a one-element array, so the resulting list holds only
                // that locale.
                config.setLocales(LocaleListApi.createLocaleList(arrayOf(locale)))
            } else {
                config.setLocale(locale)
            }
        }

        /**
         * Picks the most capable setter for the running API level. Below Q the outline is left
         * untouched for a concave path.
         */
        fun setOutlinePath(outline: Outline, path: Path) {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    outline.setPath(path)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    // An IllegalArgumentException is swallowed here, so a rejected path leaves the
                    // outline as it was and the call does not throw.
                    try { outline.setConvexPath(path) } catch (e: IllegalArgumentException) { }
                }
                else -> {
                    // Below Q, only a convex path is passed on. Any other path is ignored without
                    // an error.
                    if (path.isConvex) {
                        outline.setConvexPath(path)
                    }
                }
            }
        }

        /**
         * A color of 0 means "remove tint", not "tint transparent". Pass a nonzero ARGB value to
         * tint.
         */
        fun tintDrawable(drawable: Drawable, color: Int) {
            val useTint = color != 0
            // API 21 alone takes the color-filter path with SRC_IN. All other levels go through
            // DrawableTintHelper.
            if (Build.VERSION.SDK_INT == 21) {
                if (useTint) {
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                } else {
                    // Clearing the filter undoes an earlier SRC_IN tint on API 21.
                    drawable.colorFilter = null
                }
            } else {
                if (useTint) {
                    DrawableTintHelper.setTint(drawable, color)
                } else {
                    // Passing a null tint list removes any tint set earlier through the helper.
                    DrawableTintHelper.setTintList(drawable, null)
                }
            }
        }

        /**
         * A requestCode of -1 starts the picker without waiting for a result. Any other value
         * delivers the result to onActivityResult with that code.
         */
        @JvmStatic
        fun startCoinTypePicker(activity: Activity, currentCoinUuid: String?, requestCode: Int) {
            val intent = Intent(activity, CoinTypePickerActivity::class.java).apply {
                // The extra is added only for a non-null uuid, so the picker cannot tell a null
                // argument from an absent one.
                if (currentCoinUuid != null) {
                    putExtra("extra_current_coin_uuid", currentCoinUuid)
                }
            }

            if (requestCode != -1) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }

        /**
         * Changes the configuration object held by resources, then pushes it back so the new
         * locale takes effect.
         */
        @Suppress("DEPRECATION")
        fun updateResourcesLocale(resources: Resources, locale: Locale) {
            val config = resources.configuration
            // setLocaleCompat edits config in place, and updateConfiguration below applies it.
            setLocaleCompat(config, locale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(config, resources.displayMetrics)
        }

        /**
         * Only checks for null. On failure it throws a NullPointerException whose message names
         * the key, for example "null value in entry: title=null".
         */
        fun requireEntryValue(value: Any?, key: String) {
            if (value == null) throw NullPointerException("null value in entry: $key=null")
        }

        // The library's own builder rejects blank names and names of built-in serializers.
        fun createSerialDescriptor(serialName: String, kind: PrimitiveDescriptorKind): SerialDescriptor =
            PrimitiveSerialDescriptor(serialName, kind)

        /**
         * Compares size elements of array starting at startIndex with other by equals. The caller
         * must keep startIndex + size inside array.
         */
        fun rangeEquals(array: Array<Any?>, startIndex: Int, size: Int, other: List<*>): Boolean {
            // A length mismatch returns false before any element is read, so an out-of-range slice
            // with a different size does not throw.
            if (size != other.size) return false
            for (i in 0 until size) {
                if (array[startIndex + i] != other[i]) return false
            }
            return true
        }

        /**
         * Formats a slice of array as "[a, b, c]". The capacity guess of 2 + size * 3 only sets
         * the starting buffer size.
         */
        fun collectionToString(array: Array<Any?>, startIndex: Int, size: Int, owner: ArrayBackedList<*>): String {
            return buildString(2 + size * 3) {
                append('[')
                for (i in 0 until size) {
                    if (i > 0) append(", ")
                    val element = array[startIndex + i]
                    // The identity check stops a list that contains itself from recursing forever
                    // through its own toString.
                    if (element === owner) append("(this Collection)") else append(element)
                }
                append(']')
            }
        }

        /**
         * Runs builderAction on a fresh builder and then reads the element count, so the
         * descriptor counts every element the lambda added.
         */
        fun buildClassDescriptor(serialName: String, vararg typeParameters: TypeDescriptor, builderAction: (ClassDescriptorBuilder) -> Unit): StructuredDescriptor {
            require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
            val builder = ClassDescriptorBuilder(serialName)
            // builderAction must finish before elements.size is read on the next line. Reading it
            // earlier would give 0.
            builderAction(builder)
            return StructuredDescriptor(serialName, StructureKinds.CLASS_KIND, builder.elements.size, typeParameters.toList(), builder)
        }

        /**
         * Same flow as buildClassDescriptor, but for any structure kind except class.
         */
        fun buildStructuredDescriptor(serialName: String, kind: d1_2, vararg typeParameters: TypeDescriptor, builder: (ClassDescriptorBuilder) -> Unit): StructuredDescriptor {
            require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
            // A class kind is rejected here, so callers must use the class builder for it.
            require(kind != StructureKinds.CLASS_KIND) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
            val builderInstance = ClassDescriptorBuilder(serialName)
            builder(builderInstance)
            return StructuredDescriptor(serialName, kind, builderInstance.elements.size, typeParameters.toList(), builderInstance)
        }

        /**
         * Turns a map of day keys to counts into heatmap entries with levels from 1 to 3, by
         * comparing each day's count with the target spread over the period that timeFilter picks.
         * Entries keep the key order of counts.
         */
        fun buildStatisticsList(
            counts: SparseIntArray,
            timeFilter: Int,
            target: Int,
            periodValue: Int
        ): ArrayList<ModularHeatmapEntry> {
            val entries = ArrayList<ModularHeatmapEntry>(counts.size())
            // Month lengths are cached by y * 100 + m, so each month's Calendar lookup runs once
            // per call.
            val daysInMonthCache = HashMap<Int, Float>()
            // One Calendar comes from calendarRef and is reused for every month lookup in this
            // call.
            val calendarRef = com.bumptech.glide.e_2.w(ProviderFunction(8))

            // Filters 1, 2 and 3 have a fixed period length, so their per-day target is computed
            // once before the loop.
            val isFixedNorm = timeFilter == 1 || timeFilter == 2 || timeFilter == 3
            val periodNorm = when (timeFilter) {
                1 -> 1.0f
                2 -> 7.0f
                // periodValue is raised to at least 1, so a zero or negative period cannot cause a
                // divide by zero.
                3 -> maxOf(periodValue.toFloat(), 1.0f)
                else -> 1.0f
            }
            // Example: timeFilter 2 with target 14 gives 14 / 7 = 2 per day.
            val fixedTarget = if (isFixedNorm && periodNorm > 0f) target / periodNorm else 1.0f

            for (i in 0 until counts.size()) {
                // Keys are encoded as yyyyMMdd
                val dayInt = counts.keyAt(i)
                val count = counts.valueAt(i)
                // Integer division and modulo split the packed key: / 10000 gives the year, (/
                // 100) % 100 the month, and % 100 the day.
                val y = dayInt / 10000
                val m = (dayInt / 100) % 100
                val d = dayInt % 100

                // Filter 4 skips the ratio and marks every day with data at the top level, 3.
                if (timeFilter == 4) {
                    entries.add(ModularHeatmapEntry(y, m, d, 3))
                    continue
                }

                val targetValue = if (isFixedNorm) {
                    fixedTarget
                } else {
                    // For filters other than 1 to 6, days is 1, so the target applies to a single
                    // day.
                    val days = when (timeFilter) {
                        5 -> {
                            val monthKey = y * 100 + m
                            // Example: a key in February of a leap year gives 29 days, so a target
                            // of 58 gives 2 per day.
                            daysInMonthCache.getOrPut(monthKey) {
                                val calendar = calendarRef.value as Calendar
                                calendar.set(Calendar.YEAR, y)
                                // The day is set to 1 so that month-end days cannot spill over
                                // when the month changes.
                                calendar.set(Calendar.DAY_OF_MONTH, 1)
                                calendar.set(Calendar.MONTH, m - 1)
                                calendar.getActualMaximum(Calendar.DAY_OF_MONTH).toFloat()
                            }
                        }
                        6 -> {
                            // Gregorian rule: a year divisible by 100 is a leap year only if it is
                            // also divisible by 400.
                            val isLeap = (y % 4 == 0 && y % 100 != 0) || (y % 400 == 0)
                            if (isLeap) 366.0f else 365.0f
                        }
                        else -> 1.0f
                    }
                    // The days > 0 guard falls back to a target of 1.0 instead of dividing by
                    // zero.
                    if (days > 0f) target / days else 1.0f
                }

                val ratio = count / targetValue
                // Example: a count of 3 against a per-day target of 2 gives a ratio of 1.5, so
                // level 3. A count of 1 gives 0.5, so level 2. Anything lower gives level 1.
                val level = when {
                    ratio >= 1.0f -> 3
                    ratio >= 0.5f -> 2
                    else -> 1
                }
                entries.add(ModularHeatmapEntry(y, m, d, level))
            }
            return entries
        }

        /**
         * Removes the stored message for one widget. An invalid widget id does nothing.
         */
        fun clearWidgetMessage(context: Context, appWidgetId: Int) {
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return
            // The application context is used so that a short-lived Activity context is not kept.
            val appContext = context.applicationContext
            val key = CalendarUtils.buildKey(appWidgetId, "message_")
            val prefs = appContext.getSharedPreferences("plan_list_widget_message_state", Context.MODE_PRIVATE)
            // commit writes synchronously, so the key is gone from storage when this returns.
            // apply would return before the write.
            prefs.edit().run {
                remove(key)
                commit()
            }
        }

        /**
         * Stacks top over bottom, scaled to fit inside bottom. If either drawable is null, the
         * other one is returned as it is.
         */
        fun layerDrawables(bottom: Drawable?, top: Drawable?, widthDp: Int, heightDp: Int): Drawable? {
            if (bottom == null) return top
            if (top == null) return bottom

            // View.NO_ID (-1) means "not given", so the top drawable's intrinsic size is used
            // instead.
            var bitmapWidth = if (widthDp != View.NO_ID) widthDp else top.intrinsicWidth
            var bitmapHeight = if (heightDp != View.NO_ID) heightDp else top.intrinsicHeight
            // If top also reports -1 (no intrinsic size), bottom's size is used.
            if (bitmapWidth == -1) bitmapWidth = bottom.intrinsicWidth
            if (bitmapHeight == -1) bitmapHeight = bottom.intrinsicHeight

            // Scales down keeping the aspect ratio. Example: bottom 100x100 with a requested
            // 200x100 gives a ratio of 2.0 ≥ 1.0, so the result is 100x50.
            if (bitmapWidth > bottom.intrinsicWidth || bitmapHeight > bottom.intrinsicHeight) {
                val aspectRatio = bitmapWidth.toFloat() / bitmapHeight.toFloat()
                val bottomRatio = bottom.intrinsicWidth.toFloat() / bottom.intrinsicHeight.toFloat()
                if (aspectRatio >= bottomRatio) {
                    bitmapWidth = bottom.intrinsicWidth
                    bitmapHeight = (bitmapWidth / aspectRatio).toInt()
                } else {
                    bitmapHeight = bottom.intrinsicHeight
                    bitmapWidth = (bitmapHeight * aspectRatio).toInt()
                }
            }

            // From API 23 on, the layer size and gravity can be set on LayerDrawable, which the
            // M_2 calls handle.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val layerDrawable = LayerDrawable(arrayOf(bottom, top))
                M_2.p(layerDrawable, bitmapWidth, bitmapHeight)
                M_2.o(layerDrawable)
                layerDrawable
            } else {
                // Before API 23, top is wrapped at a fixed size and centred with equal insets.
                val topFixed = FixedSizeDrawable(top, bitmapWidth, bitmapHeight).drawable
                val drawable = LayerDrawable(arrayOf(bottom, topFixed))
                // For a 100x100 bottom and a 100x50 top, the insets are 0 on the sides and 25 on
                // the top and bottom. Math.max keeps them from going negative.
                val insetLeft = Math.max((bottom.intrinsicWidth - bitmapWidth) / 2, 0)
                val insetTop = Math.max((bottom.intrinsicHeight - bitmapHeight) / 2, 0)
                drawable.setLayerInset(1, insetLeft, insetTop, insetLeft, insetTop)
                drawable
            }
        }

        /**
         * Returns the views whose on-screen rectangle contains (x, y). The coordinates must be
         * window coordinates, because bounds come from getLocationInWindow.
         */
        fun findViewsAtPoint(views: ArrayList<View>, x: Float, y: Float): ArrayList<View> {
            val result = ArrayList<View>(views.size)
            // Walking backwards puts later list entries first in the result.
            for (i in views.size - 1 downTo 0) {
                val view = views[i]
                val rect = Rect()
                val location = IntArray(2)
                view.getLocationInWindow(location)
                val left = location[0]
                val top = location[1]
                rect.set(left, top, left + view.width, top + view.height)
                // x and y are truncated to Int before the test, and the right and bottom edges are
                // exclusive in Rect.contains.
                if (rect.contains(x.toInt(), y.toInt())) result.add(view)
            }
            return result
        }

        /**
         * Builds an emoji font config only if a system-installed provider answers the emoji font
         * intent. Otherwise it returns null.
         */
        fun createEmojiConfig(context: Context): androidx.emoji2.text.FontRequestEmojiCompatConfig? {
            // The signature reader is chosen by API level, with 28 as the split.
            val apiSignatureUtil: StackTraceTrimmer = if (Build.VERSION.SDK_INT >= 28) {
                androidx.emoji2.text.c_2()
            } else {
                StackTraceTrimmer()
            }

            val packageManager = context.packageManager
            android.support.v4.media.session.a_2.k(packageManager, "Package manager required to locate emoji font provider")
            val fontRequest = Intent("androidx.content.action.LOAD_EMOJI_FONT")

            // Only a provider from a system app is accepted
            var resolveInfo: ProviderInfo? = null
            // Takes the first matching provider whose app has FLAG_SYSTEM. Providers from other
            // apps are skipped.
            for (info in packageManager.queryIntentContentProviders(fontRequest, 0)) {
                val providerInfo = info.providerInfo
                if (providerInfo != null) {
                    val appInfo = providerInfo.applicationInfo
                    if (appInfo != null && (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                        resolveInfo = providerInfo
                        break
                    }
                }
            }

            // With no provider found, the result is null and no FontRequest is built.
            val checkedConfig = if (resolveInfo != null) {
                try {
                    val authority = resolveInfo.authority
                    val packageName = resolveInfo.packageName
                    // Each signing certificate is stored as raw bytes for the FontRequest
                    // certificate check.
                    val signatures: Array<Signature> = apiSignatureUtil.getSignatures(packageManager, packageName)
                    val certificates = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        certificates.add(signature.toByteArray())
                    }
                    // All certificates go into a single inner list, which means one set of
                    // certificates.
                    val signingCerts = listOf(certificates)
                    androidx.core.provider.FontRequest(authority, packageName, "emojicompat-emoji-font", signingCerts)
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else null

            return checkedConfig?.let { androidx.emoji2.text.FontRequestEmojiCompatConfig(context, it) }
        }

        /**
         * Returns null for a null drawable. Without a tint list it returns the same instance,
         * mutated only when forceMutate is set.
         */
        fun tintDrawableWithList(
            drawable: Drawable?,
            tintList: ColorStateList?,
            tintMode: PorterDuff.Mode?,
            forceMutate: Boolean
        ): Drawable? {
            if (drawable == null) return null

            if (tintList != null) {
                // This path returns a new object from p0_2.O after mutate, not the drawable passed
                // in.
                val wrapped = p0_2.O(drawable).mutate()
                if (tintMode != null) {
                    DrawableTintHelper.setTintMode(wrapped, tintMode)
                }
                return wrapped
            } else {
                // mutate is called for its side effect, so the original reference is returned.
                if (forceMutate) drawable.mutate()
                return drawable
            }
        }

        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int {
            // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at
            // density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
            return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
        }

        /**
         * Renders the bytes as text in the style of C string escapes. Printable ASCII is kept,
         * common control characters get a letter escape, and everything else becomes a backslash
         * with three octal digits.
         */
        fun escapeProtoBytes(bytes: ByteString): String {
            return buildString(bytes.size()) {
                for (i in 0 until bytes.size()) {
                    val byte = bytes.byteAt(i).toInt()
                    when (byte) {
                        // 92 is the backslash itself. It is doubled so it cannot be read as the
                        // start of an escape.
                        92 -> append("\\\\")
                        '\''.code -> append("\\'")
                        7 -> append("\\a")
                        8 -> append("\\b")
                        9 -> append("\\t")
                        10 -> append("\\n")
                        11 -> append("\\v")
                        12 -> append("\\f")
                        13 -> append("\\r")
                        34 -> append("\\\"")
                        else -> {
                            // 32 to 126 is the printable ASCII range. A byte above 127 comes
                            // through toInt as negative, so it falls through to the octal branch.
                            if (byte >= 32 && byte <= 126) {
                                append(byte.toChar())
                            } else {
                                // Non-printable bytes are written as a three-digit octal escape
                                append('\\')
                                // The masks read the low 8 bits even for a negative Int. Byte 200
                                // (-56 signed) gives the digits 3, 1, 0, so the output is "\310".
                                append((((byte ushr 6) and 3) + 48).toChar())
                                append((((byte ushr 3) and 7) + 48).toChar())
                                append(((byte and 7) + 48).toChar())
                            }
                        }
                    }
                }
            }
        }

        /**
         * Appends scrollable descendants to result, depth first, in child order.
         */
        fun collectScrollableViews(parent: ViewGroup, result: ArrayList<View>) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                // A child that is not VISIBLE is skipped together with its whole subtree.
                if (child.visibility == View.VISIBLE) {
                    // ScrollableWidget is matched along with the platform scroll containers,
                    // ViewPager and WebView.
                    if (child is ScrollView ||
                        child is HorizontalScrollView ||
                        child is AbsListView ||
                        child is ViewPager ||
                        child is WebView ||
                        child is ScrollableWidget) {
                        result.add(child)
                    }
                    // Recursion also enters scrollable containers, so nested scrollables appear
                    // after their parent.
                    if (child is ViewGroup) {
                        collectScrollableViews(child, result)
                    }
                }
            }
        }

        /**
         * Returns a state set that contains state_checked, copying the array when it has to
         * change. The argument itself is never modified.
         */
        fun withCheckedState(current: IntArray): IntArray {
            var existingStateIndex = -1
            for (i in current.indices) {
                val value = current[i]
                // If state_checked is already present, the same array is returned with no copy.
                if (value == android.R.attr.state_checked) return current
                // The scan stops at the first 0 slot, so an entry after that slot is not checked.
                if (value == 0) { existingStateIndex = i; break }
            }
            // Example: [a, 0, 0] becomes a copy [a, checked, 0]. [a, b] with no free slot becomes
            // [a, b, checked].
            return if (existingStateIndex != -1) {
                current.clone().also { it[existingStateIndex] = android.R.attr.state_checked }
            } else {
                val appended = current.copyOf(current.size + 1)
                appended[current.size] = android.R.attr.state_checked
                appended
            }
        }

        /**
         * Returns the cached account from the AppCallbacks singleton, or null if none is stored.
         */
        fun getSignedInAccount(application: Application): GoogleSignInAccount? {
            val apiHelper = AppCallbacks.getInstance(application)
            // The read holds the instance's own lock, so it does not interleave with writers that
            // lock the same object.
            val secondaryResult = synchronized(apiHelper) { apiHelper.secondary as GoogleSignInAccount? }
            return secondaryResult
        }

        /**
         * Mirrors setLocaleCompat: from API 24 on it reads the locale list, and earlier it reads
         * the single deprecated field.
         */
        fun getConfigLocale(config: Configuration): Locale {
            return if (Build.VERSION.SDK_INT >= 24) {
                LocaleListWrapper.toLocale(config.locales)
            } else {
                config.locale
            }
        }

        /**
         * Turns a sign-in result Intent into a ResultTask: a_2.x with the account on success,
         * otherwise a_2.w with an exception built from the status.
         */
        fun parseSignInResult(data: Intent?): ResultTask {
            val signInClient = GoogleSignInApi.clientKey
            val defaultStatus = Status.RESULT_INTERNAL_ERROR
            // A null Intent is reported as RESULT_INTERNAL_ERROR.
            val signInResult = if (data == null) {
                SignInResult(null, defaultStatus)
            } else {
                val status = data.getParcelableExtra<Status>("googleSignInStatus")
                val account = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                // An account in the extras counts as success, whatever status extra is present.
                if (account != null) {
                    SignInResult(account, Status.RESULT_SUCCESS)
                } else {
                    // When the status extra is also missing, the result falls back to the
                    // internal-error status.
                    SignInResult(null, status ?: defaultStatus)
                }
            }

            val resultStatus = signInResult.status
            // Status codes at or below zero count as success, and the account must also be
            // present.
            if (resultStatus.statusCode <= 0) {
                val account = signInResult.account
                if (account != null) {
                    return android.support.v4.media.session.a_2.x(account)
                }
            }
            // Every other case, including success without an account, ends in a failure task.
            return android.support.v4.media.session.a_2.w(ApiPreconditions.exceptionFromStatus(resultStatus))
        }

        /**
         * True only if every requested scope is among the granted ones. With no scopes given, it
         * returns true.
         */
        fun hasAllScopes(account: GoogleSignInAccount, vararg scopes: Scope): Boolean {
            val set = HashSet<Scope>()
            Collections.addAll(set, *scopes)
            // Copying into HashSet makes containsAll a hash lookup for each scope.
            return HashSet(account.grantedScopes).containsAll(set)
        }

        /**
         * Does nothing unless the root background is a ColorDrawable. Other backgrounds leave the
         * window as it is.
         */
        fun applyImmersiveStatusBar(activity: Activity, rootView: View, lightStatusBar: Boolean) {
            val background = rootView.background
            if (background is ColorDrawable) {
                val color = background.color
                val sdkInt = Build.VERSION.SDK_INT
                if (color != Color.TRANSPARENT) {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    // Resetting visibility to 0 clears every earlier flag, including
                    // light-status-bar, before it is set again below.
                    activity.window.decorView.systemUiVisibility = 0
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    activity.window.statusBarColor = color
                } else {
                    // A transparent background lets the layout extend under the status bar
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    // The existing flags are kept and the layout flags are ORed in, so the content
                    // draws under the bar.
                    val flags = activity.window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    activity.window.decorView.systemUiVisibility = flags
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    activity.window.statusBarColor = color
                }

                // The light-status-bar flag exists only from API 23 (M). It is set or cleared to
                // match lightStatusBar.
                if (sdkInt >= Build.VERSION_CODES.M) {
                    var flags = activity.window.decorView.systemUiVisibility
                    flags = if (lightStatusBar) {
                        flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                    activity.window.decorView.systemUiVisibility = flags
                }
            }
        }

        /**
         * Compares hadAddTimes with a limit read as a string from Remote Config under freeTimeKey.
         * It returns true while the count is still below that limit.
         */
        fun isEnoughFreeTimes(hadAddTimes: Int, freeTimeKey: String): Boolean {
            Log.i(
                "lpfirebase",
                "isEnoughFreeTiem targetKey:$freeTimeKey curHadAddTimes:$hadAddTimes"
            )
            // The Remote Config component is looked up from the default Firebase app's container.
            val firebaseApp = com.google.firebase.e_2.b()
            firebaseApp.a()
            val remoteConfig = (firebaseApp.d.a(RemoteConfigComponent::class.java) as RemoteConfigComponent).defaultInstance()
            val configData = remoteConfig.handler
            // A missing key makes getString throw JSONException, which is treated as "no active
            // value".
            val value = PersonalizationConfigs.parse(configData.activeConfig)?.let { config ->
                try {
                    config.values.getString(freeTimeKey)
                } catch (e: JSONException) {
                    null
                }
            }
            // Only a value found in the active config triggers the listener notifications.
            val configValue = if (value != null) {
                // Notify the listeners that an active value was read
                val activeContainer = PersonalizationConfigs.parse(configData.activeConfig)
                if (activeContainer != null) {
                    // Holding the listeners lock keeps the set stable while each listener is
                    // queued on the executor.
                    synchronized(configData.listeners) {
                        for (listener in configData.listeners) {
                            configData.executor.execute(
                                ListenerDispatch(listener as ParameterListener, freeTimeKey, activeContainer, 3)
                            )
                        }
                    }
                }
                value
            } else {
                // Falls back to the default config, and then to "", with a warning when neither
                // has the key.
                PersonalizationConfigs.parse(configData.defaultConfig)
                    ?.let {
                        try {
                            it.values.getString(freeTimeKey)
                        } catch (e: JSONException) {
                            null
                        }
                    }
                    ?: run {
                        Log.w(
                            "FirebaseRemoteConfig",
                            "No value of type 'String' exists for parameter key '$freeTimeKey'."
                        )
                        ""
                    }
            }
            Log.i(
                "lpfirebase",
                "isEnoughFreeTiem maxFreeTimesStr:$configValue"
            )
            // Only an all-digit string is parsed. "", "abc" or "-1" fall back to a limit of 5.
            val maxFreeTimes: Int = if (configValue.matches(
                    Regex(
                        "^\\d+$",
                    )
                )
            ) configValue.toInt() else 5
            Log.i(
                "lpfirebase",
                "isEnoughFreeTiem maxTimes:$maxFreeTimes"
            )
            // Example: with a limit of 3, 2 earlier adds return true and 3 return false.
            return if (hadAddTimes >= maxFreeTimes) {
                Log.i("lpfirebase", "isEnoughFreeTiem false")
                false
            } else {
                Log.i("lpfirebase", "isEnoughFreeTiem true")
                true
            }
        }

        /**
         * Standard HTTP 2xx check, with both ends inclusive: 204 is true and 300 is false.
         */
        fun isSuccessCode(code: Int): Boolean {
            return code in 200..299
        }

        /**
         * Builds Google Sign-In options from the scopes and the account's email, then starts the
         * sign-in Intent for a result under requestCode.
         */
        fun startGoogleSignIn(activity: GoogleBackupActivity, requestCode: Int, account: GoogleSignInAccount, vararg scopes: Scope) {
            ApiPreconditions.checkNotNull(activity, "Please provide a non-null Activity")
            val scopeSet = HashSet<Scope>()
            // With no scopes, the options request no extra scopes.
            if (scopes.size > 0) {
                scopeSet.add(scopes[0])
                scopeSet.addAll(listOf(*scopes))
            }

            val email = account.email
            // An account name is set only when the email is non-empty. It is built with the
            // "com.google" account type.
            val accountHead = if (!TextUtils.isEmpty(email)) {
                ApiPreconditions.requireText(email)
                ApiPreconditions.requireNotEmpty(email)
                Account(email, "com.google")
            } else null

            // When both zae and zad are requested, only zae is kept.
            if (scopeSet.contains(GoogleSignInOptions.zae) && scopeSet.contains(GoogleSignInOptions.zad)) {
                scopeSet.remove(GoogleSignInOptions.zad)
            }

            // Every collected scope is requested, and the account name is applied only when an
            // Account was built.
            val options = GoogleSignInOptions.Builder().apply { scopeSet.forEach { requestScopes(it) }; accountHead?.let { setAccountName(it.name) } }.build()
            val exceptionMapper = DefaultExceptionMapper()
            val looper = activity.mainLooper
            ApiPreconditions.checkNotNull(looper, "Looper must not be null.")
            // The settings pair the exception mapper with the activity's main looper, which was
            // checked above.
            val settings = com.google.android.gms.common.api.GoogleApi.Settings.Builder().setMapper(exceptionMapper).setLooper(looper).build()
            val signInApi = AuthApis.signInApi
            activity.startActivityForResult(
                SignInClient(activity, activity, signInApi, options, settings).signInIntent(),
                requestCode
            )
        }

        /**
         * Sets indices from (inclusive) up to until (exclusive) to null. Nothing happens when from
         * >= until.
         */
        fun clearRange(from: Int, until: Int, array: Array<Any?>) {
            for (i in from until until) {
                array[i] = null
            }
        }

        /**
         * Sets the process-wide default locale from the context's resources, so it affects later
         * Locale.getDefault calls everywhere in the process.
         */
        fun syncDefaultLocale(context: Context) {
            val config = context.resources.configuration
            // From API 24 (N) on, the whole locale list becomes the default. Earlier levels set
            // only the single locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.setDefault(config.locales)
            } else {
                @Suppress("DEPRECATION")
                Locale.setDefault(config.locale)
            }
        }
    }

    /**
     * Builds the client for this instance's clientType. The listener casts throw
     * ClassCastException if the listeners are not ConnectionListener.
     */
    fun createClient(
        context: Context, looper: Looper, clientSettings: WishGroupDao, apiOptions: Any?,
        connectedListener: com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, connectionFailedListener: com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
    ): com.google.android.gms.common.api.Api.Client {
        return when (clientType) {
            0 -> DialogCallback(
                context, looper, clientSettings, apiOptions as ClientOptions?,
                connectedListener as ConnectionListener, connectionFailedListener as ConnectionListener
            )
            1 -> BoundServiceClient(
                context, looper, 308, clientSettings,
                connectedListener as ConnectionListener, connectionFailedListener as ConnectionListener
            )
            2 -> ModuleClient(
                context, looper, clientSettings,
                connectedListener as ConnectionListener, connectionFailedListener as ConnectionListener
            )
            // Types 2, 3 and 13 build the same ModuleClient with identical arguments.
            3 -> ModuleClient(
                context, looper, clientSettings,
                connectedListener as ConnectionListener, connectionFailedListener as ConnectionListener
            )
            // Types 4, 5 and 6 use the constructor that takes extra numeric arguments, and pass
            // the listeners without casting.
            4 -> ModuleClient(
                context, looper, 149, clientSettings,
                connectedListener, connectionFailedListener, 1
            )
            5 -> ModuleClient(
                context, looper, 148, clientSettings,
                connectedListener, connectionFailedListener, 2
            )
            6 -> ModuleClient(
                context, looper, 117, clientSettings,
                connectedListener, connectionFailedListener, 3
            )
            7 -> RemoteServiceClient(
                context, looper, clientSettings,
                connectedListener as ConnectionListener, connectionFailedListener as ConnectionListener
            )
            8 -> {
                // The session id is read from clientSettings.insertAdapter and may be null.
                val sessionId = clientSettings.insertAdapter as Int?
                val bundle = Bundle()
                // Every sign-in option is given an explicit default, so the client receives a
                // complete bundle.
                bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", null)
                // The session id key is written only when one is present.
                if (sessionId != null) {
                    bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", sessionId)
                }
                bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false)
                bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false)
                bundle.putString("com.google.android.gms.signin.internal.serverClientId", null)
                bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true)
                bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false)
                bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null)
                bundle.putString("com.google.android.gms.signin.internal.logSessionId", null)
                bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false)
                SignInServiceClient(
                    context, looper, clientSettings, bundle,
                    connectedListener, connectionFailedListener
                )
            }

            // Type 9 never returns a client. It throws the exception that Outlines builds from
            // apiOptions.
            9 -> throw Outlines.exceptionFor(apiOptions)
            10 -> F0_2(
                context, looper, 224, clientSettings,
                connectedListener as ConnectionListener, connectionFailedListener as ConnectionListener
            )
            11 -> AuthProxyClient(
                context, looper, clientSettings, apiOptions as ProxyOptions?,
                connectedListener as ConnectionListener, connectionFailedListener as ConnectionListener
            )
            12 -> GoogleSignInClientImpl(
                context, looper, clientSettings, apiOptions as GoogleSignInOptions?,
                connectedListener as ConnectionListener, connectionFailedListener as ConnectionListener
            )
            // Any type outside 0 to 13 reaches the else branch and throws
            // UnsupportedOperationException.
            13 -> ModuleClient(
                context, looper, clientSettings,
                connectedListener as ConnectionListener, connectionFailedListener as ConnectionListener
            )
            else -> throw UnsupportedOperationException("buildClient must be implemented")
        }
    }
}
