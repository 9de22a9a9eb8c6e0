package com.google.android.gms.internal.measurement

/** The rule engine's wrapper of the event state that a rule reads and changes. */
class Q1_2(@JvmField val state: Any?)
