package app.inject

/** Holds the application context that providers build their objects from. */
class ContextHolder(@JvmField val context: Any)
