package app.util3

/** A Play services task (installation id or auth token), under the short name the fetch step reads. */
typealias PlaceholderBuilder = com.google.android.gms.tasks.Task<*>
