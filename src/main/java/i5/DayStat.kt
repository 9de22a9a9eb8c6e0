package i5

/**
 * One slot (a day of a week or month, or a month of a year) of the older statistics screen's coin
 * charts: the coins earned ([primaryAmount]) and spent ([secondaryAmount], negative), so that the
 * total bar shows their sum, the net; and the same two as the income ([rangeMin]) and expense
 * ([rangeMax], positive) parts of the split bar.
 */
class DayStat(
    @JvmField var primaryAmount: Float,
    @JvmField var secondaryAmount: Float,
    @JvmField var rangeMin: Float,
    @JvmField var rangeMax: Float
)
