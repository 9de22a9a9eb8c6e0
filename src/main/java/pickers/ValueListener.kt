package pickers

/** Marks a listener that a picker hands its value to. */
interface ValueListener
