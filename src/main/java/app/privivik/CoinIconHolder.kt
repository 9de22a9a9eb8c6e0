package app.privivik

/** The view holder of one coin icon in the icon picker. */
typealias CoinIconHolder = CoinTypeIconHolder
