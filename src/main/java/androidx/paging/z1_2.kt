package androidx.paging

import app.habits.dao.SerialRunner
import kotlin.coroutines.cancellation.CancellationException

/** Cancels the run of a single runner; [c] is the runner whose run it ends. */
class z1_2(@JvmField val c: SerialRunner) : CancellationException("Cancelled isolated runner")
