// Stand-in for the Longan library (DylanCaiCoding, com.dylanc.longan): no registry serves it. Only the
// members that the app calls, under the names it calls them by; written from those callers.
@file:JvmName("ActivityKt")
package com.dylanc.longan

import android.app.Activity

/** The activity on top of the stack. */
val topActivity: Activity
    get() = a_2.a()
