package androidx.paging

/** A change of the presented list, under the short name the app's paging code imports. */
typealias L1_2 = PagingDataEvent<Any>

/** A change that replaces the whole presented list. */
typealias I1_2 = PagingDataEvent.Refresh<Any>
