package uicallbacks

import androidx.lifecycle.MutableLiveData

/** UI-wide live values; shared is the one instance. */
class UiCallbacks {
    /** The latest discount offer (DiscountRespDto) for the main screen's discount dialog. */
    val productsLiveData = MutableLiveData<Any?>()

    companion object {
        @JvmField
        val shared = UiCallbacks()
    }
}
