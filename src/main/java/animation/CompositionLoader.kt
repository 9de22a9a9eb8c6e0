package animation

import com.airbnb.lottie.LottieCompositionFactory
import java.io.InputStream
import java.util.zip.ZipInputStream

/** Parses a downloaded Lottie composition through LottieCompositionFactory; the key names it in Lottie's cache. */
object CompositionLoader {
    @JvmStatic
    fun fromZipStream(stream: ZipInputStream, cacheKey: String?): LottieResult =
        LottieCompositionFactory.fromZipStreamSync(stream, cacheKey)

    @JvmStatic
    fun fromJsonStream(stream: InputStream, cacheKey: String?): LottieResult =
        LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey)
}
