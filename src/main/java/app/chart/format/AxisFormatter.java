package app.chart.format;

/**
 * Turns a numeric axis value into the label shown for it.
 */
public abstract class AxisFormatter {

    /**
     * Returns the text label for one axis value.
     */
    public abstract String format3(float value);


}
