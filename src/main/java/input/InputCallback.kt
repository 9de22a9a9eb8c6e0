package input

/** Receives the text entered in an input dialog (onMessage), or its cancel: the dialog's CancellableTask. */
typealias InputCallback = app.util.CancellableTask
