/*
 * Immutable value grouping the measurements of a month strip: cell size, a regular gap, a separate
 * group gap, content width and overall width. It holds no logic beyond field-wise equality,
 * hashing and a readable toString.
 */
package app.heatmap;

public final class MonthStripLayout {
    public final float cellSize;
    public final float regularGap;
    public final float groupGap;
    public final float contentWidth;
    public final float width;

    public MonthStripLayout(float cellSize, float regularGap, float groupGap, float contentWidth, float width) {
        this.cellSize = cellSize;
        this.regularGap = regularGap;
        this.groupGap = groupGap;
        this.contentWidth = contentWidth;
        this.width = width;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MonthStripLayout)) {
            return false;
        }
        MonthStripLayout layout = (MonthStripLayout) other;
        float cellSize = layout.cellSize;
        // Float.compare, unlike ==, treats NaN as equal to NaN and tells 0.0 from -0.0. This keeps
        // equals consistent with hashCode, since floatToIntBits also maps every NaN to one pattern
        // and gives the two zeros different bits.
        if (Float.compare(this.cellSize, cellSize) != 0) {
            return false;
        }
        if (Float.compare(this.regularGap, layout.regularGap) != 0) {
            return false;
        }
        if (Float.compare(this.groupGap, layout.groupGap) != 0) {
            return false;
        }
        if (Float.compare(this.contentWidth, layout.contentWidth) != 0) {
            return false;
        }
        return Float.compare(this.width, layout.width) == 0;
    }

    @Override
    public final int hashCode() {
        // Hashing works on the float bit patterns with the usual 31 multiplier. Layouts that
        // differ only in the sign of a zero field therefore hash differently.
        int hash = Float.floatToIntBits(this.cellSize) * 31;
        return ((((((hash + Float.floatToIntBits(this.regularGap)) * 31) + Float.floatToIntBits(this.groupGap)) * 31) + Float.floatToIntBits(this.contentWidth)) * 31) + Float.floatToIntBits(this.width);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("MonthStripLayout(cellSize=");
        builder.append(this.cellSize);
        builder.append(", regularGap=");
        builder.append(this.regularGap);
        builder.append(", groupGap=");
        builder.append(this.groupGap);
        builder.append(", contentWidth=");
        builder.append(this.contentWidth);
        builder.append(", width=");
        builder.append(this.width);
        builder.append(")");
        return builder.toString();
    }
}
