package app.results;

/** One of the two handles that a ResultBundle is built from. */
public interface ColorSet {
}
