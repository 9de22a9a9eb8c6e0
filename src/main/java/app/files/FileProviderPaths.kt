/*
 * Finds the provider's paths XML through its manifest meta-data and walks its tags, turning each
 * recognised root tag into an entry from its name to a canonical folder.
 */
package app.files

import android.content.Context
import android.content.pm.PackageManager
import org.xmlpull.v1.XmlPullParser
import java.io.File

/**
 * The roots that the app's FileProvider shares, read from its android.support.FILE_PROVIDER_PATHS
 * paths file: [a] is the provider's authority, [b] maps each root's name to its folder.
 */
class FileProviderPaths(@JvmField val a: String, @JvmField val b: HashMap<String, File>) {
    companion object {
        /** The roots of the provider registered under [authority] in the manifest. */
        @JvmStatic
        fun a(context: Context, authority: String): FileProviderPaths {
            val roots = HashMap<String, File>()
            // Throws when no provider is registered under the authority or when it lacks the paths
            // meta-data.
            val info = context.packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA)
                ?: throw IllegalArgumentException("Couldn't find meta-data for provider with authority $authority")
            val parser = info.loadXmlMetaData(context.packageManager, "android.support.FILE_PROVIDER_PATHS")
                ?: throw IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data")
            try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Only start tags are examined; text and end tags are skipped.
                if (parser.eventType != XmlPullParser.START_TAG) continue
                // Unknown tags are skipped, and so is a known tag whose base directory is null, as
                // getExternalFilesDir and externalCacheDir can return when external storage is
                // unavailable.
                val base = when (parser.name) {
                    "root-path" -> File("/")
                    "files-path" -> context.filesDir
                    "cache-path" -> context.cacheDir
                    "external-path" -> android.os.Environment.getExternalStorageDirectory()
                    "external-files-path" -> context.getExternalFilesDir(null)
                    "external-cache-path" -> context.externalCacheDir
                    else -> null
                } ?: continue
                // A tag without a name attribute is skipped.
                val name = parser.getAttributeValue(null, "name") ?: continue
                val path = parser.getAttributeValue(null, "path")
                // For example, files-path with name "images" and path "img" maps "images" to
                // filesDir/img; an empty or missing path shares the base directory itself.
                val root = if (path.isNullOrEmpty()) base else File(base, path)
                // canonicalFile resolves "." and ".." segments and symlinks and can throw
                // IOException. A later tag with the same name replaces the earlier entry.
                roots[name] = root.canonicalFile
            }
            } finally {
                // The XmlResourceParser is closed even when a tag throws.
                parser.close()
            }
            return FileProviderPaths(authority, roots)
        }
    }
}
