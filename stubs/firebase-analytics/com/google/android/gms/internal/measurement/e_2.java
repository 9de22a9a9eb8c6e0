package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Stand-in for the measurement library's script array (short name e_2): a sparse array of values;
 * n is its length, u whether an index holds a value, o the value there (null for a hole), t sets
 * it and q walks the indices that hold values, in order.
 */
public final class e_2 implements o_2 {
    private final TreeMap<Integer, o_2> elements = new TreeMap<>();
    private int length;

    public int n() {
        return length;
    }

    public boolean u(int index) {
        return elements.containsKey(index);
    }

    public o_2 o(int index) {
        return elements.get(index);
    }

    public void t(int index, o_2 value) {
        elements.put(index, value);
        if (index >= length) {
            length = index + 1;
        }
    }

    public Iterator<Integer> q() {
        return new ArrayList<>(elements.keySet()).iterator();
    }

    /** An empty array is 0, one element is that element's number, more are NaN. */
    @Override
    public Double d() {
        if (length == 0) {
            return 0.0;
        }
        if (length == 1 && elements.containsKey(0)) {
            return elements.get(0).d();
        }
        return length == 1 ? 0.0 : Double.NaN;
    }

    /** The elements' texts joined with commas; a hole is empty. */
    @Override
    public String e() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                text.append(',');
            }
            o_2 value = elements.get(i);
            if (value != null) {
                text.append(value.e());
            }
        }
        return text.toString();
    }

    @Override
    public Boolean f() {
        return true;
    }
}
