package parcelutil

/** Parcel helpers: [flag] is the class loader that parcelled app classes are read back with. */
object ParcelHelper {
    @JvmField
    val flag: ClassLoader? = ParcelHelper::class.java.classLoader
}
