package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

/**
 * Stand-in for the Huawei HMS account kit (not served by the registry). No user is signed in until
 * the sign-in flow (the intent of getSignInIntent) has run and come back; then the account is a
 * local test account.
 */
public final class HuaweiIdAuthManager {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.stand_in.SIGN_IN";
    public static final String EXTRA_UNION_ID = "unionId";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String TEST_UNION_ID = "local-test-union-id";
    public static final String TEST_DISPLAY_NAME = "Local Test";
    public static final int SIGN_IN_CANCELLED = 2012;

    private HuaweiIdAuthManager() {
    }

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        if (data == null || !ACTION_SIGN_IN.equals(data.getAction()) || data.getStringExtra(EXTRA_UNION_ID) == null) {
            return Task.failure(new ApiException(SIGN_IN_CANCELLED, "not signed in"));
        }
        return Task.success(new AuthHuaweiId(data.getStringExtra(EXTRA_UNION_ID), data.getStringExtra(EXTRA_DISPLAY_NAME)));
    }
}
