package app.habits.dao

import androidx.paging.LoadState
import androidx.paging.LoadStates

/* A paged list's three load states under the short names the load-state code reads. */
internal val LoadStates.a: LoadState get() = refresh
internal val LoadStates.b: LoadState get() = prepend
internal val LoadStates.c: LoadState get() = append
