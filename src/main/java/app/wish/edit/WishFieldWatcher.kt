package app.wish.edit

import android.text.Editable
import android.text.TextWatcher
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity

/**
 * kind selects the view-model field fed: 0 content, 1 max count, 2 custom days, 3 price, anything
 * else duration.
 */
class WishFieldWatcher(
    val activity: EditWishV2Activity,
    val kind: Int,
) : TextWatcher {

    /**
     * Only onTextChanged writes state; the before and after hooks dispatch by kind to no-op
     * handlers.
     */
    override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> onSpanFirst(start, before, count, text)
            1 -> onSpanSecond(start, before, count, text)
            2 -> onSpanThird(start, before, count, text)
            3 -> onSpanFourth(start, before, count, text)
            else -> onSpanFifth(start, before, count, text)
        }
    }

    /**
     * Every change stores the whole current text, not the edited span; a null text is stored as an
     * empty string.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val content = text?.toString().orEmpty()
                activity.viewModel.wishContent.set(content)
            }
            1 -> {
                val content = text?.toString().orEmpty()
                activity.viewModel.maxCount.set(content)
            }
            2 -> {
                val content = text?.toString().orEmpty()
                activity.viewModel.customDays.set(content)
            }
            3 -> {
                val content = text?.toString().orEmpty()
                activity.viewModel.wishPrice.set(content)
            }
            else -> {
                val content = text?.toString().orEmpty()
                activity.viewModel.durationMinutes.set(content)
            }
        }
    }

    /**
     * Dispatch mirrors beforeTextChanged, so each kind has a matching handler pair even though all
     * are empty.
     */
    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> onEditableStart(editable)
            1 -> onEditableEnd(editable)
            2 -> onEditableChange(editable)
            3 -> onEditableSave(editable)
            else -> onEditableClear(editable)
        }
    }

    private fun onEditableStart(editable: Editable?) {
        // No-op: wish content changes are applied in onTextChanged.
    }

    private fun onEditableEnd(editable: Editable?) {
        // No-op: max count changes are applied in onTextChanged.
    }

    private fun onEditableChange(editable: Editable?) {
        // No-op: custom days changes are applied in onTextChanged.
    }

    private fun onEditableSave(editable: Editable?) {
        // No-op: price changes are applied in onTextChanged.
    }

    private fun onEditableClear(editable: Editable?) {
        // No-op: duration changes are applied in onTextChanged.
    }

    private fun onSpanFirst(start: Int, before: Int, count: Int, text: CharSequence?) {
        // No-op: wish content requires no pre-edit state.
    }

    private fun onSpanSecond(start: Int, before: Int, count: Int, text: CharSequence?) {
        // No-op: max count requires no pre-edit state.
    }

    private fun onSpanThird(start: Int, before: Int, count: Int, text: CharSequence?) {
        // No-op: custom days require no pre-edit state.
    }

    private fun onSpanFourth(start: Int, before: Int, count: Int, text: CharSequence?) {
        // No-op: price requires no pre-edit state.
    }

    private fun onSpanFifth(start: Int, before: Int, count: Int, text: CharSequence?) {
        // No-op: duration requires no pre-edit state.
    }

}
