/*
 * Holds one androidx PrecomputedTextCompat.Params. The secondary constructors build it either by
 * wrapping a platform PrecomputedText.Params or from a paint and three line settings.
 */
package text

import android.text.PrecomputedText
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import androidx.core.text.PrecomputedTextCompat

/** The measuring settings of a text view, held as androidx PrecomputedTextCompat.Params. */
class TextMetricsParams(val params: PrecomputedTextCompat.Params) {
    constructor(wrapped: PrecomputedText.Params) : this(PrecomputedTextCompat.Params(wrapped))

    /**
     * The builder takes the paint, and direction, break strategy and hyphenation are each set on
     * it before build.
     */
    constructor(paint: TextPaint, textDirection: TextDirectionHeuristic, breakStrategy: Int, hyphenationFrequency: Int) : this(
        PrecomputedTextCompat.Params.Builder(paint).setTextDirection(textDirection).setBreakStrategy(breakStrategy)
            .setHyphenationFrequency(hyphenationFrequency).build()
    )
}
