/*
 * Turns an encrypted server envelope into plaintext and then into an AccessInfo. parseAccessInfo
 * takes the "obj" field and passes it to decryptPayload. decryptPayload unwraps that field's
 * "aesKey" with KeyCipher and splits the result into a key and an IV. decryptAes then runs AES-CBC
 * with PKCS5 padding over the DataDecoder-decoded "data". The two decrypt methods return null on
 * failure instead of throwing.
 */
package com.mob.secverify.pure.network;

import android.text.TextUtils;

import com.mob.secverify.pure.model.AccessInfo;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class AesDecoder {

    public static String decryptPayload(String src, String key) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        try {
            JSONObject srcJson = new JSONObject(src);
            String aesKey = srcJson.optString("aesKey");
            aesKey = KeyCipher.decrypt(aesKey, key);
            String data = srcJson.optString("data");
            // The unwrapped key must be exactly 32 characters: the first 16 become the AES key and
            // the rest the IV, and decryptAes rejects anything but 16 each. Under 16 characters
            // makes substring throw, which also ends in null.
            String key16 = aesKey.substring(0, 16);
            String iv16 = aesKey.substring(16);
            return decryptAes(data, key16, iv16);
        } catch (Throwable ignored) {

        }
        return null;
    }

    public static String decryptAes(String data, String decKey, String iv) {
        try {
            if (data == null || data.length() == 0) {
                return null;
            }
            // Whitespace-only data counts as empty and gives null before any key checks.
            if (data.trim().length() == 0) {
                return null;
            }
            // These checks throw only to reach the catch below, so a bad key or IV also yields
            // null.
            if (decKey == null) {
                throw new Exception("decrypt key is null");
            } else if (decKey.length() != 16) {
                throw new Exception("decrypt key length error");
            } else if (iv.length() != 16) {
                throw new Exception(" iv decrypt key length error");
            } else {
                byte[] encryptedByte = DataDecoder.decode(data);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                SecretKeySpec secretKeySpec = new SecretKeySpec(decKey.getBytes("utf-8"), "AES");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv.getBytes("utf-8")));
                byte[] decryptionBytes = cipher.doFinal(encryptedByte);
                return new String(decryptionBytes, "utf-8");
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static AccessInfo parseAccessInfo(String body, String kid) throws Throwable {
        JSONObject bodyJson = new JSONObject(body);
        // If the payload can't be decrypted, decryptObj is null and building the JSONObject from
        // it fails, so the error propagates to the caller.
        String decryptObj = decryptPayload(bodyJson.optString("obj"), kid);
        JSONObject tokenJson = new JSONObject(decryptObj);
        String accessCode = tokenJson.optString("accessCode");
        String fakeMobile = tokenJson.optString("fakeMobile");
        // Missing string fields come back as empty strings, and a missing exp comes back as 0.
        long exp = tokenJson.optLong("exp");
        return new AccessInfo(accessCode, fakeMobile, exp);
    }

}
