package app.functions

/** A callback taking one value, as handed to LiveData observers and listeners. */
interface Action : (Any?) -> Any?
