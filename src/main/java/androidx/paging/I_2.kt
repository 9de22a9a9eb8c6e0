package androidx.paging

import android.util.Log

/** Called once a list change was presented; kind 0 reports the presented [event]. */
class I_2(private val kind: Int, private val event: Any?) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            Log.v("Paging", "presented $event")
        }
    }
}
