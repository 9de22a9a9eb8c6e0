package androidx.paging

/** The load states the paged lists compare with, under their short name: c is not loading, more to come. */
object K_2 {
    @JvmField
    val c: LoadState = LoadState.NotLoading(false)
}
