package com.huawei.hms.support.hwid.request;

/** Stand-in for the Huawei HMS account kit (not served by the registry): what a sign-in asks for. */
public final class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams(false);

    public final boolean idToken;

    HuaweiIdAuthParams(boolean idToken) {
        this.idToken = idToken;
    }
}
