package options

/**
 * Stand-in for the sign-in options of a Play services client's settings (sign-in is not rebuilt):
 * no offline access, no id token, no server client id.
 */
class ClientOptions(
    val offlineAccessRequested: Boolean = false,
    val idTokenRequested: Boolean = false,
    val serverClientId: String? = null,
) {
    companion object {
        @JvmField
        val DEFAULT = ClientOptions()
    }
}
