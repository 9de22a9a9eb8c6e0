package y0

/**
 * One adapter update as the list hands it on to its layout manager: [a] the command (1 add,
 * 2 remove, 4 update, 8 move), [b] the first position, [d] the item count (for a move, the target
 * position) and [c] the payload of an update.
 */
class a_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val d: Int, @JvmField val c: Any?)
