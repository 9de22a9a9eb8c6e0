/*
 * Axis label formatter with two behaviours chosen by mode. Modes 0 to 2 build a list of step
 * values in the constructor and label only the positions whose one-based index is in that list.
 * Mode 3 formats values with a grouped DecimalFormat that has as many fraction digits as the
 * constructor's first argument. formatter holds either the list or the DecimalFormat, and mode
 * decides how it is cast.
 */
package app.dialog.habit;

import java.text.DecimalFormat;
import java.util.List;

import kotlin.collections.builders.ListBuilder;

import app.chart.format.AxisFormatter;
import app.collections.ListUtils;
import app.util3.AppUtils;

public final class MultiModeAxisFormatter extends AxisFormatter {
    public final int mode;
    public Object formatter;

    public MultiModeAxisFormatter(int maxHabitCount, int mode) {
        super();

        this.mode = mode;

        switch (mode) {
            default:
                // Label every fifth value starting at 1, plus the maximum when it is far enough from the last step
                ListBuilder steps = new ListBuilder();
                int step = AppUtils.alignToStep(1, maxHabitCount, 5);
                if (1 <= step) {
                    int i = 1;

                    // Collects 1, 6, 11, and so on, stopping only when i equals step, so step is
                    // expected to lie on that sequence.
                    while (true) {
                        steps.add(i);
                        if (i == step) {
                            break;
                        }

                        i += 5;
                    }
                }

                Integer last = (Integer) ListUtils.lastOrNull(steps);
                int lastValue = last != null ? last : 0;
                // Appends the maximum only when it is at least 5 past the last step. With steps
                // ending at 11, a maximum of 17 is added, but 14 is not.
                if (maxHabitCount > lastValue && maxHabitCount - lastValue >= 5) {
                    steps.add(maxHabitCount);
                }
                this.formatter = steps.build();

                break;

            case 3:
                setDecimalPlaces(maxHabitCount);
                break;
        }
    }

    @Override
    public final String format3(float cellValue) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                // Axis positions are zero-based and fractions are truncated first, so 5.7 becomes
                // 5 and shows label 6 when 6 is in the list.
                int index = ((int) cellValue) + 1;
                if (((List) this.formatter).contains((Integer) index)) {
                    return String.valueOf(index);
                }
                return "";

            default:
                return ((DecimalFormat) this.formatter).format(cellValue);
        }
    }

    /**
     * Builds the pattern ###,###,###,##0, followed by a point and decimalCount zeros when the
     * count is positive. With 2 the pattern ends in .00, so 1234.5 formats as 1,234.50 in an
     * English locale. With 0 there is no fraction part.
     */
    public void setDecimalPlaces(int decimalCount) {
        StringBuffer smalls = new StringBuffer();

        for (int i = 0; i < decimalCount; i++) {
            if (i == 0) {
                smalls.append(".");
            }
            smalls.append("0");
        }
        StringBuilder head = new StringBuilder().append("###,###,###,##0");
        this.formatter = new DecimalFormat(head.append(smalls.toString()).toString());
    }
}
