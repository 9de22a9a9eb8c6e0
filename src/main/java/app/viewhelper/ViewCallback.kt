package app.viewhelper

import android.window.OnBackInvokedCallback

/** A back callback that a view registers while it has focus (API 33+). */
interface ViewCallback : OnBackInvokedCallback
