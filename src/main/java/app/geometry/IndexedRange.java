package app.geometry;

public final class IndexedRange {

    public final int index;

    public final int start;

    public final int end;

    /**
     * The constructor takes start, end, index, which differs from the field order.
     */
    public IndexedRange(int start, int end, int index) {
        this.index = index;
        this.start = start;
        this.end = end;
    }

}
