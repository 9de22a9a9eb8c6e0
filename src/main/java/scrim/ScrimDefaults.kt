package scrim

/** The drawer scrim's default colour 0x99000000 and its alpha. */
object ScrimDefaults {
    const val color: Int = -0x67000000

    @JvmField
    val alpha: Int = color ushr 24
}
