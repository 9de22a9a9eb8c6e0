package X2;

/** Stand-in for a Firebase Analytics measurement part (short name X2.A_2): m is the measurement it belongs to. */
public class A_2 {
    public final Object m;

    public A_2(Object measurement) {
        m = measurement;
    }
}
