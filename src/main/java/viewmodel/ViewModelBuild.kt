package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** The view model of [owner] for a class, kept in the owner's store (ViewModelProvider). */
class ViewModelBuild(private val owner: ViewModelStoreOwner) {
    fun <T : ViewModel> toVM(modelClass: Class<T>): T = ViewModelProvider(owner)[modelClass]
}
