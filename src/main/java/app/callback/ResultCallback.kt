package app.callback

/** The answer of one step of a permission request chain. */
typealias ResultCallback = request.RequestCallback
