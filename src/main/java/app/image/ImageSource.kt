package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.load.ImageHeaderParser

/** A rewindable image that can be probed for type and orientation, then decoded. */
interface ImageSource {
    fun decodeBitmap(options: BitmapFactory.Options): Bitmap?

    fun getImageOrientation(): Int

    fun getImageType(): ImageHeaderParser.ImageType

    /** Lets a buffering source stop growing its buffer once probing is done. */
    fun stopGrowingBuffers()
}
