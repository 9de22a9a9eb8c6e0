/*
 * Formats axis values with the DecimalFormat in formatter, which must be set before format3 is
 * called.
 */
package app.chart.format;

import java.text.DecimalFormat;

public final class DecimalAxisFormatter extends AxisFormatter {

    public DecimalFormat formatter;
    public int digits;

    @Override
    public final String format3(float value) {
        return this.formatter.format(value);
    }
}
