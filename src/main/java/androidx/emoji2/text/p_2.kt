package androidx.emoji2.text

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import app.common.EmojiMetadata
import java.util.concurrent.Executor

/**
 * The emoji font loader under its short name: [d] asks the font provider for the font of
 * [request], the loaded metadata or the failure goes to [s], and [b] lets go of the callback and
 * the executor once loading ended. [o] guards [s] and [q].
 */
class p_2(@JvmField val c: Context, private val request: FontRequest) {
    @JvmField
    val o = Any()

    @JvmField
    var q: Executor? = null

    @JvmField
    var s: Callback? = null

    /** Told the outcome of a load: z the metadata, y the failure. */
    interface Callback {
        fun z(metadata: EmojiMetadata)
        fun y(throwable: Throwable)
    }

    /** The first font the provider returns for the request; a failed fetch throws. */
    fun d(): FontsContractCompat.FontInfo {
        val result = FontsContractCompat.fetchFonts(c, null, request)
        if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (" + result.statusCode + ")")
        }
        val fonts = result.fonts
        if (fonts.isEmpty()) {
            throw RuntimeException("fetchFonts failed (empty result)")
        }
        return fonts[0]
    }

    fun b() {
        synchronized(o) {
            s = null
            q = null
        }
    }
}
