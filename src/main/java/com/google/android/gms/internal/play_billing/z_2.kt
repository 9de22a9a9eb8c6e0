package com.google.android.gms.internal.play_billing

import android.content.Context

/**
 * The app's own language checks that the older record log screen reaches under this short name
 * (not Play Billing): [w] the app speaks Chinese, [x] it speaks Japanese. Both write a date as
 * month and day without a space.
 */
object z_2 {
    @JvmStatic
    fun w(context: Context): Boolean = context.resources.configuration.locale.language == "zh"

    @JvmStatic
    fun x(context: Context): Boolean = context.resources.configuration.locale.language == "ja"
}
