package com.google.android.gms.internal.measurement

/**
 * The event state that the rule engine's rules read and change: [b] is the current event; a rule
 * that is rolled back gets a copy taken before it ran.
 */
class c_2(@JvmField var b: Event) {

    /** An event: its name, time (ms) and parameters. */
    class Event(
        @JvmField var name: String,
        @JvmField var timestamp: Long,
        @JvmField val params: MutableMap<String, Any?>
    ) : Cloneable {
        public override fun clone(): Event = Event(name, timestamp, HashMap(params))
    }
}
