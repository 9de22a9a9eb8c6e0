/*
 * Bundles several unrelated roles into one class: each constructor stores an integer kind and
 * fills three untyped slots (primary, payload, extra), and each method casts those slots to the
 * types it needs. A method therefore works only on an instance built by the matching constructor;
 * otherwise the casts throw ClassCastException. The roles are reading image type and orientation
 * through a list of header parsers, pooled object acquire and release, a sorted position/period
 * table with its integral, styled-attribute lookups, building an event runtime, a delete
 * confirmation, window-layout dispatch, reflective SSLSocket calls, and ZIP central-directory
 * parsing. The ZIP path starts in readZipFile, which puts a fresh ZipModel into primary before
 * findEndOfCentralDirectory and readCentralDirectory read and update it there. toString output
 * depends on kind.
 */
package app.habits.dao

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.X_2
import androidx.appcompat.widget.y_2
import androidx.window.layout.A_2
import androidx.window.layout.r_2
import androidx.window.layout.s_2
import androidx.window.layout.t_2
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.google.android.gms.internal.play_billing.l_2
import com.google.common.reflect.M_2
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import javax.net.ssl.SSLSocket
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.headers.HeaderSignature
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.AesVersion
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod
import app.base2.BaseActivity as HostActivity
import app.base.SunState
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as BytePool
import app.callback.ActionCallback
import app.checks.Guard
import app.clock.ClockModule
import app.clock.UptimeClock
import app.clock.WallClock
import app.common.ResourceDrawables
import app.common.ZipStrings
import app.content.ColorLists
import com.bumptech.glide.load.ImageHeaderParser as HeaderParser
import app.dialog.DialogHelper
import app.dialog2.ProgressListener
import app.directory.CentralDirectory
import app.fonts.FontResources
import app.theme.ThemeColors as ContextColors
import app.image.ImageSource
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as PooledBufferedInputStream
import app.inject.InstanceFactory
import app.loading.LoadOptions
import app.loading.LoadRequest
import app.pools.ObjectFactory
import app.pools.ObjectResetter
import app.pools.Poolable
import app.reuse.ObjectPool
import app.runtime.EventRuntime
import app.scheduling.EventScheduler
import app.target.LoadTarget
import app.upload.EventUploader
import app.upload.InitWorker
import app.util.CallbackDispatcher
import app.util.DeleteWishRunnable
import app.util3.AppUtils
import app.viewhelper.ViewCallback
import app.viewhelper.ViewCompatHelper
import app.viewhelper.ViewCompatHelper34
import app.zip.AbstractFileHeader
import app.zip.AesExtraDataRecord
import app.zip.CentralDirectoryFileHeader
import app.zip.DataDescriptorRecord
import app.zip.EndOfCentralDirectoryRecord
import app.zip.EntryFlag
import app.zip.Zip64EndOfCentralDirectoryLocator
import app.zip.Zip64EndOfCentralDirectoryRecord
import app.zip.Zip64ExtraFieldRecord
import app.zip.ZipModel
import app.zipio.SplitRandomAccessFile
import app.ziputil.Bits
import app.ziputil.ZipConstants

/**
 * The interfaces are implemented together, but each override reads only the slots its own
 * constructor filled. For example, get expects three providers, and decodeBitmap expects a
 * ParcelFileDescriptorRewinder in extra.
 */
class TaggedHolder : ProgressListener, InstanceFactory, ActionCallback, ImageSource {
    /**
     * Tag written by every constructor; toString switches on it (8 and 17), and the other methods
     * rely on the slot layout the tag implies rather than checking it.
     */
    @JvmField
    var kind = 0
    @JvmField
    var payload: Any? = null
    @JvmField
    var extra: Any? = null
    @JvmField
    var primary: Any? = null

    /**
     * Kind 14 gets three independent ten-element long arrays, which the copy constructor
     * duplicates. Every other kind gets an M_2 in payload and a four-byte array in extra. That is
     * the shape readZipFile and findEndOfCentralDirectory cast to: extra becomes the buffer for
     * the central-directory offset.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                primary = LongArray(10)
                payload = LongArray(10)
                extra = LongArray(10)
            }

            else -> {
                payload = M_2(8)
                extra = ByteArray(4)
            }
        }
    }

    /**
     * Stores only the tag and leaves all three slots null; the boolean is not read.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 3 holds three separate maps that clearCaches locks and empties one at a time; the
     * ClockModule argument is not stored.
     */
    constructor(clockModule: ClockModule?) {
        kind = 3
        primary = HashMap<Any?, Any?>()
        payload = HashMap<Any?, Any?>()
        extra = HashMap<Any?, Any?>()
    }

    /**
     * Argument order is rearranged on delegation: the factory goes to primary, the resetter to
     * payload and the pool to extra, which is where acquire and release look for them.
     */
    constructor(pool: ObjectPool?, factory: ObjectFactory?, resetter: ObjectResetter?) : this(factory, resetter, pool, 2)

    /**
     * Kind 6 keeps the Context in primary and the TypedArray in payload; extra starts null and is
     * filled lazily by getFont.
     */
    constructor(context: Context?, attributes: TypedArray?) : this(context, attributes, null, 6)

    /**
     * Kind 10 stores the context and location manager with a new SunState in extra.
     */
    constructor(context: Context?, locationManager: LocationManager?) : this(context, locationManager, SunState(), 10)

