// Stand-in for MPAndroidChart (see charts/Chart.java): the listener a chart tells about a picked value,
// under the names the app calls (k: a value was picked, j: the pick was cleared).
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;

public interface OnChartValueSelectedListener {
    void k(Entry entry);

    void j();
}
