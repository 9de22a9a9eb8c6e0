package marker

/** The bar-chart marker (one class, j5.ChartMarkerView, under this name too). */
typealias ChartMarkerView = j5.ChartMarkerView
