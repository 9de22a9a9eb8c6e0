package androidx.databinding;

/**
 * Data binding's list change (the library keeps its own package-private) under its short name:
 * the range [start, start + count) of a list that changed, or moved to [to].
 */
public class h_2 {
    public int start;
    public int count;
    public int to;
}
