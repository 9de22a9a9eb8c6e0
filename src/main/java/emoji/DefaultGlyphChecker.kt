package emoji

import android.text.TextPaint
import androidx.core.graphics.PaintCompat
import androidx.emoji2.text.EmojiCompat

/**
 * Tells whether the system font draws an emoji itself: [a] is the paint it is measured with, [b]
 * the per-thread builder the checked text is copied into (the library keeps its own checker private).
 */
class DefaultGlyphChecker : EmojiCompat.GlyphChecker {
    @JvmField
    val a = TextPaint().apply { textSize = 10f }

    override fun hasGlyph(charSequence: CharSequence, start: Int, end: Int, sdkAdded: Int): Boolean {
        val builder = b.get() ?: StringBuilder().also { b.set(it) }
        builder.setLength(0)
        builder.append(charSequence, start, end)
        return PaintCompat.hasGlyph(a, builder.toString())
    }

    companion object {
        @JvmField
        val b = ThreadLocal<StringBuilder>()
    }
}
