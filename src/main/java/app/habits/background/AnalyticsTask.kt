package app.habits.background

import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.Callable

/**
 * Analytics work run on the analytics executor; kind 7 reads the app instance id of the
 * [FirebaseAnalytics] target. The analytics stand-in keeps no instance id, so it answers null
 * (the billing side then logs that the id is empty).
 */
class AnalyticsTask(private val kind: Int, private val target: Any?) : Callable<String?> {
    override fun call(): String? = when (kind) {
        7 -> (target as FirebaseAnalytics).let { null }
        else -> null
    }
}
