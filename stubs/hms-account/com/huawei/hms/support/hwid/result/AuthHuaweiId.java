package com.huawei.hms.support.hwid.result;

/** Stand-in for the Huawei HMS account kit (not served by the registry): a signed-in account. */
public final class AuthHuaweiId {
    private final String unionId;
    private final String displayName;

    public AuthHuaweiId(String unionId, String displayName) {
        this.unionId = unionId;
        this.displayName = displayName;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
