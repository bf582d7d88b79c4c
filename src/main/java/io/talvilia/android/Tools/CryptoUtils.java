package io.talvilia.android.Tools;

import java.security.GeneralSecurityException;

/**
 * Byte helpers for Tools. No key can be had here (the native library holds none), so decryption
 * is refused and the key getters give "".
 */
final class CryptoUtils {
    private CryptoUtils() {
    }

    /**
     * Lower-case hex of the bytes.
     */
    static String encode(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static String decrypt(String key, String data) throws GeneralSecurityException {
        throw new GeneralSecurityException("no key");
    }
}
