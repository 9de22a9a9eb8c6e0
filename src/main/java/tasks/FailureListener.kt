package tasks

/** Failure listener of a Play services task. */
typealias FailureListener = com.google.android.gms.tasks.OnFailureListener
