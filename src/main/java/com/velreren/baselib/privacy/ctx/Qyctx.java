package com.velreren.baselib.privacy.ctx;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.velreren.baselib.security.MD5Algorithm;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * How the privacy layer stores identifiers in preferences: AES/CBC keyed with the app's package,
 * Base64 text (ecX), read back by dcX.
 */
public final class Qyctx {

    private Qyctx() {
    }

    /**
     * The digest text is split in two: its first 16 characters are the key and the rest the IV;
     * both must be 16 bytes, so the same package always gives the same cipher.
     */
    private static Cipher cipher(Context context, int mode) throws Exception {
        String k = MD5Algorithm.md5(context.getPackageName());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(k.substring(16).getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    public static String ecX(Context context, String value) {
        // Null context and empty value both give "", so an empty stored value cannot be told from
        // a failed encryption.
        if (context == null || TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // Encryption with the same package and value always gives the same text, since the IV
            // is fixed.
            byte[] out = cipher(context, Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Bad Base64, a wrong package key or bad padding all give "" rather than throwing.
     */
    public static String dcX(Context context, String value) {
        if (context == null || TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            return new String(cipher(context, Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
