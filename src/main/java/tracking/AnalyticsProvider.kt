package tracking

import app.analytics4.AnalyticsHolder
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's analytics client (the one AnalyticsHolder keeps). */
object AnalyticsProvider {
    @JvmStatic
    fun get(): FirebaseAnalytics = AnalyticsHolder.getAnalytics()
}
