package app.evvania

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase

/**
 * Holds the mood-note list across configuration changes: the filter last applied, the paged
 * LiveData built for it and the observer attached to it, and the dao the pages come from.
 */
class EvvaNiaViewModel : ViewModel() {
    var lastFilterParam: EvvaNiaFilterParam? = null
    var pagingLiveData: LiveData<Any?>? = null
    var observer: Observer<Any?>? = null
    val dao: Lazy<Any?> = lazy { HabitsDataBase.migration1To2().habitsWishDao() }
}
