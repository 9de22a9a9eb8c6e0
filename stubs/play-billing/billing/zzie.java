package billing;

/**
 * Stand-in for Play Billing's internal failure reasons, under the short name the code imports (the
 * served library's own zzie is another, package-private class): the reason a billing call failed,
 * logged with its result. zza gives the reason's number.
 */
public enum zzie {
    SERVICE_CONNECTION_NOT_READY,
    GET_BILLING_CONFIG_NOT_SUPPORTED,
    SERVICE_RESET_TO_NULL,
    GET_BILLING_CONFIG_SERVICE_CALL_EXCEPTION,
    EXECUTE_ASYNC_TIMEOUT,
    ERROR_IN_ACTIVITY_RESULT,
    BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION;

    public int zza() {
        return ordinal() + 1;
    }
}
