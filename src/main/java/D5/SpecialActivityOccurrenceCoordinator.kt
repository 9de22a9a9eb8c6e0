package D5

import androidx.lifecycle.MutableLiveData

/** The occurrences of special activities that pages share. */
class SpecialActivityOccurrenceCoordinator private constructor() {
    val occurrences = MutableLiveData<List<Any>>()

    companion object {
        @JvmStatic
        val instance = SpecialActivityOccurrenceCoordinator()
    }
}
