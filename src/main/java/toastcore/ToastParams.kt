package toastcore

import toast.ToastStyle

/** One toast to show: its text, how long (ms) and, optionally, its own style. */
class ToastParams {
    var text: CharSequence? = null
    var duration: Int = 2000
    var style: ToastStyle? = null
}
