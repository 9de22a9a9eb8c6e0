package A3;

import java.io.Serializable;

/**
 * The profile installer's diagnostics callback under its short name: d gets a result code with its
 * data, s the diagnostic that the profile is compressed.
 */
public interface a_2 {
    void d(int code, Serializable data);

    void s();
}
