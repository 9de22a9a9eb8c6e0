package pool

import android.graphics.Bitmap

/** Hands out bitmaps for decoding and takes them back when they are no longer shown. */
interface BitmapStore {
    /** A bitmap of the size and config, cleared. */
    fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap

    /** A bitmap of the size and config whose pixels may hold old content. */
    fun obtainDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun release(bitmap: Bitmap)

    /** Frees memory as the system asks ([level] as in ComponentCallbacks2). */
    fun trim(level: Int)

    fun clear()
}
