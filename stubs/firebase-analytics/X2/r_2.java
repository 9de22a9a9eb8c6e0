package X2;

/** Stand-in for a Firebase Analytics event parcel (short name X2.r_2). */
public final class r_2 {
}
