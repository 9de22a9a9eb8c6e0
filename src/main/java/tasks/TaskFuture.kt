package tasks

/** A Play services task of any result type. */
typealias TaskFuture = com.google.android.gms.tasks.Task<*>
