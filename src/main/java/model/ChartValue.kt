package model

/**
 * One slot (a day of a week or month, or a month of a year) of the single-wish chart: the wish's
 * records in it ([count]) and any beyond those ([extraCount]); the bar shows their sum.
 */
class ChartValue(@JvmField var count: Float, @JvmField var extraCount: Float)
