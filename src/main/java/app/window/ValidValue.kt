/*
 * Wraps a value that passed a check and keeps its verification mode and optional logger, so a
 * failure can be built later from the same parts.
 */
package app.window

import androidx.window.core.SpecificationComputer.VerificationMode
import app.functions.Action

class ValidValue(
    val value: Any,
    val verificationMode: VerificationMode,
    val logger: PlaceholderBuilder?
) : com.bumptech.glide.c_2(0) {

    override public fun d(): Any = value


    /**
     * A false condition switches the chain to FailedValue; a true one returns this object
     * unchanged.
     */
    public override fun z(message: String?, condition: Action): com.bumptech.glide.c_2 {
        return if (condition.invoke(value) as Boolean) {
            this
        } else {
            FailedValue(value, message, logger, verificationMode)
        }
    }

}
