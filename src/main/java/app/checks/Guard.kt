package app.checks

import com.bumptech.glide.util.Preconditions

/** Argument checks, handed on to Glide's Preconditions. */
object Guard {
    /** Throws NullPointerException with [message] when [value] is null. */
    @JvmStatic
    fun <T> notNull(value: T?, message: String): T = Preconditions.checkNotNull(value, message)
}
