package app.collections

/** Collection statics under the short name the dialog binders call: S = getOrNull(index, list). */
object j_2 {
    @JvmStatic
    fun <T> S(index: Int, list: List<T>): T? = ListUtils.getOrNull(index, list)
}
