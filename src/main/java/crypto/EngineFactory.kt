package crypto

import java.security.Provider

/** Makes a crypto engine (key agreement, key factory, ...) for [algorithm], from [provider] or the platform's. */
interface EngineFactory {
    @Throws(java.security.NoSuchAlgorithmException::class)
    fun create(algorithm: String, provider: Provider?): Any
}
