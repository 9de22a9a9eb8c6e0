package app.group.list

/**
 * A row of the wish list: a wish card (WishItem) or a group header (GroupHeaderItem).
 */
abstract class WishListItem
