// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.components;

/** The text in a corner of the chart. */
public class Description extends ComponentBase {
    public String text = "";

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
