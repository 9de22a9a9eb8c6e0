package androidx.paging

/** PagingData under the short name the app's paged lists import. */
typealias N0_2 = PagingData<Any>
