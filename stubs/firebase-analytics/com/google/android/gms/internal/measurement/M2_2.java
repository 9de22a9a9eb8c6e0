// Stand-in for the measurement library's flag holder under the short name the app imports: not
// rebuilt; m.c supplies the (empty) flag set that the session code reads.
package com.google.android.gms.internal.measurement;

public final class M2_2 {
    public static final M2_2 m = new M2_2();

    public final Supplier c = new Supplier();

    /** Supplies the current flag set. */
    public static final class Supplier {
        public Object a() {
            return new N2_2();
        }
    }
}
