/*
 * Static helpers wrap ContentInfo.Builder: create makes a builder from a clip and source, and each
 * setter changes that same builder in place and returns nothing, so callers pass the one builder
 * through every setter.
 */
package contentinfo

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

/** Builds the platform ContentInfo (API 31+) for content received by a view. */
object ContentInfoUtils {
    @JvmStatic
    fun create(clip: ClipData, source: Int): ContentInfo.Builder = ContentInfo.Builder(clip, source)

    @JvmStatic
    fun setExtras(builder: ContentInfo.Builder, extras: Bundle?) {
        builder.setExtras(extras)
    }

    @JvmStatic
    fun setLinkUri(builder: ContentInfo.Builder, uri: Uri?) {
        builder.setLinkUri(uri)
    }

    @JvmStatic
    fun setFlags(builder: ContentInfo.Builder, flags: Int) {
        builder.setFlags(flags)
    }
}
