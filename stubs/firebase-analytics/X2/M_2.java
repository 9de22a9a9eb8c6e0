package X2;

import java.io.IOException;
import java.util.Map;

/** Stand-in for Firebase Analytics' upload-answer callback (short name X2.M_2). */
public interface M_2 {
    void f(String appId, int code, IOException error, byte[] body, Map<?, ?> headers);
}
