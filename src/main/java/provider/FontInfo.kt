package provider

/** A font a provider returned, as androidx.core reads it. */
typealias FontInfo = androidx.core.provider.FontsContractCompat.FontInfo
