package com.google.android.gms.internal.play_billing

/** Told the answer of the store's billing-override service: [a] gets its response code (0 when none). */
fun interface z1_2 {
    fun a(code: Int)
}
