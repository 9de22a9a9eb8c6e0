package app.layout

/** Margins (dp) of a wish card's text rows for one font size: the title moves up by titleOffset. */
data class SizeConfig(val titleOffset: Int, val containerMargin: Int, val lineMargin: Int)
