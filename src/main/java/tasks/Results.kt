package tasks

import com.google.android.gms.tasks.Task

/** A task's result as continuations receive it. */
typealias AsyncResult = Task<*>

/** The task a continuation hands on. */
typealias CompletedResult = Task<*>
