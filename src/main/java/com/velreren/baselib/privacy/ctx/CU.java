package com.velreren.baselib.privacy.ctx;

import android.util.Base64;

import com.velreren.baselib.security.MD5Algorithm;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of location values before they leave the privacy layer: AES/CBC with the app's
 * location key (fZ) and IV (iT), Base64 text.
 */
public final class CU {

    private CU() {
    }

    /**
     * IV: 16 characters.
     */
    public static String iT() {
        return MD5Algorithm.md5("privacy-location-iv").substring(0, 16);
    }

    /**
     * Key: 16 characters.
     */
    public static String fZ() {
        return MD5Algorithm.md5("privacy-location-key").substring(0, 16);
    }

    /**
     * Encrypts text; "" when that fails.
     */
    public static String eC(String text, String iv, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key and IV must each come to 16 bytes (AES-128, CBC block size), or init throws
            // and "" is returned.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            // NO_WRAP keeps the text on one line with no line breaks.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
