package h7

/** A picked group: [a] its id, [b] its name. */
class a_2(@JvmField val a: Int, @JvmField val b: String?)
