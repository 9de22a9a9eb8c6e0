/*
 * Styles quoted text by filling each line's background and drawing a solid bar in the leading
 * margin. The margin reserved per line is the bar width plus the gap. Both draw methods change the
 * shared Paint temporarily and then restore its colour, and style where changed, so later text
 * drawing is unaffected.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineBackgroundSpan;

public final class BlockQuoteSpan implements LeadingMarginSpan, LineBackgroundSpan {
    public float barWidth;
    public float gapWidth;
    public int barColor;
    public int backgroundColor;

    @Override
    public final void drawBackground(Canvas canvas, Paint paint, int lineLeft, int lineRight, int lineTop, int lineBaseline, int lineBottom, CharSequence text, int start, int end, int lineNumber) {
        int color = paint.getColor();
        paint.setColor(this.backgroundColor);
        float left = (float) lineLeft;
        float right = (float) lineRight;
        float top = (float) lineTop;
        float bottom = (float) lineBottom;
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setColor(color);
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        Paint.Style style = paint.getStyle();
        int color = paint.getColor();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.barColor);
        float left = (float) x;
        float direction = (float) dir;
        // dir is -1 for right-to-left paragraphs, so the bar extends leftward from x. With
        // barWidth 4, x 0 and dir 1, it covers 0 to 4.
        canvas.drawRect(left, (float) top, left + (direction * this.barWidth), (float) bottom, paint);
        paint.setStyle(style);
        paint.setColor(color);
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        // Cast truncates: barWidth 4.5 and gapWidth 3.7 give 8, not 8.2.
        return (int) (this.barWidth + this.gapWidth);
    }
}
