package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

/** ViewModelProvider.Factory under its short name: a creates a view model, c creates it with extras. */
interface g0 : ViewModelProvider.Factory {
    fun a(modelClass: Class<*>): ViewModel

    fun c(modelClass: Class<*>, extras: r0.c_2): ViewModel

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = a(modelClass) as T

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = c(modelClass, r0.c_2(extras)) as T
}
