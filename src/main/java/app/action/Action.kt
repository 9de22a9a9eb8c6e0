package app.action

/** A one-argument callback whose result the caller may ignore (the clicked view for debounced clicks). */
typealias Action = p8.Action
