package viewcompat

import android.net.Uri
import android.os.Bundle

/** Builds the content a view receives. */
interface ContentInfoBuilder {
    fun build(): ContentInfoWrapper

    fun setExtras(bundle: Bundle?)

    fun setLinkUri(uri: Uri?)

    fun setFlags(flags: Int)
}
