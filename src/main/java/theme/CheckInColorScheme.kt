package theme

/** The colours a check-in button draws with: face, progress ring and its track, icon, count text. */
data class CheckInColorScheme(
    val buttonColor: Int,
    val progressColor: Int,
    val trackColor: Int,
    val iconColor: Int,
    val textColor: Int,
)
