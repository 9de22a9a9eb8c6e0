package wishedit

/** Ties a helper of the wish editor to its [activity], which the save toggle updates. */
class EditWishHelper(@JvmField val activity: Any?)
