package com.iqiyi.passportsdk.http;

import android.text.TextUtils;
import android.util.Base64;

import com.velreren.baselib.security.MD5Algorithm;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.iqiyi.psdk.base.PB;

/**
 * How the passport SDK keeps account values (phone numbers, accounts) on the device: AES/CBC
 * keyed with the app's package, Base64 text. decrypt reads back what encrypt wrote; "" on failure.
 */
public final class EntryptByAES {

    private EntryptByAES() {
    }

    private static Cipher cipher(int mode) throws Exception {
        // The key depends only on the package name. Values written under one package decrypt to ""
        // under another.
        String k = MD5Algorithm.md5("passport:" + PB.app().getPackageName());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The first 16 characters of the md5 text are the key and the rest the IV, one UTF-8 byte
        // per character. AES/CBC needs a 16-byte IV, so the text must be exactly 32 characters.
        cipher.init(mode, new SecretKeySpec(k.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(k.substring(16).getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    public static String encrypt(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // NO_WRAP keeps the text on one line, and decrypt must decode with the same flag.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8)),
                    Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure gives "", the same as empty input, so a caller cannot tell the two
            // apart.
            return "";
        }
    }

    public static String decrypt(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP)),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
