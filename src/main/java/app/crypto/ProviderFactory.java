package app.crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/** Makes a crypto engine (Cipher, Mac, ...) for an algorithm name from the preferred providers. */
public interface ProviderFactory {
    Object createEngine(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
