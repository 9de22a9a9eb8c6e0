package a;

/** Builds an enum's entries list (Kotlin's enumEntries, under the name the enums call). */
public final class a_2 {
    private a_2() {
    }

    public static <E> j8.a_2<E> j(E[] entries) {
        return new j8.a_2<>(entries);
    }
}
