package app.wish.toggle

import app.habits.ui.ProgressCallback

/**
 * Listener of the wish editor's group row: onProgress gets the picked group id, onComplete asks
 * for a new group.
 */
interface DatePickListener : ProgressCallback
