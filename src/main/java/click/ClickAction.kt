package click

/** Click listener of a dialog button (called with the layer and the view): runs [action]. [kind] tells which dialog built it. */
class ClickAction(val kind: Int, val action: () -> Unit) : (Any?, Any?) -> Unit {
    override fun invoke(layer: Any?, view: Any?) = action()
}
