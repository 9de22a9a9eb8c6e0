package app.habits

/** A change callback whose work runs on [executor], one change after another. */
class ObservableCallback2(@JvmField val executor: Any?)
