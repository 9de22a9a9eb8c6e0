package C2;

/** A factory's two inputs under its short name: n and o. */
public class a_2 {
    public final Object n;
    public final Object o;

    public a_2(Object n, Object o) {
        this.n = n;
        this.o = o;
    }
}
