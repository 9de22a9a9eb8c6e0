package Q5

/** The chart screens' view model, under the older statistics screen's name. */
typealias ChartViewModel = viewmodel.ChartViewModel
