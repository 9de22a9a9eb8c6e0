package app.refresh

import android.content.Context
import com.google.android.gms.internal.measurement.d1_2

/**
 * Redraws home-screen widgets when it runs (it is posted with a delay). [kind] 4 redraws the one
 * plan-list widget [widgetId] after a punch from it; any other kind redraws every placed widget.
 */
class DelayedRefresh(val widgetId: Int, val kind: Int, val context: Context) : Runnable {
    override fun run() {
        when (kind) {
            4 -> d1_2.G(context, widgetId, false)
            else -> d1_2.F(context)
        }
    }
}
