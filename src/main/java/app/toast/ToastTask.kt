/*
 * Builds and shows a styled toast when run on the main thread, with type choosing the layout: 0
 * uses the top warn layout, 1 the warn layout, 2 the message layout, and any other value the
 * success layout. Each branch fills ToastParams with the text, picks a centered or bottom-centered
 * position and hands the params to SharedUtils.showToast. Failures are swallowed, and only the
 * success branch logs them.
 */
package app.toast

import android.util.Log
import android.view.Gravity
import app.lifecycle.SharedUtils
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.R
import customstyle.CustomToastStyle
import toastcore.ToastParams

class ToastTask(val content: String, val type: Int, val centered: Boolean): java.lang.Runnable {
    override fun run() {
        // Because the else branch takes every other value, an unknown type code shows as a success
        // toast.
        when(type) {
            0->{
                // If constructing the params throws, the task returns without showing anything.
                val params =  try {
                    ToastParams().also {
                        it.text = content
                        it.duration = 2000
                    }
                } catch (_: Exception){
                    // 捕获异常，防止崩溃
                    null
                }?:return

                try {
                    // Centered toasts use a zero offset, while bottom ones pass 100 through f_2.r
                    // as the third style argument.
                    if(centered) {
                        params.style = CustomToastStyle(R.layout.toast_warn_top, Gravity.CENTER,0)
                    } else {
                        params.style = CustomToastStyle(R.layout.toast_warn_top, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,f_2.r(100))
                    }
                    SharedUtils.showToast(params)
                } catch (_: Exception){
                    // 捕获异常，防止崩溃
                }
            }
            1->{
                val params =  try {
                    ToastParams().also {
                        it.text = content
                        it.duration = 2000
                    }
                } catch (_: Exception){
                    // 捕获异常，防止崩溃
                    null
                }?:return

                try {
                    if(centered) {
                        params.style = CustomToastStyle(R.layout.warn_toast, Gravity.CENTER,0)
                    } else {
                        params.style = CustomToastStyle(R.layout.warn_toast, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,f_2.r(100))
                    }
                    SharedUtils.showToast(params)
                } catch (_: Exception){
                    // 捕获异常，防止崩溃
                }
            }
            2->{
                // Unlike the other branches, the message style sets no duration, so it keeps
                // whatever ToastParams starts with.
                val params =  try {
                    ToastParams().also {
                        it.text = content
                    }
                } catch (_: Exception){
                    // 捕获异常，防止崩溃
                    null
                }?:return

                try {
                    if(centered) {
                        params.style = CustomToastStyle(R.layout.toast_message, Gravity.CENTER,0)
                    } else {
                        params.style = CustomToastStyle(R.layout.toast_message, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,f_2.r(100))
                    }
                    SharedUtils.showToast(params)
                } catch (_: Exception){
                    // 捕获异常，防止崩溃
                }
            }
            else->{
                // The success branch builds params without the null-returning wrapper, so a
                // failure here is logged by the outer catch instead of ending the task silently.
                try {
                    val message = "showSuccess 2: $content"
                    Log.i("ToastHelper", Thread.currentThread().name + ":" + message)
                    val params = ToastParams()
                    params.text = content
                    params.duration = 2000
                    try {
                        if(centered) {
                            params.style = CustomToastStyle(R.layout.toast_success_top, Gravity.CENTER,0)
                        } else {
                            // The success toast passes 120 through f_2.r where the other styles
                            // pass 100.
                            params.style = CustomToastStyle(R.layout.toast_success_top, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,f_2.r(120))
                        }
                        SharedUtils.showToast(params)
                    } catch (e: Exception) {
                        val error = "showSuccess e: $e"
                        Log.i("ToastHelper", Thread.currentThread().name + ":" + error)
                    }
                } catch (e: Exception) {
                    val error = "showSuccess e: $e"
                    Log.i("ToastHelper", Thread.currentThread().name + ":" + error)
                }

            }
        }

    }
}
