/*
 * Immutable theme entry: an id plus a normal and a less colour, with helpers that derive further
 * colours from them. Equality and hash cover all three fields. averageColor blends the two
 * colours. colorForTheme returns lessColor in day mode and a blend with a resource colour at
 * night, and getTrackColor simply forwards to colorForTheme.
 */
package app.dratevik.event;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import kotlin.math.MathKt;

public final class IconThemeColorBean implements IconBean {
    public final String id;
    public final int lessColor;
    public final int normalColor;

    @Override
    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof IconThemeColorBean) && this.id.equals(((IconThemeColorBean) obj).id) && this.normalColor == ((IconThemeColorBean) obj).normalColor && this.lessColor == ((IconThemeColorBean) obj).lessColor);
    }

    @Override
    public int hashCode() {
        // The sum is multiplied by 31 once more after adding lessColor, so the result is the usual
        // three-field hash times 31.
        return ((this.id.hashCode() * 31 + this.normalColor) * 31 + this.lessColor) * 31;
    }

    @Override
    public String toString() {
        return "IconThemeColorBean(id=" + this.id + ", normalColor=" + this.normalColor + ", lessColor=" + this.lessColor + ", darkLessColor=0)";
    }

    public IconThemeColorBean(String id, int normalColor, int lessColor) {
        this.id = id;
        this.normalColor = normalColor;
        this.lessColor = lessColor;
    }

    // 两种颜色各通道取平均；计算失败时返回 normalColor
    public final int averageColor() {
        int color = this.normalColor;
        int less = this.lessColor;
        try {
            // Each channel is averaged with integer division, which truncates. For example, red
            // values 200 and 101 give 301 / 2 = 150.
            color = Color.argb((Color.alpha(color) + Color.alpha(less)) / 2, (Color.red(color) + Color.red(less)) / 2,
                    (Color.green(color) + Color.green(less)) / 2, (Color.blue(color) + Color.blue(less)) / 2);
        } catch (Exception e) {
        }
        return color;
    }

    public final int colorForTheme(Context context) {
        // Masking with 48 (UI_MODE_NIGHT_MASK) keeps only the night bits, and 32 is
        // UI_MODE_NIGHT_YES; any other value, including undefined, counts as day.
        int uiMode = context.getResources().getConfiguration().uiMode & 48;
        int i = this.lessColor;
        if (uiMode != 32) {
            return i;
        }
        // 深色模式下与主题色按 0.8 / 0.2 混合
        int themeColor = ContextCompat.getColor(context, 2131100678);
        // Color.rgb builds an opaque colour, so any alpha in lessColor is dropped at night. For
        // example, theme red 100 and less red 200 give round(80 + 40) = 120.
        return Color.rgb(MathKt.roundToInt(Color.red(themeColor) * 0.8f + Color.red(i) * 0.2f),
                MathKt.roundToInt(Color.green(themeColor) * 0.8f + Color.green(i) * 0.2f),
                MathKt.roundToInt(Color.blue(themeColor) * 0.8f + Color.blue(i) * 0.2f));
    }

    /** The colour of a progress bar or ring's fill. */
    public final int getProgressColor() {
        return this.normalColor;
    }

    /** The colour of a progress bar or ring's track, following the day or night theme. */
    public final int getTrackColor(Context context) {
        return colorForTheme(context);
    }

    /** The theme's name, as IconRepository.getThemeByName looks it up. */
    public String getIconName() {
        return id;
    }
}
