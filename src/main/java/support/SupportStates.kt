package support

import androidx.lifecycle.MutableLiveData

/**
 * List-wide states the unified habit list follows: the moments (mood) count, the fold mode, and
 * whether editing and checking are on. Each observer re-renders the list when its state changes.
 */
object SupportStates {
    @JvmField
    val momentsState = MutableLiveData<Int?>()

    @JvmField
    val foldState = MutableLiveData<Int?>()

    @JvmField
    val editState = MutableLiveData<Boolean?>()

    @JvmField
    val checkState = MutableLiveData<Boolean?>()
}
