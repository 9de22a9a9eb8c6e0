package j8;

import java.util.AbstractList;

/** An enum's entries as a read-only list (Kotlin's EnumEntries, under the name the enums use). */
public final class a_2<E> extends AbstractList<E> {
    private final E[] entries;

    public a_2(E[] entries) {
        this.entries = entries.clone();
    }

    @Override
    public E get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}
