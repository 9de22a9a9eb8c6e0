/*
 * Compares in one of two modes picked by the constructor. Mode 0 orders HistoricRecordsEntity
 * objects by record time, newest first, through HabitRecordRepository.getRecordTimeMillis. Mode 1
 * orders o_2 items, putting s_2 instances after all others and ranking the rest by compareTo on
 * their e() values, or by a number from the b method when an i_2 is given.
 */
package app.habits;

import com.google.android.gms.internal.measurement.i_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.s_2;
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import app.lifecycle.SharedUtils;

public final class SortComparator
    implements Comparator {

    public final int kind;
    public final Object source;
    public final Object extra;


    public SortComparator(HabitRecordRepository source, Calendar extra) {
        this.kind = 0;
        this.source = source;
        this.extra = extra;
    }

    /**
     * extra may be null, which makes mode 1 fall back to compareTo on e().
     */
    public SortComparator(i_2 extra, p5.g source) {
        this.kind = 1;
        this.extra = extra;
        this.source = source;
    }

    public final int compare(Object left, Object right) {
        Object ctx = source;
        Object extra0 = extra;
        int result = 0;
        switch (kind) {
            case 0:
                HistoricRecordsEntity entity = (HistoricRecordsEntity)left;
                HistoricRecordsEntity entity1 = (HistoricRecordsEntity)right;
                Calendar calendar = (Calendar)extra0;
                HabitRecordRepository repo = (HabitRecordRepository)ctx;
                repo.getClass();
                long c1 = HabitRecordRepository.getRecordTimeMillis(entity, calendar);
                long c2 = HabitRecordRepository.getRecordTimeMillis(entity1, calendar);
                // Operands are swapped for descending order: times 2000 and 1000 give a negative
                // result, so the 2000 record comes first, and a record with no time (-1) follows
                // any with a positive time.
                return Long.compare(c2, c1);
            default:
                o_2 leftItem = (o_2)left;
                o_2 rightItem = (o_2)right;
                // An s_2 on the left alone gives 1, on the right alone gives -1, and on both sides
                // gives 0.
                if (leftItem instanceof s_2) {
                    if (!(rightItem instanceof s_2)) {
                        result = 1;
                    }
                } else if (rightItem instanceof s_2) {
                    result = -1;
                } else {
                    i_2 extraItem = (i_2)extra0;
                    if (extraItem == null) {
                        result = leftItem.e().compareTo(rightItem.e());
                    } else {
                        List pair = Arrays.asList(new o_2[]{leftItem, rightItem});
                        i_2 extraItem0 = (i_2)extra0;
                        p5.g ctx0 = (p5.g)ctx;
                        // The (int) cast drops any fraction left in the value, so 0.7 reaching it
                        // counts as equal.
                        int diff = (int)SharedUtils.truncateDouble(extraItem0.b(ctx0, pair).d());
                        result = diff;
                    }
                }
                return result;
        }
    }
}
