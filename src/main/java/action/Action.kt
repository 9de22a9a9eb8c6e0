package action

/** A one-argument step or callback (permission-chain steps, dialog tasks), passed where a function of one value is taken. */
interface Action<T> : (T) -> Any?
