package data

/**
 * Touched by VipActivity before it reads the purchase state. Billing is a stand-in that answers
 * unpaid, so there is no state to load here.
 */
object DataState {
    @JvmStatic
    fun initialize() = Unit
}
