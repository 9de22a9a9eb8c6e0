package app.util3

/** A Play services task, under the short name the remote-config fetch step takes. */
typealias PendingTask = com.google.android.gms.tasks.Task<*>
