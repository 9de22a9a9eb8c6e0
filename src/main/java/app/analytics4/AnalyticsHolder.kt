/*
 * Lazily creates one shared FirebaseAnalytics with double-checked locking. The volatile instance
 * is checked, then checked again under lock before getInstance runs, so concurrent first calls
 * create it once.
 */
package app.analytics4

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.e_2

object AnalyticsHolder {
    @Volatile
    var instance: FirebaseAnalytics? = null
    val lock = Any()

    fun getAnalytics(): FirebaseAnalytics {
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    val app = e_2.b()
                    app.a()
                    instance = FirebaseAnalytics.getInstance(app.a)
                }
            }
        }
        return instance!!
    }
}
