package s1

import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.UriLoader

/** Glide's local Uri fetcher factory under its short name: j opens the fetcher for a Uri. */
interface y_2 : UriLoader.LocalUriFetcherFactory<Any> {
    fun j(uri: Uri): com.bumptech.glide.load.data.e_2

    override fun build(uri: Uri): DataFetcher<Any> = j(uri)
}
