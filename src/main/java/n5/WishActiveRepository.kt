package n5

import androidx.lifecycle.MutableLiveData

/** The active wishes that pages share. */
object WishActiveRepository {
    @JvmStatic
    val activeWishes = MutableLiveData<List<Any>>()
}
