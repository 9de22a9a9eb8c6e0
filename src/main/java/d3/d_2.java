package d3;

/** Holds the cascading menu popup (m) that a submenu step runs against. */
public class d_2 {
    public Object m;
}
