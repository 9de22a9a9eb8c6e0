package builders;

/** Builds an enum's entries list (hands on to a.a_2.j). */
public final class PlaceholderBuilder {
    private PlaceholderBuilder() {
    }

    public static <E> j8.a_2<E> fromValues(E[] values) {
        return a.a_2.j(values);
    }
}
