package app.privivik

/** One coin icon a coin type can use: its drawable, its name as stored, and its card colour. */
data class CoinIconItem(val iconRes: Int, val iconName: String, val iconColor: String)
