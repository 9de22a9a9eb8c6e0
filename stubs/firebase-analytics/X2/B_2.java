package X2;

import android.os.RemoteException;

/** Stand-in for the Firebase Analytics measurement service binder (short name X2.B_2). */
public interface B_2 {
    byte[] i(r_2 event, String appId) throws RemoteException;
}
