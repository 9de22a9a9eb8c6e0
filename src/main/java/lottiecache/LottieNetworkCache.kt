package lottiecache

import android.content.Context
import com.airbnb.lottie.network.FileExtension
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * The cache files of one animation URL in the app's cache folder: a download is written to a
 * ".temp" file first, and AppCallbacks renames it once it parsed.
 */
class LottieNetworkCache(@JvmField val context: Context, @JvmField val url: String) {

    /** Writes the stream to this URL's temporary cache file and returns the file. */
    fun writeTempFile(stream: InputStream, extension: FileExtension): File {
        val file = File(context.cacheDir, cacheFileName(url, extension, true))
        stream.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
        return file
    }

    companion object {
        /** "lottie_cache_" + the URL's word characters + the (temporary) extension. */
        @JvmStatic
        fun cacheFileName(url: String, extension: FileExtension, temp: Boolean): String =
            "lottie_cache_" + url.replace(Regex("\\W+"), "") +
                (if (temp) extension.tempExtension() else extension.extension)
    }
}
