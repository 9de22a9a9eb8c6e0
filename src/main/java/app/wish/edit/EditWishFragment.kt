package app.wish.edit

import android.widget.TextView
import androidx.databinding.ObservableField

/**
 * The wish form's binding as the inverse listener of its price input sees it (app.adapter
 * DispatchHolder kind 21): [selection] is the input, and the form model's [Model.selectionText]
 * takes what is typed there.
 */
interface EditWishFragment {
    val selection: TextView
    val viewModel: Model?

    interface Model {
        val selectionText: ObservableField<String>?
    }
}
