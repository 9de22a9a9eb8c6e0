/*
 * Holds year, month, day and level for one heatmap entry, with field-wise equals, hashCode and
 * toString. It has the same fields and hash formula as HeatmapCoordinate but is a separate type.
 */
package app.dialog.habit;

public final class HeatmapEntry {
   public final int day;
   public final int level;

   public final int month;
   public final int year;

   public HeatmapEntry(int year, int month, int day, int level) {
      this.year = year;
      this.month = month;
      this.day = day;
      this.level = level;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         // The instanceof test rejects null and any other class, including a HeatmapCoordinate
         // with identical field values.
         return !(other instanceof HeatmapEntry)
            ? false
            : this.year == ((HeatmapEntry)other).year
               && this.month == ((HeatmapEntry)other).month
               && this.day == ((HeatmapEntry)other).day
               && this.level == ((HeatmapEntry)other).level;
      }
   }

   @Override
   public final int hashCode() {
      return ((this.year * 31 + this.month) * 31 + this.day) * 31 + this.level;
   }

   @Override
   public final String toString() {
      return "HeatmapEntry(year=" + this.year + ", month=" + this.month + ", day=" + this.day + ", level=" + this.level + ")";
   }
}
