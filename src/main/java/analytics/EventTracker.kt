package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.gms.internal.measurement.d1_2

/** Logs a named app event to analytics. */
object EventTracker {
    @JvmStatic
    fun logEvent(name: String) {
        FirebaseAnalytics.getInstance(d1_2.c).logEvent(name, Bundle())
    }
}
