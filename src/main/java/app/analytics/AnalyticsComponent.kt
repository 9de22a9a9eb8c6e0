package app.analytics

/** A part of the analytics service; [service] is the AnalyticsService it belongs to. */
open class AnalyticsComponent(@JvmField val service: Any)
