/*
 * Immutable text-size triple compared by value. Floats are compared with Float.compare, so NaN
 * equals NaN and 0.0f differs from -0.0f, consistent with the floatToIntBits hash.
 */
package app.reward;

public final class TextSizes {
    public final float descTextSizeDp;
    public final int statusAutoSizeMinDp;
    public final float titleTextSizeDp;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextSizes)) {
            return false;
        }
        if (Float.compare(this.titleTextSizeDp, ((TextSizes) obj).titleTextSizeDp) != 0 || Float.compare(this.descTextSizeDp, ((TextSizes) obj).descTextSizeDp) != 0 || this.statusAutoSizeMinDp != ((TextSizes) obj).statusAutoSizeMinDp) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in order title, desc, status as (title * 31 + desc) * 31 + status,
        // matching the fields equals checks.
        return this.statusAutoSizeMinDp + ((Float.floatToIntBits(this.descTextSizeDp) + (Float.floatToIntBits(this.titleTextSizeDp) * 31)) * 31);
    }

    @Override
    public String toString() {
        return "TextSizes(titleTextSizeDp=" + this.titleTextSizeDp + ", descTextSizeDp=" + this.descTextSizeDp + ", statusAutoSizeMinDp=" + this.statusAutoSizeMinDp + ')';
    }

    public TextSizes(float titleTextSizeDp, float descTextSizeDp, int statusAutoSizeMinDp) {
        this.titleTextSizeDp = titleTextSizeDp;
        this.descTextSizeDp = descTextSizeDp;
        this.statusAutoSizeMinDp = statusAutoSizeMinDp;
    }
}
