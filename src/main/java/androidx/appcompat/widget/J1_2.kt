package androidx.appcompat.widget

import android.graphics.Rect
import android.util.Log
import android.view.View
import java.lang.reflect.Method

/**
 * The hidden View.computeFitSystemWindows(Rect, Rect), looked up once by reflection under the
 * short name the app's insets listener imports; [a] is null where the method is absent.
 */
object J1_2 {
    @JvmField
    val a: Method? = try {
        View::class.java.getDeclaredMethod("computeFitSystemWindows", Rect::class.java, Rect::class.java).also {
            if (!it.isAccessible) it.isAccessible = true
        }
    } catch (e: Exception) {
        Log.d("ViewUtils", "computeFitSystemWindows is not available")
        null
    }
}
