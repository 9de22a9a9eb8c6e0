package graphics

/** Per-thread scratch bounds for glyph checks: a pair of rects reused between measurements. */
object PaintGlyphs {
    @JvmField
    val boundsPair = ThreadLocal<Any?>()
}
