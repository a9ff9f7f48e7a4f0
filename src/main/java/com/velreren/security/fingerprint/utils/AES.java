package com.velreren.security.fingerprint.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the cloud config (AES/CBC/PKCS5Padding with the SDK's key and IV).
 */
public final class AES {
    /**
     * Key and IV are each 16 UTF-8 bytes: the key selects AES-128 and the IV fits the 16-byte
     * block. The same pair serves both directions.
     */
    private static final byte[] KEY = "dfp-cloud-config".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "dfp-cloud-iv-16b".getBytes(StandardCharsets.UTF_8);

    private AES() {
    }

    /** Decrypts [data]; what can't be decrypted comes back as it is. */
    public static byte[] decryWithStandard(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any failure, such as bad padding or a length not a multiple of 16, returns the input
            // itself, indistinguishable from a result.
            return data;
        }
    }

    public static byte[] encryWithStandard(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return data;
        }
    }
}
