/*
 * Implements a touch listener chosen by kind. Kind 0 consumes every event. Kind 1 logs the action
 * and lets the event pass. Any other kind passes true to UiStateHolder's loading on ACTION_DOWN
 * over a RecyclerView, without consuming the event.
 */
package listeners

import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.habits.UiStateHolder

class TouchTrackingListener(@JvmField val kind: Int) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when(kind) {
            0 -> {
                return true
            }
            1 -> {
                Log.i("lptouchtest", "btnRecord onTouch:" + event.action)
                return false
            }
            else -> {
                if (v is RecyclerView && event.action == MotionEvent.ACTION_DOWN) {
                    UiStateHolder.instance.loading.k(true)
                }
                return false
            }
        }
    }
}
