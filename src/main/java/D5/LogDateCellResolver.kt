package D5

import androidx.lifecycle.MutableLiveData

/** The day cells of the record log that pages share. */
class LogDateCellResolver private constructor() {
    val cells = MutableLiveData<List<Any>>()

    companion object {
        @JvmStatic
        val instance = LogDateCellResolver()
    }
}
