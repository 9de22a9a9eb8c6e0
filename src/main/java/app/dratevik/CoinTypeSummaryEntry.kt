package app.dratevik

import app.chart.CoinTypeSummaryItem

/** One row of the coin-type summary, as CoinTypeSummaryView shows it. */
typealias CoinTypeSummaryEntry = CoinTypeSummaryItem
