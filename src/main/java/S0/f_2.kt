package S0

/** A version number major.minor.revision with an optional description (the part after '-'). */
data class f_2(val description: String?, val major: Int, val minor: Int, val revision: Int)
