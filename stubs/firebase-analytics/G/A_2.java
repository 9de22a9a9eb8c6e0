package G;

/** Stand-in for a Firebase Analytics measurement part (short name G.A_2): m is the measurement it belongs to. */
public class A_2 {
    public final Object m;

    public A_2(Object measurement) {
        m = measurement;
    }
}
