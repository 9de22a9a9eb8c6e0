// Stand-in for the measurement library's session flag set under the short name the app imports:
// not rebuilt, it carries no flags.
package com.google.android.gms.internal.measurement;

public final class N2_2 {
}
