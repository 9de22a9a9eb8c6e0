// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.data;

/** The data of a combined chart: here its bars. */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    /** The bars. */
    public BarData j;

    public CombinedData() {
        super();
    }

    public BarData getBarData() { return j; }

    public void setData(BarData data) {
        j = data;
        m();
    }

    /** Takes in the parts' data sets. */
    public void m() {
        i.clear();
        if (j != null) i.addAll(j.i);
    }
}
