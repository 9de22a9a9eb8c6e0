package com.bumptech.glide

/** The builder of Glide's experiment settings as the app reaches it (short name h_2): [a] maps each experiment class to its setting. */
class h_2 {
    @JvmField
    val a: MutableMap<Class<*>, Any?> = HashMap()
}
