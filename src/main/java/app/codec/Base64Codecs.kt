package app.codec

import com.google.common.io.BaseEncoding

/** The Base64 alphabets AppUtils.decodeBase64 tries: the standard one, then the URL-safe one. */
object Base64Codecs {
    @JvmField
    val primary: BaseEncoding = BaseEncoding.base64()

    @JvmField
    val fallback: BaseEncoding = BaseEncoding.base64Url()
}
