package app.picker

/**
 * One row of the wish filter sheet: [id] is the option's name as WishStoreCallback switches on
 * it, with its icon, title and description.
 */
data class WishPickItem(val id: String, val iconRes: Int, val titleRes: Int, val descRes: Int)
