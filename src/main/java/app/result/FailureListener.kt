package app.result

/** Failure listener of a Play services task (a latch holder counts down on it). */
typealias FailureListener = com.google.android.gms.tasks.OnFailureListener
