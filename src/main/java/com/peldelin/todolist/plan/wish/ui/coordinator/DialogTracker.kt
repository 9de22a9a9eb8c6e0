package com.peldelin.todolist.plan.wish.ui.coordinator

import com.peldelin.todolist.plan.wish.ui.dialog.DelayTaskDialogActivity
import java.lang.ref.WeakReference

/** Which delay dialog is on screen; the dialog registers itself when created and clears on finish. */
internal class DialogTracker {
    private var ref: WeakReference<DelayTaskDialogActivity>? = null

    var activeDelayDialog: DelayTaskDialogActivity?
        get() = ref?.get()?.takeIf { !it.isFinishing }
        set(value) {
            ref = value?.let { WeakReference(it) }
        }
}
