/*
 * AES in CBC mode with PKCS5 padding, turning strings into ciphertext and back. There are two
 * paths. encryptUrl draws a fresh random IV for each call, prepends it to the ciphertext and
 * Base64-encodes the result. encrypt and decrypt use the constant IV and pass the ciphertext as
 * lowercase hex. Every encryption goes through the three-argument encryptToBytes, which uses the
 * key string's bytes directly as the AES key. Failures are logged through Debug and come back as
 * null or an empty string.
 */
package org.cybergarage.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密工具.
 */
public class AESUtil {
    private static final String TAG = AESUtil.class.getSimpleName();

    private static final String KEY_ALGORITHM = "AES";      // SecretKeySpec(key, KEY_ALGORITHM)
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";      //  Cipher#getInstance(transformation:CIPHER_ALGORITHM)
    private static final String IV_PARAMETER = "ebbe9b45ebbe9b45";  //  IvParameterSpec(iv: IV_PARAMETER.getBytes())  初始化向量

    /**
     * 加密URL
     * @param url   待加密URL
     * @param key   密钥
     * @return  向量与密文拼接后的Base64字符串
     */
    public static String encryptUrl(String url, String key) {
        // An empty result here means missing input, not a cipher failure.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            Debug.w(TAG, "Argument url or key is null!");
            return "";
        }
        // The CBC IV must be exactly one AES block (16 bytes), or Cipher.init throws.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] encryptToBytes = encryptToBytes(url, key, iv);
        // The IV comes first and the ciphertext follows, so a reader takes the first 16 decoded
        // bytes as the IV. For example, a 10-byte URL pads to 16 ciphertext bytes, giving 32 bytes
        // before Base64.
        encryptToBytes = byteMerger(iv, encryptToBytes);
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline.
        return Base64.encodeToString(encryptToBytes, Base64.DEFAULT);
    }

    /**
     * 加密字符串
     * @param content   待加密字符串
     * @param key   密钥，长度只能是16,24,32(字节)
     * @return  加密结果（Hex格式字符串）
     */
    public static String encrypt(String content, String key) {
        byte[] encryptToBytes = encryptToBytes(content, key);
        return bytesToHexString(encryptToBytes);
    }

    /**
     * 加密字符串
     * @param content   待加密字符串
     * @param key   密钥，长度只能是16,24,32(字节)
     * @return  加密结果（字节数组）
     */
    private static byte[] encryptToBytes(String content, String key) {
        // The fixed IV lets decrypt reverse this output without any IV being sent along.
        return encryptToBytes(content, key, IV_PARAMETER.getBytes());
    }

    private static byte[] encryptToBytes(String content, String key, byte[] iv) {
        try {
            Cipher createCipher = Cipher.getInstance(CIPHER_ALGORITHM);//创建密码器
            byte[] byteContent = content.getBytes();
            // The key length is counted after encoding, so 16 ASCII characters give 16 bytes and
            // AES-128.
            byte[] enCodeFormat = key.getBytes();
            IvParameterSpec ivps = new IvParameterSpec(iv);//向量

            // 使用密钥初始化，设置为加密模式
            SecretKeySpec key2 = new SecretKeySpec(enCodeFormat, KEY_ALGORITHM);
            createCipher.init(Cipher.ENCRYPT_MODE, key2, ivps);
            // 执行操作
            return createCipher.doFinal(byteContent);
        } catch (Exception e) {
            // A wrong key length or null content ends here and yields null.
            Debug.error(TAG, "encryptToBytes Exception", e);
        }
        return null;
    }

    /**
     * 解密字符串
     * @param encryptTextHex    待解密字符串
     * @param key   密钥 ，长度只能是16,24,32(字节)
     * @return  明文字符串
     */
    public static String decrypt(String encryptTextHex, String key) {
        try {
            byte[] encryptToBytes = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(encryptToBytes, KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // This uses the same constant IV as encrypt, so it reverses encrypt's hex output, not
            // encryptUrl's.
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(IV_PARAMETER.getBytes()));
            // A wrong key usually fails padding removal and is caught below, returning null.
            byte[] original = cipher.doFinal(hexStringToBytes(encryptTextHex));
            return new String(original);
        } catch (Exception e) {
            Debug.error(TAG, "decrypt Exception", e);
        }
        return null;
    }

    /**
     * 将字节数组转化为Hex格式的字符串
     */
    public static String bytesToHexString(byte[] byteArray) {
        if (byteArray == null || byteArray.length <= 0)
            return null;

        StringBuilder sb = new StringBuilder("");
        String temp;
        for (int i = 0; i < byteArray.length; i++) {
            // The 0xFF mask keeps negative bytes to two digits. For example, byte -1 gives "ff",
            // and byte 10 gives "a", which is padded to "0a".
            temp = Integer.toHexString(0xFF & byteArray[i]);
            if (temp.length() < 2) {
                sb.append(0);
            }
            sb.append(temp);
        }
        return sb.toString();
    }

    /**
     * 将 Hex 格式的字符串转换为字节数组
     * @return  byte[] 字节数组
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Upper-casing matches the uppercase lookup table in charToByte.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] b = new byte[length];

        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The high nibble is shifted left by 4 and ORed with the low one. For example, "3F"
            // gives 3<<4 | 15 = 63.
            b[i] = (byte) (charToByte(hexChars[pos]) << 4 | (charToByte(hexChars[pos + 1]) & 0xFF));
        }
        return b;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    private static byte[] byteMerger(byte[] bt1, byte[] bt2){
        byte[] bt3 = new byte[bt1.length+bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    private static byte[] getIvParameterBytes() {
        try {
            return IV_PARAMETER.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Debug.error(TAG, "getIvParameterBytes Exception", e);
            return IV_PARAMETER.getBytes();
        }
    }
}
