package app.privivik

import kotlin.jvm.internal.Ref

/** Clears a shared flag (kind 0), so the work the flag held back may run again. */
class FlagResetAction(private val flag: Ref.BooleanRef, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> flag.element = false
        }
    }
}
