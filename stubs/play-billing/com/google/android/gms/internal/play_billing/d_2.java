package com.google.android.gms.internal.play_billing;

/** Stand-in for Play Billing's store service interface (short name d_2); nothing implements it on this machine. */
public interface d_2 {
}
