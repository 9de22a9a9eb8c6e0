package app.velleno.callbacks

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity

/**
 * Commits the input and clears the focus of an edit field when its "done" key is pressed.
 */
class DoneKeyFocusListener(
    private val activity: VelleNoV2Activity,
    private val kind: Int,
) : TextView.OnEditorActionListener {

    /**
     * Returning true consumes EditorInfo.IME_ACTION_DONE; any other action returns false so
     * default handling runs. Kind 0 is the target field, kind 1 the title field, and every other
     * kind the start field.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity.hideKeyboard()
                    activity.getBinding().targetField.clearFocus()
                    return true
                }
                return false
            }
            1 -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity.hideKeyboard()
                    activity.getBinding().titleField.clearFocus()
                    return true
                }
                return false
            }
            else -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity.hideKeyboard()
                    activity.getBinding().startField.clearFocus()
                    return true
                }
                return false
            }
        }
    }
}
