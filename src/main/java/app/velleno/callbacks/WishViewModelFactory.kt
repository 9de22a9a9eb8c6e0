package app.velleno.callbacks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.wish.edit.EditWishViewModel
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity

/**
 * Builds the wish editor's [EditWishViewModel] for the wish being edited (null for a new one).
 * The wish editor (EditWishActivity) passes kind 1.
 */
class WishViewModelFactory(
    private val kind: Int,
    private val wishWithRecord: WishWithRecordEntity?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = EditWishViewModel(wishWithRecord) as T
}
