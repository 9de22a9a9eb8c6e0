package androidx.paging

/** PagingSource.LoadParams under the short name the app's paging sources import. */
typealias e1_2<Key> = PagingSource.LoadParams<Key>
