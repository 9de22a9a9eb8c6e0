/*
 * Labels axis values from a fixed string array, falling back to an empty array when given null.
 */
package app.chart.format;

public final class ArrayAxisFormatter extends AxisFormatter {

    public int count;
    public String[] labels;

    public ArrayAxisFormatter(String[] labels) {
       this.labels = new String[0];
       this.count = 0;
       if (labels != null) {
          this.labels = labels;
          this.count = labels.length;
       }
    }

    @Override
    public final String format3(float value) {
        int idx = Math.round(value);
       // A label is returned only when rounding and truncation agree: 2.4 gives labels[2], but 1.6
       // rounds to 2 and truncates to 1, so it gives "".
       return idx >= 0 && idx < this.count && idx == (int)value ? this.labels[idx] : "";
    }

}
