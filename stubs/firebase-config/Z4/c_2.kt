package Z4

/**
 * Stand-in for Firebase Remote Config's settings and their builder (short name Z4.c_2): [a] is the
 * shortest time between two fetches, in seconds (12 hours unless set).
 */
class c_2 {
    @JvmField
    var a: Long = 43200L
}
