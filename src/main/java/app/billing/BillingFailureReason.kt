package app.billing

/** Why a billing call failed, as the billing connection logs it with the result it reports. */
enum class BillingFailureReason {
    SERVICE_CONNECTION_NOT_READY,
    SERVICE_RESET_TO_NULL,
    EXECUTE_ASYNC_TIMEOUT,
    GET_BILLING_CONFIG_NOT_SUPPORTED,
    GET_BILLING_CONFIG_SERVICE_CALL_EXCEPTION,
    ERROR_IN_ACTIVITY_RESULT,
    BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION;

    /** The reason's number as the error details of a billing screen carry it. */
    fun zza(): Int = ordinal
}
