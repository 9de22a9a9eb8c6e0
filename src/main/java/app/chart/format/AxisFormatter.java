package app.chart.format;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Turns a numeric axis value into the label shown for it; the chart asks through
 * getFormattedValue.
 */
public abstract class AxisFormatter extends ValueFormatter {

    /**
     * Returns the text label for one axis value.
     */
    public abstract String format3(float value);

    @Override
    public String getFormattedValue(float value) {
        return format3(value);
    }
}
