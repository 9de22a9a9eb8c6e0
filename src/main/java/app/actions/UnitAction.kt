package app.actions

/** An action of no argument posted to run later. */
fun interface UnitAction {
    operator fun invoke()
}
