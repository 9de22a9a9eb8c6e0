package concurrent

import android.os.StrictMode

/** Thread settings a task runs with: the thread priority and the strict-mode policy (null keeps the current one). */
class PriorityRunnableWrapper(@JvmField val priority: Int, @JvmField val threadPolicy: StrictMode.ThreadPolicy?)
