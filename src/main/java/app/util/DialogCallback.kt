/*
 * Maps a dialog outcome onto a Task: codes 0 and 1 execute it only when p1 is true, and only code
 * 0 tolerates a null task. Codes 2 to 5 and beyond need p1 to be a DialogLayer; 2 and 4 execute
 * the task, while 3 and any other code cancel it.
 */
package app.util

import per.goweii.layer.dialog.DialogLayer

/**
 * One-argument callback; [i] selects whether [caller] is executed or cancelled.
 */
class DialogCallback(val caller: Task?, val i: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (i) {
        0 -> {
            val confirmed = p1 as Boolean
            if (confirmed) {
                caller?.execute()
            }
            null
        }
        1 -> {
            val confirmed = p1 as Boolean
            if (confirmed) {
                caller!!.execute()
            }
            null
        }
        2 -> {
            p1 as DialogLayer
            caller!!.execute()
            Unit
        }
        3 -> {
            p1 as DialogLayer
            caller!!.cancel()
            Unit
        }
        4 -> {
            p1 as DialogLayer
            caller!!.execute()
            Unit
        }
        else -> {
            p1 as DialogLayer
            caller!!.cancel()
            Unit
        }
    }
}
