package emoji

import androidx.emoji2.text.EmojiSpan
import androidx.emoji2.text.TypefaceEmojiRasterizer
import androidx.emoji2.text.TypefaceEmojiSpan

/** Makes the span that draws one emoji from its rasterizer. */
open class EmojiSpanFactory {
    open fun createSpan(rasterizer: TypefaceEmojiRasterizer): EmojiSpan = TypefaceEmojiSpan(rasterizer)
}
