package listeners

import android.text.Editable
import android.view.View
import com.google.android.material.search.SearchView
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textfield.TextInputLayoutAccess

/*
 * The Material members that MultiTextWatcher's kinds 0 and 1 (the SearchView's and the
 * TextInputLayout's own text watchers) read under their short names, handing on to the library.
 */

/** The SearchView's clear button, shown only while there is text. */
internal val SearchView.v: View
    get() = findViewById(com.google.android.material.R.id.open_search_view_clear_button)

/** True while the layout restores its saved state. */
internal val TextInputLayout.K0: Boolean
    get() = TextInputLayoutAccess.isRestoringSavedState(this)

/** The character counter is on. */
internal val TextInputLayout.v: Boolean
    get() = isCounterEnabled

/** A placeholder text is set. */
internal val TextInputLayout.D: Boolean
    get() = !placeholderText.isNullOrEmpty()

/** Updates the hint label; [force] is only ever false here. */
internal fun TextInputLayout.u(animate: Boolean, @Suppress("UNUSED_PARAMETER") force: Boolean) =
    TextInputLayoutAccess.updateLabelState(this, animate)

/** Updates the character count. */
internal fun TextInputLayout.n(text: Editable?) = TextInputLayoutAccess.updateCounter(this, text)

/** Shows or hides the placeholder for the text. */
internal fun TextInputLayout.v(@Suppress("UNUSED_PARAMETER") text: Editable?) =
    TextInputLayoutAccess.updatePlaceholderText(this)
