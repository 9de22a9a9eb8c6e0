package app.group.list

/**
 * A wish card as its click listeners see it: the adapter position of the card they were set on.
 */
interface HabitDataResult {
    fun position(): Int
}
