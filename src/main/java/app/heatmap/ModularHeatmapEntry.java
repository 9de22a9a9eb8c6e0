/*
 * Immutable value holding a date as separate year, month and day numbers plus a level. equals
 * compares all four fields, so two entries for the same day with different levels are distinct
 * keys.
 */
package app.heatmap;

public final class ModularHeatmapEntry {
    public final int year;
    public final int month;
    public final int day;
    public final int level;

    public ModularHeatmapEntry(int year, int month, int day, int level) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.level = level;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ModularHeatmapEntry)) {
            return false;
        }
        ModularHeatmapEntry entry = (ModularHeatmapEntry) other;
        int year = entry.year;
        if (this.year != year) {
            return false;
        }
        if (this.month != entry.month) {
            return false;
        }
        if (this.day != entry.day) {
            return false;
        }
        return this.level == entry.level;
    }

    @Override
    public final int hashCode() {
        int hash = this.year;
        // Example: year 1, month 2, day 3 and level 4 give ((1·31+2)·31+3)·31+4 = 31810. Large
        // values wrap silently, which only affects hash spread, not equality.
        return (((((hash * 31) + this.month) * 31) + this.day) * 31) + this.level;
    }

    @Override
    public final String toString() {
        // Output looks like "ModularHeatmapEntry(year=1, month=2, day=3, level=4)".
        StringBuilder builder = new StringBuilder("ModularHeatmapEntry(year=");
        builder.append(this.year);
        builder.append(", month=");
        builder.append(this.month);
        builder.append(", day=");
        builder.append(this.day);
        builder.append(", level=");
        builder.append(this.level);
        builder.append(")");
        return builder.toString();
    }
}
