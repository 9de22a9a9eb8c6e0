package X2;

/** Stand-in for the Firebase Analytics app settings sent with a call (short name X2.j1_2). */
public final class j1_2 {
}
