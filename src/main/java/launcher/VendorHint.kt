package launcher

/** The pinning hint shown in the widget center's dialog: the string resource [text]. */
class VendorHint(val text: Int)
