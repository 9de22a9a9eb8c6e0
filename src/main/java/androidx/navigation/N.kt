package androidx.navigation

/** Navigator names read from @Navigator.Name, cached per navigator class (AppUtils.getNavigatorName). */
object N {
    @JvmField
    val b = HashMap<Class<*>, String>()
}
