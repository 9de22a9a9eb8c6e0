package I2

/** Chart helpers of the app (bar width for a bar count), held by app.helpers.AppUtils. */
typealias ChartUtils = app.helpers.AppUtils
