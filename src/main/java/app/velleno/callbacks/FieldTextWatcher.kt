/*
 * Forwards each edit of a frequency input to the view model. Only onTextChanged does any work: it
 * writes the whole current text into one of two observable fields, chosen by kind. Kind 0 fills
 * recordCountText and every other kind fills customizeDayText.
 */
package app.velleno.callbacks

import android.text.Editable
import android.text.TextWatcher
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity

/**
 * Copies the text of a frequency input field into the view model.
 */
class FieldTextWatcher(
    private val activity: VelleNoV2Activity,
    private val kind: Int,
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                // The text is written through the selector listener's activity, not through
                // this.activity. When the selector has no listener yet, the edit is dropped.
                val listener = activity.getFrequencySelectorView().getListener() as VelleNoV2Listener?
                if (listener != null) {
                    // A null sequence is stored as an empty string.
                    val text = s?.toString() ?: ""
                    listener.activity.getViewModel().recordCountText.set(text)
                }
            }
            else -> {
                val listener = activity.getFrequencySelectorView().getListener() as VelleNoV2Listener?
                if (listener != null) {
                    val text = s?.toString() ?: ""
                    listener.activity.getViewModel().customizeDayText.set(text)
                }
            }
        }
    }
}
