package helpers

/** Holds the activity that a callback reports back to. */
interface ActivityHolder {
    val activity: Any?
}
