package v1

import android.media.MediaMetadataRetriever

/** Points a MediaMetadataRetriever at the media [source] to read frames from. */
interface RetrieverInitializer {
    fun initialize(retriever: MediaMetadataRetriever, source: Any?)
}
