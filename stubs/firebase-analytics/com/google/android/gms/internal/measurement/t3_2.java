// Stand-in for the measurement library's session-reset flag under the short name the app imports:
// not rebuilt; the flag is off.
package com.google.android.gms.internal.measurement;

public final class t3_2 {
    public static boolean c() {
        return false;
    }
}
