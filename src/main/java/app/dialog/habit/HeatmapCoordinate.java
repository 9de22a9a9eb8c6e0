/*
 * Value type for one heatmap cell: a calendar date given as year, month and day, plus a level.
 * Equality and hashing use all four fields, so two cells with the same date but different levels
 * are distinct.
 */
package app.dialog.habit;

public final class HeatmapCoordinate {
   public final int day;
   public final int level;
   public final int month;
   public final int year;

   public HeatmapCoordinate(int year, int month, int day, int level) {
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
         return !(other instanceof HeatmapCoordinate)
            ? false
            : this.year == ((HeatmapCoordinate)other).year
               && this.month == ((HeatmapCoordinate)other).month
               && this.day == ((HeatmapCoordinate)other).day
               && this.level == ((HeatmapCoordinate)other).level;
      }
   }

   @Override
   public final int hashCode() {
      // Folds the fields with multiplier 31. For example, year 1, month 2, day 3 and level 4 give
      // ((31+2)*31+3)*31+4 = 31810.
      return ((this.year * 31 + this.month) * 31 + this.day) * 31 + this.level;
   }

   @Override
   public final String toString() {
      return "HeatmapCoordinate(year=" + this.year + ", month=" + this.month + ", day=" + this.day + ", level=" + this.level + ")";
   }

   /** Year, month and day under the short names the statistics screen reads. */
   public int getY() {
      return year;
   }

   public int getM() {
      return month;
   }

   public int getD() {
      return day;
   }
}
