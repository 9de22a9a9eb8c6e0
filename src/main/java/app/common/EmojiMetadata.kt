package app.common

import android.graphics.Typeface

/** An emoji font loaded for drawing: its typeface and the metadata list read from the font file. */
class EmojiMetadata(@JvmField val typeface: Typeface, @JvmField val metadataList: Any?)
