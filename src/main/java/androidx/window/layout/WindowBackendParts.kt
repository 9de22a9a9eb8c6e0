package androidx.window.layout

import android.app.Activity
import androidx.core.util.Consumer
import java.util.concurrent.CopyOnWriteArrayList

// The app's window-layout listener reaches the layout backend through these short names.

/** The window-layout backend: [b] holds its registered callbacks. */
class r_2(@JvmField val b: t_2)

/** The registered layout callbacks, [b], safe to iterate while callbacks are added or removed. */
class t_2 {
    @JvmField
    val b = CopyOnWriteArrayList<s_2>()
}

/** A layout callback [b] registered for activity [a]; [c] is the last layout it was given. */
class s_2(@JvmField val a: Activity, @JvmField val b: Consumer<A_2>) {
    @JvmField
    var c: A_2? = null
}
