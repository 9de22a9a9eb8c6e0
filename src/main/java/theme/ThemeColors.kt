package theme

/**
 * The colours of a sheet or dialog in the current (light or dark) theme, as
 * CommonUtils.createThemeColors builds them; UiUtils.styleBottomSheet paints a bottom sheet with
 * the background, handle and divider colours.
 */
data class ThemeColors(
    val primaryColor: Int,
    val textPrimary: Int,
    val textSecondary: Int,
    val divider: Int,
    val headerGradStart: Int,
    val inputBackground: Int,
    val inputBorder: Int
) {
    /** The sheet's background: the header colour, white or near-black. */
    val backgroundColor: Int get() = headerGradStart

    /** The drag handle: the input border grey. */
    val handleColor: Int get() = inputBorder

    val dividerColor: Int get() = divider

    /** Accent of selected rows and switches: the primary colour. */
    val accent: Int get() = primaryColor

    val primaryText: Int get() = textPrimary

    val secondaryText: Int get() = textSecondary

    /** The names the wish filter sheet reads the same colours by. */
    val accentColor: Int get() = primaryColor

    val textColor: Int get() = textPrimary

    val secondaryColor: Int get() = textSecondary
}
