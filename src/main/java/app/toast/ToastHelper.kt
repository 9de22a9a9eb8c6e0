/*
 * Funnels toast requests from any thread onto the main looper. Each public method logs the call,
 * drops empty text and posts a ToastTask whose type code picks the style: 0 for error, 1 for warn,
 * 2 for info and 3 for success. The remaining methods are aliases that forward to these four or
 * return the same shared handler.
 */
package app.toast

import android.os.Handler
import android.os.Looper
import android.util.Log

object ToastHelper {

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun showError(content: String,centered:Boolean=false) {
        val message = "showError: $content"
        Log.i("ToastHelper", Thread.currentThread().name + ":" + message)
        // Empty text is still logged above but never reaches the screen.
        if(content.isNullOrEmpty()) return;
        handler.post(ToastTask(content,0,centered))
    }

    @JvmStatic
    fun showWarn(content: String) {
        // Always posts the non-centered warn style.
        showWarnWithFlag(content,false)
    }

    @JvmStatic
    fun showWarnWithFlag(content: String, centered: Boolean = false) {
        val message = "showWarn: $content"
        Log.i("ToastHelper", Thread.currentThread().name + ":" + message)
        if(content.isNullOrEmpty()) return;
        handler.post(ToastTask(content,1,centered))
    }

    @JvmStatic
    fun showInfo(content: String,centered:Boolean=false) {
        val message = "showInfo: $content"
        Log.i("ToastHelper", Thread.currentThread().name + ":" + message)
        if(content.isNullOrEmpty()) return;
        handler.post(ToastTask(content,2,centered))
    }

    @JvmStatic
    fun showSuccess(content: String,centered:Boolean=false) {
        val message = "showSuccess: $content"
        Log.i("ToastHelper", Thread.currentThread().name + ":" + message)
        if(content.isNullOrEmpty()) return;
        handler.post(ToastTask(content,3,centered))
    }

    /** The main-thread handler, under the name other callers read it. */
    @JvmStatic
    val mainHandler: Handler get() = handler

    /** A plain message toast (the info style). */
    @JvmStatic
    fun show(content: String, centered: Boolean = false) = showInfo(content, centered)

    @JvmStatic
    fun showInfoToast(content: String, centered: Boolean = false) = showInfo(content, centered)

    @JvmStatic
    fun showSuccessToast(content: String, centered: Boolean = false) = showSuccess(content, centered)

    /** The same as showInfo, under the name other screens call. */
    @JvmStatic
    fun showToastInfo(content: String, centered: Boolean = false) = showInfo(content, centered)

    /** The same as showWarnWithFlag, under the name other screens call. */
    @JvmStatic
    fun showToastWarn(content: String, centered: Boolean = false) = showWarnWithFlag(content, centered)

    /**
     * Returns the same handler instance as handler and mainHandler.
     */
    @JvmStatic
    fun getHandler(): Handler = mainHandler
}
