package app.resources;

/** One of the four entry values that a ResultBundle is built from. */
public interface ResourceSet {
}
