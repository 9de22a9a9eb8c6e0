package model

/**
 * One slot (a day of a week or month, or a month of a year) of the single-habit chart: the
 * check-ins of the habit in it ([doneValue]) and any beyond those ([extraValue]); the bar shows
 * their sum.
 */
class HabitDayStat(@JvmField var doneValue: Float, @JvmField var extraValue: Float)
