package app.util

import android.content.ClipData
import android.view.ContentInfo

/** Content received by a view (paste, drop, keyboard image): its clip, flags, source and platform form. */
interface ContentPayload {
    fun getClipData(): ClipData

    fun getFlags2(): Int

    fun getSource2(): Int

    fun getContentInfo(): ContentInfo
}
