package app.util

/** Runs when a dialog is shown or dismissed (CallbackDispatcher kind 21). */
interface DismissCallback {
    fun invoke(): Any?
}

/** Runs when a screen or a load has finished (CallbackDispatcher kinds 13 and 24). */
interface FinishCallback {
    fun invoke(): Any?
}

/** Reloads a list after a confirmed change (CallbackDispatcher kind 23). */
interface ListReloader {
    fun reload()
}
