package notify

import androidx.lifecycle.MutableLiveData

/** Changes the habit tabs follow: the groups were edited, or the list settings changed. */
object HabitsEvents {
    @JvmField
    val groupsChanged = MutableLiveData<Any?>()

    @JvmField
    val settingsChanged = MutableLiveData<Any?>()
}
