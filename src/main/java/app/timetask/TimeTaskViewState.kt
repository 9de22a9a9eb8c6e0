package app.timetask

import androidx.databinding.ObservableField
import androidx.lifecycle.K_2
import androidx.lifecycle.ViewModel

/**
 * The timer screen's state. [expanded] is true while the timer runs (the play/pause icon shows
 * pause); the four click events carry the icon taps from the binding to the screen.
 */
class TimeTaskViewState : ViewModel() {
    @JvmField
    val expanded = ObservableField(false)

    @JvmField
    val expandedEvent = K_2<Boolean>()

    @JvmField
    val imageClickEvent = K_2<Boolean>()

    @JvmField
    val leftClickEvent = K_2<Boolean>()

    @JvmField
    val rightClickEvent = K_2<Boolean>()

    /** Whether the first start of this screen's timer was asked for. */
    var initialStartRequested = false

    /** True asks the screen to close its wait dialog and finish. */
    val waitDialogVisible = K_2<Boolean>()

    val statusLiveData = K_2<Any>()
    val timeLiveData = K_2<Long>()
    val nameLiveData = K_2<String>()
    val progressLiveData = K_2<Number>()
    val completionLiveData = K_2<Any>()

    /** The running state under the names the screen and TaskTimer use. */
    val isTasking: ObservableField<Boolean> get() = expanded
    val timerActive: ObservableField<Boolean> get() = expanded

    /** The first-start flag, the running state and its event under the names the start task uses. */
    var startHandled: Boolean
        get() = initialStartRequested
        set(value) { initialStartRequested = value }
    val isStarted: ObservableField<Boolean> get() = expanded
    val startedState: K_2<Boolean> get() = expandedEvent
}
