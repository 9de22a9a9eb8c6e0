package app.compat

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * The framework members that recreating an activity by hand needs (activity token, main thread,
 * relaunch and stop methods), looked up once by reflection; each is null where the platform lacks it.
 */
object ActivityRecreateCompat {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    private val activityThreadClass: Class<*>? = runCatching { Class.forName("android.app.ActivityThread") }.getOrNull()

    @JvmField
    val tokenField = FieldReader(runCatching { Activity::class.java.getDeclaredField("mToken") }.getOrNull())

    @JvmField
    val mainThreadField = FieldReader(runCatching { Activity::class.java.getDeclaredField("mMainThread") }.getOrNull())

    @JvmField
    val performStopTwoArgsMethod: Method? = method("performStopActivity", android.os.IBinder::class.java, java.lang.Boolean.TYPE)

    @JvmField
    val performStopThreeArgsMethod: Method? =
        method("performStopActivity", android.os.IBinder::class.java, java.lang.Boolean.TYPE, String::class.java)

    @JvmField
    val requestRelaunchMethod: Method? = method(
        "requestRelaunchActivity", android.os.IBinder::class.java, List::class.java, List::class.java,
        Integer.TYPE, java.lang.Boolean.TYPE, android.content.res.Configuration::class.java,
        android.content.res.Configuration::class.java, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE,
    )

    private fun method(name: String, vararg types: Class<*>): Method? =
        runCatching { activityThreadClass?.getDeclaredMethod(name, *types)?.apply { isAccessible = true } }.getOrNull()

    /** Reads one field of an object; null when the field is missing or unreadable. */
    class FieldReader(private val field: Field?) {
        init {
            runCatching { field?.isAccessible = true }
        }

        operator fun get(owner: Any): Any? = runCatching { field?.get(owner) }.getOrNull()
    }
}
