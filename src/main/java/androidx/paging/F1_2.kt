package androidx.paging

/** Receives each change of the presented list (h). */
interface F1_2 {
    fun h(pagingEvent: L1_2)
}
