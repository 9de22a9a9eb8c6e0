package w0;

/** A provider of one value under its short name: get and p hand it out. */
public interface c_2 {
    Object get();

    Object p();
}
