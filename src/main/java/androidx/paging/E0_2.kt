package androidx.paging

import kotlinx.coroutines.flow.MutableStateFlow

/** A pager's presenter slot: [e] holds the presenter that the list changes are handed to. */
class E0_2 {
    @JvmField
    val e = MutableStateFlow<Any?>(null)
}
