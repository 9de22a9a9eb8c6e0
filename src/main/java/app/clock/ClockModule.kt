package app.clock

/** Marker handed to the holder that keeps the three clock caches (it carries no state). */
class ClockModule
