package accessibility

import android.view.View

/** An accessibility action performed on [view]; true when it was handled. */
interface AccessibilityCommand {
    fun perform(view: View): Boolean
}