    /**
     * Kind 18 serves the image-source overrides: byte pool in primary, parser list in payload, and
     * a rewinder wrapping the descriptor in extra so each read can start again from offset 0.
     */
    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<*>?, pool: BytePool?) {
        kind = 18
        Guard.notNull(pool, "Argument must not be null")
        primary = pool
        Guard.notNull(parsers, "Argument must not be null")
        payload = parsers
        extra = ParcelFileDescriptorRewinder(descriptor)
    }

    /**
     * Kind 7 pairs the backend with a lock and a weak map of activity to layout info, the state
     * onWindowLayoutChanged uses.
     */
    constructor(backend: r_2?) : this(backend, ReentrantLock(), WeakHashMap<Any?, Any?>(), 7)

    /**
     * Base constructor that every delegating constructor funnels into; its parameter order is
     * primary, payload, extra, kind.
     */
    constructor(primary: Any?, payload: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.payload = payload
        this.extra = extra
    }

    /**
     * Kind 8 puts the same l_2 instance in both payload and extra, and puts the name in primary;
     * toString for kind 8 prints the name followed by the values chained from payload.
     */
    constructor(name: String?) {
        kind = 8
        val holder = l_2()
        payload = holder
        extra = holder
        primary = name
    }

    /**
     * The request ends up in extra and the options in primary, the reverse of the parameter order.
     */
    constructor(request: LoadRequest?, target: LoadTarget?, options: LoadOptions?) : this(options, target, request, 15)

    /**
     * Copies all three arrays of a kind-14 holder into new ten-element arrays, so later writes to
     * either holder do not affect the other.
     */
    constructor(other: TaggedHolder) : this(
        Arrays.copyOf(other.primary as LongArray, 10),
        Arrays.copyOf(other.payload as LongArray, 10),
        Arrays.copyOf(other.extra as LongArray, 10),
        14
    )

    /**
     * Delegation first stores null in primary; the helper chosen here replaces it. On SDK 34 and
     * above it is ViewCompatHelper34, on 33 it is ViewCompatHelper, and below 33 it stays null,
     * which turns the focus methods into no-ops.
     */
    constructor(callback: ViewCallback?, view: View?) : this(null, callback, view, 19) {
        val sdk = Build.VERSION.SDK_INT
        primary = if (sdk >= 34) ViewCompatHelper34() else if (sdk >= 33) ViewCompatHelper() else null
    }

    /**
     * Passes the stored callback, view and flag to the helper; it does nothing on devices where
     * the constructor left primary null.
     */
    fun setFocusState(enabled: Boolean) {
        val helper: ViewCompatHelper? = primary as ViewCompatHelper?
        if (helper != null) {
            val callback: ViewCallback = payload as ViewCallback
            val view: View = extra as View
            helper.attach(callback, view, enabled)
        }
    }

    /**
     * Detaches the stored view through the helper; like setFocusState it returns quietly when no
     * helper exists.
     */
    fun releaseFocusedView() {
        val helper: ViewCompatHelper? = primary as ViewCompatHelper?
        if (helper != null) {
            val view: View = extra as View
            helper.detach(view)
        }
    }

    /**
     * Each map is handled under its own monitor, in the order primary, extra, payload, so a caller
     * never holds more than one of these locks at a time.
     */
    fun clearCaches() {
        synchronized(primary as HashMap<*, *>) {
            for (o in (primary as HashMap<*, *>).values) {
                if (o != null) {
                    throw ClassCastException()
                }
            }
            (primary as HashMap<*, *>).clear()
        }
        synchronized(extra as HashMap<*, *>) {
            for (o in (extra as HashMap<*, *>).values) {
                if (o != null) {
                    throw ClassCastException()
                }
            }
            (extra as HashMap<*, *>).clear()
        }
        synchronized(payload as HashMap<*, *>) {
            for (o in (payload as HashMap<*, *>).values) {
                if (o != null) {
                    throw ClassCastException()
                }
            }
            (payload as HashMap<*, *>).clear()
        }
    }

    /**
     * Empty implementation: this holder has nothing to stop.
     */
    override fun stopGrowingBuffers() {}

    /**
     * Rewinds before decoding so the decoder reads from the start of the file, whatever an earlier
     * orientation or type probe consumed.
     */
    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeFileDescriptor(
            (extra as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor, null,
            options
        )
    }

    /**
     * Asks each parser in list order and returns the first answer other than -1. Example: with
     * parsers [A, B], if A gives -1 and B gives 6, the result is 6. An empty list or all -1
     * answers yields -1. Each attempt opens a new stream on the rewound descriptor, buffered
     * through the shared byte pool.
     */
    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        val rewinder: ParcelFileDescriptorRewinder = extra as ParcelFileDescriptorRewinder
        val pool = primary as BytePool
        val parsers: ArrayList<*> = payload as ArrayList<*>
        val size: Int = parsers.size
        var i = 0
        while (true) {
            if (i >= size) {
                return -1
            }
            val parser: HeaderParser = parsers.get(i) as HeaderParser
            var bufferedStream: PooledBufferedInputStream? = null
            val orientation: Int = try {
                // A new FileInputStream per parser, so one parser's reads never leave the next one
                // mid-file.
                val inputStream: InputStream = FileInputStream(rewinder.rewindAndGet().fileDescriptor)
                bufferedStream = PooledBufferedInputStream(inputStream, pool)
                parser.getOrientation(bufferedStream, pool)
            } finally {
                // Close failures are ignored so they cannot hide the parser's result or exception.
                try {
                    bufferedStream?.close()
                } catch (exception: IOException) {
                }
                // Rewinding in finally leaves the descriptor at offset 0 even when the parser
                // throws, ready for the next parser or for decodeBitmap.
                rewinder.rewindAndGet()
            }
            if (orientation != -1) return orientation
            i++
        }
    }

    /**
     * Same loop as getImageOrientation, but UNKNOWN plays the role of "no answer": the first other
     * type wins, and UNKNOWN is returned when every parser gives up or the list is empty.
     */
    @Throws(IOException::class)
    override fun getImageType(): ImageHeaderParser.ImageType {
        val rewinder: ParcelFileDescriptorRewinder = extra as ParcelFileDescriptorRewinder
        val pool = primary as BytePool
        val parsers: ArrayList<*> = payload as ArrayList<*>
        val size: Int = parsers.size
        var i = 0
        while (true) {
            if (i >= size) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            val parser: HeaderParser = parsers.get(i) as HeaderParser
            var bufferedStream: PooledBufferedInputStream? = null
            val type: ImageHeaderParser.ImageType = try {
                val inputStream: InputStream = FileInputStream(rewinder.rewindAndGet().fileDescriptor)
                bufferedStream = PooledBufferedInputStream(inputStream, pool)
                parser.getType(bufferedStream)
            } finally {
                try {
                    bufferedStream?.close()
                } catch (exception: IOException) {
                }
                rewinder.rewindAndGet()
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) return type
            i++
        }
    }

    /**
     * Takes an instance from the pool in extra and falls back to the factory in primary when the
     * pool yields null. New creations are logged only when the FactoryPools tag is loggable at
     * VERBOSE (level 2).
     */
    fun acquire(): Any? {
        var t: Any? = (extra as ObjectPool).acquire()
        if (t == null) {
            t = (primary as ObjectFactory).create()
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + t!!.javaClass)
            }
        }
        // Clears the released flag so the object counts as in use until release sets it again.
        if (t is Poolable) {
            t.getVerifier().isReleased = false
        }
        return t
    }

    /**
     * Inserts a sample into the parallel sorted arrays, positions in payload and periods in
     * primary, which must have equal lengths. Example: positions [0.0, 0.5, 1.0] and position 0.25
     * give a binarySearch result of -2, so the insertion point is 1 and the positions become [0.0,
     * 0.25, 0.5, 1.0]. An existing position is matched exactly and the new sample goes before it.
     */
    fun insertSample(position: Double, period: Float) {
        val n: Int = (primary as FloatArray).size + 1
        var insertionPoint: Int = Arrays.binarySearch(payload as DoubleArray, position)
        if (insertionPoint < 0) {
            insertionPoint = -insertionPoint - 1
        }
        // Both arrays grow by one, and extra is replaced by a zero-filled array of the new length,
        // which interpolate reads as per-sample accumulated values.
        payload = Arrays.copyOf(payload as DoubleArray, n)
        primary = Arrays.copyOf(primary as FloatArray, n)
        extra = DoubleArray(n)
        val positions = payload as DoubleArray
        // Shifts the tail right by one to open a slot; the count n - insertionPoint - 1 moves
        // every element from the insertion point to the old end.
        System.arraycopy(
            positions,
            insertionPoint,
            positions,
            insertionPoint + 1,
            n - insertionPoint - 1
        )
        val periods = primary as FloatArray
        System.arraycopy(
            periods,
            insertionPoint,
            periods,
            insertionPoint + 1,
            n - insertionPoint - 1
        )
        (payload as DoubleArray)[insertionPoint] = position
        (primary as FloatArray)[insertionPoint] = period
    }

    /**
     * Clamps x into [0, 1], then finds the segment around x by binary search and integrates the
     * linear period between its two samples. Example: positions [0, 1], periods [1, 3],
     * accumulated values [0, 0], and x = 0.5 give index -2, so lower = 0, upper = 1, k = 2, and
     * the result is 0.25 + 0.5 = 0.75.
     */
    fun interpolate(x: Double): Double {
        var x = x
        if (x < 0.0) {
            x = 0.0
        } else if (x > 1.0) {
            x = 1.0
        }
        val index: Int = Arrays.binarySearch(payload as DoubleArray, x)
        if (index > 0) {
            return 1.0
        } else if (index != 0) {
            val insertion = -index
            val upper: Int = insertion - 1
            val periods = primary as FloatArray
            val f5 = periods[upper]
            val lower: Int = insertion - 2
            val f3 = periods[lower]
            val positions = payload as DoubleArray
            val d7 = positions[upper]
            val d3 = positions[lower]
            val k = (f5 - f3) / (d7 - d3)
            val areas = extra as DoubleArray
            // integral of the linearly interpolated period up to x
            return (x * x - d3 * d3) * k / 2.0 + ((x - d3) * (f3 - k * d3) + areas[lower])
        } else {
            // An exact match with the first stored position gives 0.
            return 0.0
        }
    }

    /**
     * Converts the integrated value plus a phase offset into turns of 2π. Example: interpolate
     * giving 0.75 with offset 0 yields sin(1.5π) = -1.
     */
    fun sinWave(t: Double, percentLocation: Double): Double {
        return Math.sin((interpolate(t) + percentLocation) * 6.283185307179586)
    }

    /**
     * The argument is an attribute index despite its name. A non-zero resource id is resolved
     * through ColorLists first. When the attribute is absent, the id is 0, or that lookup returns
     * null, the TypedArray's own getColorStateList is used instead.
     */
    fun getColorStateListAttr(dimension: Int): ColorStateList? {
        val attributes = payload as TypedArray
        if (attributes.hasValue(dimension)) {
            val resourceId = attributes.getResourceId(dimension, 0)
            if (resourceId != 0) {
                val colorStateList: ColorStateList? = ColorLists.get(primary as Context, resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return attributes.getColorStateList(dimension)
    }

    /**
     * The argument is an attribute index despite its name. A non-zero resource id is returned
     * straight from ResourceDrawables with no further fallback; only an absent attribute or id 0
     * falls through to the TypedArray.
     */
    fun getDrawableAttr(color: Int): Drawable? {
        val attributes = payload as TypedArray
        if (attributes.hasValue(color)) {
            val resourceId = attributes.getResourceId(color, 0)
            if (resourceId != 0) {
                return ResourceDrawables.getDrawable(primary as Context, resourceId)
            }
        }
        return attributes.getDrawable(color)
    }

    /**
     * Every call builds a new EventRuntime with fresh wall and uptime clocks, pulling the
     * scheduler, uploader and init worker from the providers in primary, payload and extra.
     */
    override fun get(): Any {
        val wallClock = WallClock()
        val uptimeClock = UptimeClock()
        val scheduler: EventScheduler = (primary as SchedulerProvider).get() as EventScheduler
        val uploader: EventUploader = (payload as UploaderProvider).get() as EventUploader
        val initWorker: InitWorker = (extra as InitWorkerProvider).get() as InitWorker
        return EventRuntime(wallClock, uptimeClock, scheduler, uploader, initWorker)
    }

    /**
     * Returns null rather than falling back to the TypedArray when the attribute is missing or has
     * id 0. The lookup runs while holding the monitor of the object y_2.a() returns.
     */
    fun getAppCompatDrawable(resourceId: Int): Drawable? {
        if ((payload as TypedArray).hasValue(resourceId)) {
            val drawableResource = (payload as TypedArray).getResourceId(resourceId, 0)
            if (drawableResource != 0) {
                val manager = y_2.a()
                val context = primary as Context
                val drawable: Drawable? = synchronized(manager) {
                    manager.a.g(context, drawableResource, true)
                }
                return drawable
            }
        }
        return null
    }

    /**
     * There is no hasValue check: a missing attribute gives resource id 0 and thus null. The
     * TypedValue is created once in extra and reused on later calls, and a restricted context also
     * returns null.
     */
    fun getFont(index: Int, style: Int, fontCallback: X_2?): Typeface? {
        val resourceId = (payload as TypedArray).getResourceId(index, 0)
        if (resourceId != 0) {
            if (extra as TypedValue? == null) {
                extra = TypedValue()
            }
            val typedValue = extra as TypedValue
            val context = primary as Context
            if (!context.isRestricted) {
                return FontResources.loadFont(context, resourceId, typedValue, style, fontCallback, true, false)
            }
        }
        return null
    }

    /**
     * After this the TypedArray in payload must not be read again by getColorStateListAttr,
     * getDrawableAttr, getAppCompatDrawable or getFont.
     */
    fun recycleAttributes() {
        (payload as TypedArray).recycle()
    }

    /**
     * Reverses acquire in this order: mark the object released, reset it through the resetter in
     * payload, then hand it to the pool in extra. The pool's boolean is returned as is.
     */
    fun release(o: Any?): Boolean {
        if (o is Poolable) {
            o.getVerifier().isReleased = true
        }
        (payload as ObjectResetter).reset(o)
        return (extra as ObjectPool).release(o)
    }

    /**
     * Nothing is deleted here. The wish from payload and the completion runnable from extra are
     * wrapped in a DeleteWishRunnable, which goes to the dialog's CallbackDispatcher and runs only
     * through the confirm path. Title, message, button texts and confirm color come from resource
     * ids, and the dialog is shown over the activity in primary.
     */
    override fun onAction() {
        val onDeleted = extra as Runnable
        val wish = payload as WishEntity
        val deleteAction = DeleteWishRunnable(wish, onDeleted, 1)
        val host = primary as HostActivity
        val dialogHelper = DialogHelper.instance
        val message = AppUtils.getString(2132017491)
        val title = AppUtils.getString(2132018348)
        val confirmText = AppUtils.getString(2132018346)
        val confirmColor = ContextColors.getColor(2131099733)
        val cancelText = AppUtils.getString(2132017468)
        DialogHelper.showWithDefaults(
            dialogHelper,
            host,
            title,
            message,
            confirmText,
            confirmColor,
            cancelText,
            null,
            CallbackDispatcher(23, deleteAction),
            1984
        )
    }

    /**
     * Stores the new layout per activity under the lock and returns early when it equals the
     * stored one, so repeated identical layouts notify no one. The weak map lets entries vanish
     * once an activity is no longer strongly reachable.
     */
    fun onWindowLayoutChanged(
        activity: Activity,
        layoutInfo: A_2
    ) {
        val lock: ReentrantLock = payload as ReentrantLock
        lock.lock()
        val layoutInfos: WeakHashMap<Activity, A_2> = extra as WeakHashMap<Activity, A_2>
        try {
            if (layoutInfo == layoutInfos.get(activity)) {
                return
            }
            layoutInfos.put(activity, layoutInfo)
        } finally {
            // Unlocking in finally also covers the early return; listeners are then notified
            // outside the lock.
            lock.unlock()
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so wrappers added or removed
        // meanwhile cause no ConcurrentModificationException. Only wrappers whose a field is this
        // activity get the layout stored in c and passed to b.accept.
        for (wrapper in ((primary as r_2).b as t_2).b as CopyOnWriteArrayList<s_2>) {
            if (wrapper.a != activity) {
                continue
            }
            wrapper.c = layoutInfo
            wrapper.b.accept(layoutInfo)
        }
    }

    /**
     * Calls the method findMethod resolves and throws AssertionError when none matches.
     * IllegalAccessException is wrapped in AssertionError, while InvocationTargetException from
     * invoke is not caught here and reaches the caller.
     */
    fun callSocketMethod(
        socket: SSLSocket,
        vararg successName: Any?
    ): Any? {
        val method = findMethod(socket.javaClass)
            ?: throw AssertionError("Method " + (payload as String?) + " not supported for object " + socket)
        return try {
            method.invoke(socket, *successName)
        } catch (e: IllegalAccessException) {
            val afe: AssertionError = AssertionError("Unexpectedly could not call: $method")
            afe.initCause(e)
            throw afe
        }
    }

    /**
     * A missing method or an IllegalAccessException makes the call a silent no-op. When the
     * invoked method throws, a RuntimeException cause is rethrown unchanged and any other cause is
     * wrapped in AssertionError.
     */
    fun invokeIfSupported(socket: SSLSocket, vararg args: Any?) {
        try {
            val method = findMethod(socket.javaClass)
            if (method != null) {
                try {
                    method.invoke(socket, *args)
                } catch (e: IllegalAccessException) {
                }
            }
        } catch (e: InvocationTargetException) {
            val targetException = e.targetException
            if (targetException is RuntimeException) {
                throw targetException
            }
            val error = AssertionError("Unexpected exception")
            error.initCause(targetException)
            throw error
        }
    }

    /**
     * Uses the method name in payload, parameter types in extra (null means none) and an optional
     * required return type in primary. It yields null when the method is absent, not public, or
     * returns a type that is not assignable to the required one.
     */
    fun findMethod(socketClass: Class<*>): Method? {
        val methodName = payload as String?
        val parameterTypes = extra as Array<Class<*>>?
        var socketMethod: Method? = try {
            socketClass.getMethod(methodName, *(parameterTypes ?: emptyArray()))
        } catch (e: NoSuchMethodException) {
            null
        }
        // only public methods are usable
        if (socketMethod != null && (socketMethod.modifiers and 1) == 0) {
            socketMethod = null
        }
        if (socketMethod != null) {
            val returnType = primary as Class<*>?
            if (returnType != null && !returnType.isAssignableFrom(socketMethod.returnType)) {
                return null
            }
        }
        return socketMethod
    }

    /**
     * Walks the extra field as a sequence of records: the value from M_2.A at counter becomes the
     * header, the one at counter + 2 becomes the data size, and then four header bytes plus the
     * data are consumed. Example: length 12 with one record of size 8 moves counter 0 → 4 → 12. An
     * empty field returns null instead of an empty list, and a size running past buff makes
     * arraycopy throw.
     */
    fun parseExtraFields(
        buff: ByteArray,
        extraFieldLength: Int
    ): ArrayList<DataDescriptorRecord>? {
        val extraFieldRecordList = ArrayList<DataDescriptorRecord>()
        var counter = 0
        while (counter < extraFieldLength) {
            val dataDescriptorRecord = DataDescriptorRecord(2, false)
            dataDescriptorRecord.header = M_2.A(buff, counter).toLong()
            val sizeOfRec = M_2.A(buff, counter + 2)
            dataDescriptorRecord.dataSize = sizeOfRec
            counter += 4
            if (sizeOfRec > 0) {
                val data = ByteArray(sizeOfRec)
                System.arraycopy(buff, counter, data, 0, sizeOfRec)
                dataDescriptorRecord.data = data
            }
            counter += sizeOfRec
            extraFieldRecordList.add(dataDescriptorRecord)
        }
        return if (extraFieldRecordList.size > 0) extraFieldRecordList else null
    }

    /**
     * Kind 8 prints name{v1, v2} by following the b links from the holder in payload. Kind 17
     * prints the position and period arrays. Other kinds use Object.toString.
     */
    override fun toString(): String {
        when (kind) {
            8 -> {
                val builder = StringBuilder(32)
                builder.append(primary as String?)
                builder.append('{')
                var holder = (payload as l_2).b
                var separator = ""
                while (holder != null) {
                    val value = holder.a
                    builder.append(separator)
                    // Wrapping the array in a one-element array and trimming the outer brackets
                    // prints nested contents: an int array [1, 2] becomes "[[1, 2]]" and then "[1,
                    // 2]".
                    if (value != null && value.javaClass.isArray) {
                        val text = Arrays.deepToString(arrayOf<Any?>(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.b
                    separator = ", "
                }
                return builder.append('}').toString()
            }

            17 -> return "pos =" + Arrays.toString(payload as DoubleArray?) + " period=" + Arrays.toString(primary as FloatArray?)

            else -> return super.toString()
        }
    }

    /**
     * An empty file yields an empty model. Anything under 22 bytes, the smallest end of central
     * directory record in the ZIP format, is rejected. The model goes into primary before the
     * record search because findEndOfCentralDirectory writes the split flag into it.
     */
    fun readZipFile(file: RandomAccessFile, entryFlag: EntryFlag?): ZipModel {
        val rawIo = payload as M_2
        if (file.length() == 0L) {
            return ZipModel()
        }
        if (file.length() < 22L) {
            throw ZipException(
                "Zip file size less than minimum expected zip file size. " +
                        "Probably not a zip file or a corrupted zip file"
            )
        }
        val zipModel = ZipModel()
        primary = zipModel
        try {
            zipModel.endOfCentralDirectoryRecord = findEndOfCentralDirectory(file, rawIo, entryFlag)
        } catch (e: ZipException) {
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
            throw ZipException(
                "Zip headers not found. Probably not a zip file or a corrupted zip file",
                e
            )
        }
        val model = primary as ZipModel
        val endRecord = model.endOfCentralDirectoryRecord
        // With zero entries, the zip64 and central directory steps are skipped and only the end
        // record is filled.
        if (endRecord.totalEntries == 0) {
            return model
        }
        val endRecordOffset = endRecord.recordOffset
        var zip64ECLocator: Zip64EndOfCentralDirectoryLocator? = Zip64EndOfCentralDirectoryLocator(2, false)
        // the zip64 locator sits right before the end of central directory record
        seekTo(file, endRecordOffset - 20L)
        val intBuff = rawIo.n as ByteArray
        file.readFully(intBuff)
        val locatorSignature = M_2.y(intBuff, 0).toLong()
        val signature = HeaderSignature.ZIP64_END_CENTRAL_DIRECTORY_LOCATOR
        val value = signature.value
        val longBuff = rawIo.o as ByteArray
        // A matching locator signature marks the archive as zip64. The locator's disk, record
        // offset and disk count are then read in that order from the bytes following it.
        if (locatorSignature == value) {
            (primary as ZipModel).isZip64Format = true
            val locator = zip64ECLocator!!
            locator.signature = signature
            file.readFully(intBuff)
            locator.recordDisk = M_2.y(intBuff, 0)
            file.readFully(longBuff)
            locator.recordOffset = rawIo.z(longBuff, 0)
            file.readFully(intBuff)
            locator.totalDisks = M_2.y(intBuff, 0)
        } else {
            (primary as ZipModel).isZip64Format = false
            zip64ECLocator = null
        }
        model.zip64Locator = zip64ECLocator
        val model2 = primary as ZipModel
        val isZip64 = model2.isZip64Format
        val shortBuff = rawIo.m as ByteArray
        if (isZip64) {
            val locator = model2.zip64Locator
                ?: throw ZipException("invalid zip64 end of central directory locator")
            val offSetStartCntrlDirZip64EndRec: Long = locator.recordOffset
            // A negative offset cannot be sought and is rejected before seeking.
            if (offSetStartCntrlDirZip64EndRec < 0L) {
                throw ZipException("invalid offset for start of end of central directory record")
            }
            file.seek(offSetStartCntrlDirZip64EndRec)
            val endCentralDirRec64 = Zip64EndOfCentralDirectoryRecord()
            file.readFully(intBuff)
            val sig = M_2.y(intBuff, 0).toLong()
            val recordSignature = HeaderSignature.ZIP64_END_CENTRAL_DIRECTORY_RECORD
            if (sig != recordSignature.value) {
                throw ZipException("invalid signature for zip64 end of central directory record")
            }
            endCentralDirRec64.signature = recordSignature
            file.readFully(longBuff)
            endCentralDirRec64.recordSize = rawIo.z(longBuff, 0)
            file.readFully(shortBuff)
            endCentralDirRec64.versionMadeBy = M_2.A(shortBuff, 0)
            file.readFully(shortBuff)
            endCentralDirRec64.versionNeeded = M_2.A(shortBuff, 0)
            file.readFully(intBuff)
            endCentralDirRec64.numberOfThisDisk = M_2.y(intBuff, 0)
            file.readFully(intBuff)
            endCentralDirRec64.diskWithCentralDirectory = M_2.y(intBuff, 0)
            file.readFully(longBuff)
            endCentralDirRec64.entriesOnThisDisk = rawIo.z(longBuff, 0)
            file.readFully(longBuff)
            endCentralDirRec64.totalEntries = rawIo.z(longBuff, 0)
            file.readFully(longBuff)
            endCentralDirRec64.centralDirectorySize = rawIo.z(longBuff, 0)
            file.readFully(longBuff)
            endCentralDirRec64.centralDirectoryOffset = rawIo.z(longBuff, 0)
            // The record size counts bytes after its own size field, and the fixed part already
            // read is 44 bytes. Any surplus is skipped after checking it fits in the file; for
            // example, a size of 56 skips 12 bytes.
            val diff: Long = endCentralDirRec64.recordSize - 44L
            if (diff > 0L) {
                val position = file.filePointer
                if (diff > file.length() - position) {
                    throw ZipException("invalid size for zip64 end of central directory record")
                }
                file.seek(position + diff)
            }
            model2.zip64Record = endCentralDirRec64
            val model3 = primary as ZipModel
            val zip64Record = model3.zip64Record
            // For zip64 archives, this overrides the split flag set from the ordinary end record.
            if (zip64Record != null && zip64Record.numberOfThisDisk > 0) {
                model3.isSplitArchive = true
            } else {
                model3.isSplitArchive = false
            }
        }
        val model5 = primary as ZipModel
        // Central directory parsing runs last because it takes its start offset and entry count
        // from the records filled above.
        model5.centralDirectory = readCentralDirectory(file, rawIo)
        return primary as ZipModel
    }

    /**
     * First checks for the signature at the fixed position length - 22, which matches an archive
     * without a comment. Otherwise it scans backwards one byte at a time for at most 65536 steps.
     * Example: with a 10-byte comment, the signature sits at length - 32 and is found after 10
     * steps.
     */
    @Throws(IOException::class)
    fun findEndOfCentralDirectory(
        file: RandomAccessFile,
        rawIo: M_2,
        entryFlag: EntryFlag?
    ): EndOfCentralDirectoryRecord {
        val length = file.length()
        if (length < 22L) {
            throw ZipException("Zip file size less than size of zip headers. Probably not a zip file.")
        }
        var offset: Long = length - 22L
        seekTo(file, offset)
        val intBuff = (payload as M_2).n as ByteArray
        file.readFully(intBuff)
        if (M_2.y(intBuff, 0).toLong() != HeaderSignature.END_OF_CENTRAL_DIRECTORY.value) {
            // the record is followed by a comment, so step backwards until its signature is found
            offset = file.length() - 22L
            var remaining = 65536L
            if (file.length() < 65536L) {
                remaining = file.length()
            }
            while (true) {
                // Stops with an exception when the step budget runs out or the scan reaches the
                // start of the file.
                if (remaining <= 0L || offset <= 0L) {
                    throw ZipException("Zip headers not found. Probably not a zip file")
                }
                offset -= 1L
                seekTo(file, offset)
                file.readFully(intBuff)
                if (M_2.y(intBuff, 0).toLong() == HeaderSignature.END_OF_CENTRAL_DIRECTORY.value) {
                    break
                }
                remaining -= 1L
            }
        }
        // Skips the four-byte signature and reads the disk numbers and entry counts, each into the
        // shared short buffer.
        seekTo(file, 4L + offset)
        val endCentralDirRecord = EndOfCentralDirectoryRecord()
        endCentralDirRecord.signature = HeaderSignature.END_OF_CENTRAL_DIRECTORY
        val shortBuff = rawIo.m as ByteArray
        file.readFully(shortBuff)
        endCentralDirRecord.numberOfThisDisk = M_2.A(shortBuff, 0)
        file.readFully(shortBuff)
        endCentralDirRecord.diskWithCentralDirectory = M_2.A(shortBuff, 0)
        file.readFully(shortBuff)
        endCentralDirRecord.entriesOnThisDisk = M_2.A(shortBuff, 0)
        file.readFully(shortBuff)
        endCentralDirRecord.totalEntries = M_2.A(shortBuff, 0)
        val sizeBuff = rawIo.n as ByteArray
        file.readFully(sizeBuff)
        M_2.y(sizeBuff, 0)
        endCentralDirRecord.recordOffset = offset
        // The central directory offset is read into the four-byte array from extra, so extra must
        // hold that buffer, as the single-int constructor provides.
        val offsetBuff = extra as ByteArray
        file.readFully(offsetBuff)
        endCentralDirRecord.centralDirectoryOffset = rawIo.z(offsetBuff, 0)
        file.readFully(shortBuff)
        val commentLength = M_2.A(shortBuff, 0)
        var comment: String? = null
        // A failure while reading the comment leaves it unset instead of failing the parse.
        if (commentLength > 0) {
            try {
                val commentBuff = ByteArray(commentLength)
                file.readFully(commentBuff)
                comment = ZipStrings.decode(commentBuff, false, ZipConstants.DEFAULT_CHARSET)
            } catch (e: IOException) {
            }
        }
        if (comment != null) {
            endCentralDirRecord.comment = comment
        }
        (primary as ZipModel).isSplitArchive = endCentralDirRecord.numberOfThisDisk > 0
        return endCentralDirRecord
    }

    /**
     * Reads exactly the entry count given by the zip64 record, or by the end record for non-zip64
     * archives. It starts at the matching offset and fails on the first entry whose signature does
     * not match, reporting its 1-based number.
     */
    private fun readCentralDirectory(
        file: RandomAccessFile,
        rawIo: M_2
    ): CentralDirectory {
        val centralDirectory = CentralDirectory(3)
        val arr = ArrayList<CentralDirectoryFileHeader>()
        val model = primary as ZipModel
        val isZip64 = model.isZip64Format
        val start = if (isZip64) model.zip64Record.centralDirectoryOffset else model.endOfCentralDirectoryRecord.centralDirectoryOffset
        val totNumberOfEntries: Long =
            if (isZip64) model.zip64Record.totalEntries else model.endOfCentralDirectoryRecord.totalEntries.toLong()
        file.seek(start)
        val intBuff = rawIo.n as ByteArray
        val shortBuff = rawIo.m as ByteArray
        val longBuff = rawIo.o as ByteArray
        val internalAttributes = ByteArray(2)
        val attributeBuff = ByteArray(4)
        for (i in 0 until totNumberOfEntries) {
            val fileHeader = CentralDirectoryFileHeader()
            file.readFully(intBuff)
            val sig = M_2.y(intBuff, 0)
            val headerSignature = HeaderSignature.CENTRAL_DIRECTORY
            if (sig.toLong() != headerSignature.value) {
                throw ZipException("Expected central directory entry not found (#" + (i + 1) + ")")
            }
            fileHeader.signature = headerSignature
            file.readFully(shortBuff)
            fileHeader.versionMadeBy = M_2.A(shortBuff, 0)
            file.readFully(shortBuff)
            fileHeader.versionNeeded = M_2.A(shortBuff, 0)
            val flagBuff = ByteArray(2)
            file.readFully(flagBuff)
            // ZIP general-purpose flag bits: bit 0 marks encryption, bit 3 a data descriptor, and
            // bit 3 of the second byte UTF-8 names.
            fileHeader.isEncrypted = Bits.isSet(flagBuff[0], 0)
            fileHeader.dataDescriptorExists = Bits.isSet(flagBuff[0], 3)
            fileHeader.fileNameUtf8 = Bits.isSet(flagBuff[1], 3)
            fileHeader.generalPurposeFlag = flagBuff.clone()
            file.readFully(shortBuff)
            fileHeader.compressionMethod = CompressionMethod.getCompressionMethodFromCode(M_2.A(shortBuff, 0))
            file.readFully(intBuff)
            fileHeader.lastModifiedTime = M_2.y(intBuff, 0).toLong()
            file.readFully(attributeBuff)
            fileHeader.crc = rawIo.z(attributeBuff, 0)
            // Zeroing before a four-byte read into the larger buffer keeps the unread upper bytes
            // at zero, so the 32-bit size is not mixed with leftovers from an earlier read.
            Arrays.fill(longBuff, 0.toByte())
            file.readFully(longBuff, 0, 4)
            fileHeader.compressedSize = rawIo.z(longBuff, 0)
            Arrays.fill(longBuff, 0.toByte())
            file.readFully(longBuff, 0, 4)
            fileHeader.uncompressedSize = rawIo.z(longBuff, 0)
            file.readFully(shortBuff)
            val fileNameLen = M_2.A(shortBuff, 0)
            fileHeader.fileNameLength = fileNameLen
            file.readFully(shortBuff)
            fileHeader.extraFieldLength = M_2.A(shortBuff, 0)
            file.readFully(shortBuff)
            val fileCommentLength = M_2.A(shortBuff, 0)
            file.readFully(shortBuff)
            fileHeader.diskNumberStart = M_2.A(shortBuff, 0)
            file.readFully(internalAttributes)
            file.readFully(attributeBuff)
            fileHeader.externalAttributes = attributeBuff.clone()
            file.readFully(attributeBuff)
            fileHeader.localHeaderOffset = rawIo.z(attributeBuff, 0)
            // A missing name is rejected before any name bytes are read.
            if (fileNameLen <= 0) {
                throw ZipException("Invalid entry name in file header")
            }
            val fileNameBuf = ByteArray(fileNameLen)
            file.readFully(fileNameBuf)
            val fileName = ZipStrings.decode(fileNameBuf, fileHeader.fileNameUtf8, null)
            fileHeader.fileName = fileName
            val attributes = fileHeader.externalAttributes
            val firstByte = attributes[0]
            val isDirectory: Boolean
            // An entry counts as a directory when either attribute byte has the tested bit set, or
            // when its name ends with a slash or backslash.
            if (firstByte.toInt() == 0 || !Bits.isSet(firstByte, 4)) {
                val lastByte = attributes[3]
                if ((lastByte.toInt() == 0 || !Bits.isSet(lastByte, 6)) && !fileName.endsWith("/") && !fileName.endsWith("\\")) {
                    isDirectory = false
                } else {
                    isDirectory = true
                }
            } else {
                isDirectory = true
            }
            fileHeader.isDirectory = isDirectory
            val extraFieldLength = fileHeader.extraFieldLength
            if (extraFieldLength > 0) {
                val extraField: List<*>?
                if (extraFieldLength < 4) {
                    if (extraFieldLength > 0) {
                        file.skipBytes(extraFieldLength)
                    }
                    extraField = null
                } else {
                    val extraFieldBuf = ByteArray(extraFieldLength)
                    file.read(extraFieldBuf)
                    extraField = try {
                        parseExtraFields(extraFieldBuf, extraFieldLength)
                    } catch (e: Exception) {
                        // A malformed extra field becomes an empty list rather than aborting the
                        // whole directory.
                        Collections.EMPTY_LIST
                    }
                }
                fileHeader.extraDataRecords = extraField
            }

            val records = fileHeader.extraDataRecords
            if (records != null && records.size > 0) {
                val z64Extra: Zip64ExtraFieldRecord? = readZip64ExtraField(
                    fileHeader.extraDataRecords, rawIo, fileHeader.uncompressedSize, fileHeader.compressedSize,
                    fileHeader.localHeaderOffset, fileHeader.diskNumberStart
                )
                // Only values the zip64 record actually supplied replace the 32-bit header values;
                // -1 marks a value it did not carry.
                if (z64Extra != null) {
                    fileHeader.zip64ExtraField = z64Extra
                    if (z64Extra.uncompressedSize != -1L) {
                        fileHeader.uncompressedSize = z64Extra.uncompressedSize
                    }
                    if (z64Extra.compressedSize != -1L) {
                        fileHeader.compressedSize = z64Extra.compressedSize
                    }
                    if (z64Extra.localHeaderOffset != -1L) {
                        fileHeader.localHeaderOffset = z64Extra.localHeaderOffset
                    }
                    if (z64Extra.diskNumberStart != -1) {
                        fileHeader.diskNumberStart = z64Extra.diskNumberStart
                    }
                }
            }
            // AES detection runs before the encryption method is chosen below, because that choice
            // checks for the AES record.
            applyAesExtraField(fileHeader, rawIo)
            if (fileCommentLength > 0) {
                val fileCommentBuf = ByteArray(fileCommentLength)
                file.readFully(fileCommentBuf)
                fileHeader.fileComment = ZipStrings.decode(fileCommentBuf, fileHeader.fileNameUtf8, null)
            }
            // Encrypted entries without an AES record default to standard ZIP encryption.
            if (fileHeader.isEncrypted) {
                fileHeader.encryptionMethod =
                    if (fileHeader.aesExtraDataRecord != null) EncryptionMethod.AES else EncryptionMethod.ZIP_STANDARD
            }
            arr.add(fileHeader)
        }
        centralDirectory.fileHeaders = arr
        // After the last entry, an optional digital signature block is consumed when its signature
        // follows.
        file.readFully(intBuff)
        if (M_2.y(intBuff, 0).toLong() == HeaderSignature.DIGITAL_SIGNATURE.value) {
            file.readFully(shortBuff)
            val sizeOfData = M_2.A(shortBuff, 0)
            if (sizeOfData > 0) {
                val signatureData = ByteArray(sizeOfData)
                file.readFully(signatureData)
                String(signatureData)
            }
        }
        return centralDirectory
    }

    companion object {
        @JvmField
        var sInstance: TaggedHolder? = null

        /**
         * Passes 0 as the default style resource and wraps the TypedArray in a kind-6 holder; the
         * caller should call recycleAttributes when finished.
         */
        @JvmStatic
        fun obtainAttributesWithStyle(
            context: Context,
            attrs: AttributeSet?,
            attributeSet: IntArray,
            defStyleAttr: Int
        ): TaggedHolder {
            return TaggedHolder(
                context,
                context.obtainStyledAttributes(attrs, attributeSet, defStyleAttr, 0)
            )
        }

        @JvmStatic
        fun obtainAttributes(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray
        ): TaggedHolder {
            return TaggedHolder(
                context,
                context.obtainStyledAttributes(set, attrs)
            )
        }

        /**
         * For a split archive, seeks within the currently open part file rather than across the
         * whole logical archive.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun seekTo(file: RandomAccessFile, offSet: Long) {
            if (file is SplitRandomAccessFile) {
                file.currentFile.seek(offSet)
                return
            }
            file.seek(offSet)
        }

        /**
         * Only the first record with the zip64 header is used. Fields appear only for header
         * values set to the all-ones marker (4294967295 for 32-bit fields, 65535 for the disk
         * number), in the order uncompressed size, compressed size, local header offset, disk
         * start. Example: if only the compressed size is marked, it is read from index 0.
         */
        @JvmStatic
        fun readZip64ExtraField(
            dataFieldList: List<*>,
            rawIo: M_2,
            uncompressedSize: Long,
            compressedSize: Long,
            offsetLhr: Long,
            diskNumberStartOfFile: Int
        ): Zip64ExtraFieldRecord? {
            for (item in dataFieldList) {
                val dataFieldRecord = item as DataDescriptorRecord?
                if (dataFieldRecord == null
                    || HeaderSignature.ZIP64_EXTRA_FIELD_SIGNATURE.value != dataFieldRecord.header
                ) {
                    continue
                }
                val z64ExtraRecord = Zip64ExtraFieldRecord(2, false)
                z64ExtraRecord.compressedSize = -1L
                z64ExtraRecord.uncompressedSize = -1L
                z64ExtraRecord.localHeaderOffset = -1L
                z64ExtraRecord.diskNumberStart = -1
                val bs = dataFieldRecord.data
                val dataSize = dataFieldRecord.dataSize
                // A matching record with no data ends the search and returns null.
                if (dataSize > 0) {
                    var currentIndex = 0
                    if (dataSize > 0 && uncompressedSize == 4294967295L) {
                        z64ExtraRecord.uncompressedSize = rawIo.z(bs, 0)
                        currentIndex = 8
                    }
                    if (currentIndex < dataFieldRecord.dataSize && compressedSize == 4294967295L) {
                        z64ExtraRecord.compressedSize = rawIo.z(bs, currentIndex)
                        currentIndex += 8
                    }
                    if (currentIndex < dataFieldRecord.dataSize && offsetLhr == 4294967295L) {
                        z64ExtraRecord.localHeaderOffset = rawIo.z(bs, currentIndex)
                        currentIndex += 8
                    }
                    if (currentIndex < dataFieldRecord.dataSize && diskNumberStartOfFile == 65535) {
                        z64ExtraRecord.diskNumberStart = M_2.y(bs, currentIndex)
                    }
                    return z64ExtraRecord
                }
                break
            }
            return null
        }

        /**
         * Looks for the first AES record and requires its data to be exactly 7 bytes. The bytes
         * hold the version at 0, a two-byte vendor id at 2, the key strength byte at 4 (read
         * unsigned), and the compression method at 5. When found, the header is marked as
         * AES-encrypted; otherwise the header is left unchanged.
         */
        @JvmStatic
        @Throws(ZipException::class)
        fun applyAesExtraField(
            fileHeader: AbstractFileHeader,
            rawIo: M_2
        ) {
            val records = fileHeader.extraDataRecords
            if (records != null && records.size > 0) {
                val currentRecords = fileHeader.extraDataRecords
                var aesDataRecord: AesExtraDataRecord? = null
                if (currentRecords != null) {
                    for (item in currentRecords) {
                        val dataRecord = item as DataDescriptorRecord? ?: continue
                        val header = dataRecord.header
                        val signature = HeaderSignature.AES_EXTRA_DATA_RECORD
                        if (header == signature.value) {
                            val data = dataRecord.data
                            if (data == null || data.size != 7) {
                                throw ZipException("corrupt AES extra data records")
                            }
                            aesDataRecord = AesExtraDataRecord()
                            aesDataRecord.signature = signature
                            aesDataRecord.dataSize = dataRecord.dataSize
                            val rawData = dataRecord.data
                            aesDataRecord.aesVersion = AesVersion.getFromVersionNumber(M_2.A(rawData, 0))
                            val buffer = ByteArray(2)
                            System.arraycopy(rawData, 2, buffer, 0, 2)
                            aesDataRecord.vendorId = String(buffer, Charset.defaultCharset())
                            aesDataRecord.keyStrength =
                                AesKeyStrength.getAesKeyStrengthFromRawCode(rawData[4].toInt() and 0xff)
                            aesDataRecord.compressionMethod =
                                CompressionMethod.getCompressionMethodFromCode(M_2.A(rawData, 5))
                            break
                        }
                    }
                }
                if (aesDataRecord != null) {
                    fileHeader.aesExtraDataRecord = aesDataRecord
                    fileHeader.encryptionMethod = EncryptionMethod.AES
                }
            }
        }
    }
}
