package provider

/** The registered encoders, in registration order. */
class EncoderList(kind: Int) {
    @JvmField
    val entries = ArrayList<Any?>()
}
