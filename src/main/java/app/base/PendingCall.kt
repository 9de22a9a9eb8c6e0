package app.base

/** A call waiting to run, with what it acts on. */
open class PendingCall(@JvmField val payload: Any?)
