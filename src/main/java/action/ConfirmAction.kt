package action

/** Run when the user confirms a guide step (the overlay's confirm tap). */
typealias ConfirmAction = () -> Unit
