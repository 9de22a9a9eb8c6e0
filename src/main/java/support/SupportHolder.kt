package support

import androidx.lifecycle.MutableLiveData

object SupportHolder {
    /** A dialog that background work asks the main screen to show (a DialogFragment). */
    @JvmField
    val dialogLiveData = MutableLiveData<Any?>()
}
