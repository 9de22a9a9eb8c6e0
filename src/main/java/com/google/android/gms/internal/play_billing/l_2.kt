package com.google.android.gms.internal.play_billing

/** One value of a toString helper's chain: [a] is the value, [b] the next holder (null at the end). */
class l_2 {
    @JvmField
    var a: Any? = null

    @JvmField
    var b: l_2? = null
}
