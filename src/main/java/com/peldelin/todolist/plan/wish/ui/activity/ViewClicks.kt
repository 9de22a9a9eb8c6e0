package com.peldelin.todolist.plan.wish.ui.activity

import android.app.Activity
import android.view.View

/** Makes this screen's root take the taps beside its content, so none fall through [activity]'s window. */
fun View.clicks(activity: Activity) {
    isClickable = true
}
