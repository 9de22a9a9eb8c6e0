package androidx.emoji2.text

import java.util.concurrent.ThreadPoolExecutor

/** The loader a config holds (emoji2's package-private field), as SyncTask reads it. */
val EmojiCompat.Config.b: EmojiCompat.MetadataRepoLoader get() = mMetadataLoader

/** Starts the loader; the outcome goes to [callback]. */
fun EmojiCompat.MetadataRepoLoader.a(callback: EmojiCompat.MetadataRepoLoaderCallback) = load(callback)

/** Hands a load's failure to [callback] and lets the loading threads go once it ended. */
class k_2(private val callback: p_2.Callback, private val executor: ThreadPoolExecutor) :
    EmojiCompat.MetadataRepoLoaderCallback() {
    override fun onLoaded(metadataRepo: MetadataRepo) {
        executor.shutdown()
    }

    override fun onFailed(throwable: Throwable?) {
        try {
            callback.y(throwable ?: RuntimeException("emoji metadata load failed"))
        } finally {
            executor.shutdown()
        }
    }
}
