package com.peldelin.todolist.plan.wish.backup;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Play services' answer to an access-token request (GoogleAuthUtil.getToken, which on
 * a phone asks the Play services process; there is none under Robolectric): a local token for the
 * account that the Drive credential names. The Drive stand-in (stubs/drive-server) takes any token.
 */
@Implements(GoogleAuthUtil.class)
public class ShadowGoogleAuthUtil {
    @Implementation
    protected static String getToken(Context context, String accountName, String scope) {
        if (accountName == null) {
            throw new IllegalArgumentException("no account");
        }
        return "local-token:" + accountName;
    }
}
