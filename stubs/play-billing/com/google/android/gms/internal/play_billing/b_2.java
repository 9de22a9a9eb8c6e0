package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.RemoteException;

import billing.ConfigListener;

/** Stand-in for Play Billing's store service calls (short name b_2): L asks for the billing config. */
public interface b_2 extends d_2 {
    void L(String packageName, Bundle extras, ConfigListener listener) throws RemoteException;
}
