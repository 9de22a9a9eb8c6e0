package com.huawei.hms.support.hwid.request;

/** Stand-in for the Huawei HMS account kit (not served by the registry): builds sign-in parameters. */
public final class HuaweiIdAuthParamsHelper {
    private boolean idToken;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        idToken = params.idToken;
    }

    public HuaweiIdAuthParamsHelper setIdToken() {
        idToken = true;
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(idToken);
    }
}
