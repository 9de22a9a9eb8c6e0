package app.handler

import com.google.android.gms.common.internal.Preconditions

/** Argument checks under their short name: i throws NullPointerException for a null value and hands it back otherwise. */
object B_2 {
    @JvmStatic
    fun <T> i(value: T?): T = Preconditions.checkNotNull(value)
}
