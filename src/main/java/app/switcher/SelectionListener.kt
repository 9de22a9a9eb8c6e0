package app.switcher

/** Told the status mode picked on a selector (e.g. the habit editor's status capsule). */
interface SelectionListener {
    fun onStatusSelected(mode: Int)
}
