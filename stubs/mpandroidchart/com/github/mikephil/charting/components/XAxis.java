// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    /** Where the labels are drawn. */
    public XAxisPosition E = XAxisPosition.TOP;

    public XAxisPosition getPosition() { return E; }
    public void setPosition(XAxisPosition position) { E = position; }
}
