package session

/** Limits of one crash-reporting session: at most [maxCustomExceptionEvents] custom exceptions. */
class SessionLimits(@JvmField val maxCustomExceptionEvents: Int)
