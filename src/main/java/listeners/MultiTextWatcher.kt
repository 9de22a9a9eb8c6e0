/*
 * Implements a text watcher whose behaviour is chosen by kind, with the target cast to the
 * matching type on each callback. onTextChanged drives live reactions: showing a SearchView child
 * while text is non-empty, refreshing toggle views and forwarding the text to their listeners, or
 * updating a counter. afterTextChanged handles kind 1's input-layout updates, a length label for
 * kind 5 and, for any unlisted kind, decimal input normalisation on an EditText. beforeTextChanged
 * does nothing.
 */
package listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.f_2
import com.google.android.material.search.SearchView
import com.google.android.material.textfield.TextInputLayout
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HabitComponentsToggleView
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishComponentsToggleView
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishDescriptionInputView

class MultiTextWatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                (target as SearchView).v.visibility = if (s!!.length > 0) View.VISIBLE else View.GONE
            }
            1 -> {
            }
            2 -> (target as HabitComponentsToggleView).run {
                refresh()
                // Refreshes before notifying, and a null text is forwarded as an empty string.
                textListener?.invoke(s?.toString() ?: "")
            }
            3 -> (target as WishComponentsToggleView).run {
                descriptionChangedListener?.invoke(s?.toString() ?: "")
            }
            4 -> (target as WishDescriptionInputView).run {
                updateCounter()
            }
            5 -> {
            }
            // The safe cast tolerates a null target, in which case nothing runs.
            6 -> (target as f_2?)?.v()
            else -> {
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
            }
            1 -> {
                (target as TextInputLayout).run {
                    u(!K0, false)
                    if (v) {
                        n(s)
                    }
                    if (D) {
                        v(s)
                    }
                }
            }
            // Shows the current length against a fixed 200, so 57 characters gives "57/200". A
            // null Editable counts as 0.
            5 -> {
                ((s?.length ?: 0).toString() + "/" + "200").let {
                    (target as TextView).text = it
                }
            }
            2 -> {
            }
            3 -> {
            }
            4 -> {
            }
            6 -> {
            }
            else -> {
                // Normalise decimal input: "." becomes "0." and a leading zero is dropped
                val input = s?.toString() ?: ""
                val isDot = input == "."
                (target as EditText).run {
                    // A lone dot is replaced with "0." and the cursor goes after both characters.
                    // The input is then one character long, so the zero-stripping step below is
                    // skipped.
                    if (isDot) {
                        setText("0.")
                        setSelection(2)
                    }
                    // A leading zero not followed by a dot is dropped, so "05" becomes "5" while
                    // "0.5" and a lone "0" are kept. Each call removes only the first character.
                    if (input.length > 1 && input[0] == '0' && input[1] != '.') {
                        input.substring(1).let {
                            setText(it)
                            setSelection(text.length)
                        }
                    }
                }
                return
            }
        }
    }

}
