// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.data;

/** A value: x and y. */
public class Entry {
    public float n;
    public float c;
    public Object data;

    public Entry(float x, float y) {
        n = x;
        c = y;
    }

    public float getX() { return n; }
    public void setX(float x) { n = x; }
    public float getY() { return c; }
    public float a() { return c; }
    public void setY(float y) { c = y; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
