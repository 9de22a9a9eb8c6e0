package cache

import com.bumptech.glide.load.engine.DiskCacheStrategy

object DiskCacheStrategyHolder {
    /**
     * The main screen's background is a picture the user picks, read again on every start; it is
     * not written to Glide's disk cache (a new pick may come back under the same path).
     */
    @JvmField
    val cacheStrategy: DiskCacheStrategy = DiskCacheStrategy.NONE

    /** The mood icons are app resources: nothing of them goes to the disk cache either. */
    @JvmField
    val STRATEGY: DiskCacheStrategy = DiskCacheStrategy.NONE
}
