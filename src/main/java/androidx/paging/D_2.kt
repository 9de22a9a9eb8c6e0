package androidx.paging

/** The paging library's PagingData operators under the short name the app's mood-note lists call. */
object D_2 {
    /** insertSeparators: [generator] gives the row put between two neighbours (null for none). */
    @JvmStatic
    fun <T : R, R : Any> e(data: PagingData<T>, generator: suspend (T?, T?) -> R?): PagingData<R> =
        data.insertSeparators(generator = generator)
}
