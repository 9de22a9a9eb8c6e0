package com.huawei.hms.common;

/** Stand-in for the Huawei HMS account kit (not served by the registry): a failed call and its status. */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
