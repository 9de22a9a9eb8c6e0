/*
 * Value holder that bundles a habit-with-records entity with its current and best streak, record
 * count, coin total, heatmap entries, parsed times in milliseconds and per-cell record counts. All
 * fields are final and set once by the constructor. equals, hashCode and toString cover all eight
 * fields in the same order, so two instances compare by content.
 */
package app.dialog.habit;

import android.util.SparseIntArray;

import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity;

import java.util.ArrayList;
import java.util.List;

public final class ComputedData {
    public final ArrayList parsedTimesMillis;
    public final HabitWithRecordEntity habitWithRecord;
    public final int currentStreak;
    public final int bestStreak;
    public final int totalRecords;
    public final double totalCoin;
    public final List heatmapEntries;
    public final SparseIntArray heatmapRecordCounts;

    /**
     * Parameter order differs from field order: totalCoin comes before totalRecords here.
     */
    public ComputedData(HabitWithRecordEntity habitWithRecord, int currentStreak, int bestStreak, double totalCoin, int totalRecords, List heatmapEntries, ArrayList parsedTimesMillis, SparseIntArray heatmapRecordCounts) {
        this.habitWithRecord = habitWithRecord;
        this.currentStreak = currentStreak;
        this.bestStreak = bestStreak;
        this.totalCoin = totalCoin;
        this.totalRecords = totalRecords;
        this.heatmapEntries = heatmapEntries;
        this.parsedTimesMillis = parsedTimesMillis;
        this.heatmapRecordCounts = heatmapRecordCounts;
    }

    @Override
    public final boolean equals(Object other) {
        // A reference match returns true at once. Otherwise the other object must be a
        // ComputedData with every field equal. Each field is dereferenced, so all fields are
        // expected to be non-null.
        if (this != other) {
            // totalCoin is compared with Double.compare, so NaN equals NaN and 0.0 differs from
            // -0.0. This matches the bit-based hash below.
            return other instanceof ComputedData
                  && this.habitWithRecord.equals(((ComputedData)other).habitWithRecord)
                  && this.currentStreak == ((ComputedData)other).currentStreak
                  && this.bestStreak == ((ComputedData)other).bestStreak
                  && Double.compare(this.totalCoin, ((ComputedData)other).totalCoin) == 0
                  && this.totalRecords == ((ComputedData)other).totalRecords
                  && this.heatmapEntries.equals(((ComputedData)other).heatmapEntries)
                  && this.parsedTimesMillis.equals(((ComputedData)other).parsedTimesMillis)
                  && this.heatmapRecordCounts.equals(((ComputedData)other).heatmapRecordCounts);
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the same order as equals. For example, with habit
        // hash h, currentStreak 3 and bestStreak 5, the first steps give 31h+3 and then
        // 31(31h+3)+5.
        int result = this.habitWithRecord.hashCode();
        result = this.currentStreak + result * 31;
        result = this.bestStreak + result * 31;
        // XORs the high and low halves of the 64-bit pattern of totalCoin into one int, the same
        // result as Double.hashCode.
        long bits = Double.doubleToLongBits(this.totalCoin);
        result = (int)(bits ^ bits >>> 32) + result * 31;
        result = this.totalRecords + result * 31;
        result = this.heatmapEntries.hashCode() + result * 31;
        result = this.parsedTimesMillis.hashCode() + result * 31;
        return this.heatmapRecordCounts.hashCode() + result * 31;
    }

    @Override
    public final String toString() {
        return "ComputedData(habitWithRecord="
              + this.habitWithRecord
              + ", currentStreak="
              + this.currentStreak
              + ", bestStreak="
              + this.bestStreak
              + ", totalCoin="
              + this.totalCoin
              + ", totalRecords="
              + this.totalRecords
              + ", heatmapEntries="
              + this.heatmapEntries
              + ", parsedTimesMillis="
              + this.parsedTimesMillis
              + ", heatmapRecordCounts="
              + this.heatmapRecordCounts
              + ")";
    }
}
