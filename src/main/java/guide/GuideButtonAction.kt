package guide

/**
 * A button of the timer's permission guide dialog: a click (layer, view) is handed to [action].
 * [button] tells the buttons apart (1 asks for the permission, 2 opens the settings page).
 */
class GuideButtonAction(
    val action: Function2<Any?, Any?, Any?>,
    val button: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(layer: Any?, view: Any?): Any? = action(layer, view)
}
