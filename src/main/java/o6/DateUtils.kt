package o6

/** The chart screens' date helpers (months 1-based, weeks from the day set under status/FirstDayOfWeek), under the older statistics screen's name. */
typealias DateUtils = util.DateUtils
