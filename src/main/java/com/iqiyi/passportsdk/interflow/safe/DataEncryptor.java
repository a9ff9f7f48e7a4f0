package com.iqiyi.passportsdk.interflow.safe;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The key of a login request to another app, and the decryption of the token it answers
 * (AES with the SHA-256 of the key; the token is Base64).
 */
public class DataEncryptor {
    /**
     * One shared generator serves every request key.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A fresh key for one request; only the latest request's key opens its answer. */
    public static long generateRequestKey() {
        long key;
        // Draws again on 0, so a request key is never 0.
        do {
            key = RANDOM.nextLong();
        } while (key == 0L);
        return key;
    }

    public static String encrypt(String plain, long key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, secret(key));
            return Base64.encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A failure gives "", the same value decrypt gives for a token it cannot open.
            return "";
        }
    }

    /** The token, or "" when it was not made with this key. */
    public static String decrypt(String token, long key) {
        if (token == null || token.isEmpty()) {
            return "";
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, secret(key));
            return new String(c.doFinal(Base64.decode(token, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private static SecretKeySpec secret(long key) throws GeneralSecurityException {
        // The key's 8 big-endian bytes are hashed; for key 1 these are 00 00 00 00 00 00 00 01.
        // The first 16 of the 32 digest bytes become a 128-bit AES key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(ByteBuffer.allocate(8).putLong(key).array());
        byte[] k = new byte[16];
        System.arraycopy(digest, 0, k, 0, 16);
        return new SecretKeySpec(k, "AES");
    }
}
