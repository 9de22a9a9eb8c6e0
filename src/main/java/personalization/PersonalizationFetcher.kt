package personalization

/**
 * Reports which personalization choice the app got: [analyticsState] holds the analytics provider
 * ([AnalyticsState.m]) and the last choice logged for each key ([AnalyticsState.n]).
 */
class PersonalizationFetcher(@JvmField val analyticsState: AnalyticsState) {
    class AnalyticsState(@JvmField val m: Any?) {
        @JvmField
        val n: MutableMap<Any?, Any?> = HashMap()
    }
}
