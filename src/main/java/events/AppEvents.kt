package events

import androidx.lifecycle.MutableLiveData

/** App-wide events that pages observe to reload. */
object AppEvents {
    /** Set when data that lists and statistics show was changed. */
    @JvmStatic
    val dataChanged = MutableLiveData<Any>()

    /** The same event as the older habit lists observe it. */
    @JvmStatic
    val liveData get() = dataChanged
}
