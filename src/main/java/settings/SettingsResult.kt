package settings

import session.SessionLimits

/** Crash-reporting settings read from JSON, valid until [expiresAt] (ms). */
class SettingsResult(
    @JvmField val expiresAt: Long,
    @JvmField val sessionLimits: SessionLimits,
    @JvmField val featureFlags: FeatureFlags,
    @JvmField val onDemandUploadRatePerMinute: Double,
    @JvmField val onDemandBackoffBase: Double,
    @JvmField val onDemandBackoffStepDurationSeconds: Int,
)
