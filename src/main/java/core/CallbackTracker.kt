package core

/** Keeps the invalidation callbacks of a paging source; [invoker] calls each of them. */
class CallbackTracker(@JvmField val invoker: Any?)
