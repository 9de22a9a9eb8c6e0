package billing

/** The fixed billing results of the billing connection (app.billing.BillingResults). */
typealias BillingResults = app.billing.BillingResults
