/*
 * Draws a filled arrow with the inherited paint: the point sits at the bottom centre and the shaft
 * runs to the top edge. The outline Path is cached together with the width and height it was built
 * for. It is rebuilt only when the bounds size changes, so repeated draws at the same size reuse
 * it.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import shapes.FilledDrawable;

public final class ArrowUpDrawable extends FilledDrawable {
    /**
     * Starting at 0 means 0x0 bounds never trigger a build, so only the empty path is drawn.
     */
    public int lastWidth = 0;
    public int lastHeight = 0;
    public final Path path = new Path();

    @Override
    public final void draw(Canvas canvas) {
        Rect copyBounds = getBounds();
        int width = copyBounds.width();
        int height = copyBounds.height();
        int cachedWidth = this.lastWidth;
        Path path = this.path;
        // Rebuild the outline only when the bounds changed
        if (cachedWidth != width || this.lastHeight != height) {
            // Stroke width is 30/225 of the width; for example, width 225 gives 30.
            int stroke = width * 30 / 225;
            path.reset();
            float strokeWidth = stroke;
            // 0.70710677 is cos 45°, so the wing points step inward along 45-degree edges. A 30
            // stroke gives about 21.2.
            float diagonal = strokeWidth * 0.70710677F;
            float right = width;
            float centerX = right / 2.0f;
            float bottom = height;
            path.moveTo(centerX, bottom);
            float centerY = bottom / 2.0f;
            path.lineTo(0.0f, centerY);
            float wingY = centerY - diagonal;
            path.lineTo(diagonal, wingY);
            float halfStroke = strokeWidth / 2.0f;
            float shaftLeft = centerX - halfStroke;
            // The shaft ends above the tip by the stroke length along the diagonal plus half a
            // stroke. Height 225 with stroke 30 gives 225 − 42.4 − 15 ≈ 167.6.
            float shaftBottom = bottom - strokeWidth / 0.70710677F - halfStroke;
            path.lineTo(shaftLeft, shaftBottom);
            path.lineTo(shaftLeft, 0.0f);
            float shaftRight = centerX + halfStroke;
            path.lineTo(shaftRight, 0.0f);
            path.lineTo(shaftRight, shaftBottom);
            path.lineTo(right - diagonal, wingY);
            path.lineTo(right, centerY);
            path.close();
            this.lastWidth = width;
            this.lastHeight = height;
        }
        canvas.drawPath(path, paint);
    }
}
