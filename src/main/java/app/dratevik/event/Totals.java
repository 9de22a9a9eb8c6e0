package app.dratevik.event;

/**
 * Mutable holder of two int counters and two double totals, all starting at zero.
 */
public final class Totals {
    public int count;
    public int size;
    public double total;
    public double totalSquared;

    public Totals() {
        count = 0;
        size = 0;
    }
}
