package m4

import java.security.Provider

/** Makes a crypto engine (Cipher, Mac, ...) for an algorithm, from the given provider or the default one when null. */
interface i_2 {
    fun f(algorithm: String, provider: Provider?): Any
}
