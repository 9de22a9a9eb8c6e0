package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

/** Stand-in for the Huawei HMS account kit (not served by the registry): starts a sign-in. */
public final class HuaweiIdAuthService {
    /**
     * The sign-in flow. With no HMS on this machine it has no screen: the intent it gives back is
     * itself the flow's answer, carrying the local test account, for the activity result.
     */
    public Intent getSignInIntent() {
        return new Intent(HuaweiIdAuthManager.ACTION_SIGN_IN)
                .putExtra(HuaweiIdAuthManager.EXTRA_UNION_ID, HuaweiIdAuthManager.TEST_UNION_ID)
                .putExtra(HuaweiIdAuthManager.EXTRA_DISPLAY_NAME, HuaweiIdAuthManager.TEST_DISPLAY_NAME);
    }
}
