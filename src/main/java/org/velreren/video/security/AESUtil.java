/*
 * Wraps AES in CBC mode with PKCS5 padding around fixed class constants, offering two text
 * formats. encrypt and decrypt do the cipher work. encryptData and decryptData pair them with
 * URL-safe unpadded Base64. encryptLegacy and decryptLegacy pair them with lowercase hex through
 * the private converters. Text can only be read back by the matching method of the same pair.
 */
package org.velreren.video.security;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
	
	private final static String ALGORITHM_NAME = "AES";
	private final static String AES_MODE = "AES/CBC/PKCS5Padding";
	private static final String AES_KEY = "YOUR_AES_KEY_16B";
	private static final String LEGACY_IVPARAM = "YOUR_LEGACY_KEY_";
	private static final String LEGACY_IVKEY = "YOUR_LEGACY_IV__";

	private AESUtil() {}
	
	/**
	 * @param ivParam 初始向量
	 * @param key 密钥
	 * @param input 明文
	 * @return 密文
	 * @throws Exception
	 */
	public static byte[] encrypt(String ivParam, String key, byte[] input) throws Exception {
		// Strings become bytes in the platform default charset; AES needs the key to come to 16,
		// 24 or 32 bytes and the IV to exactly 16, otherwise init throws.
		SecretKeySpec ivKey=new SecretKeySpec(key.getBytes(), ALGORITHM_NAME);
		Cipher cipher = Cipher.getInstance(AES_MODE);
		cipher.init(Cipher.ENCRYPT_MODE, ivKey, new IvParameterSpec(ivParam.getBytes()));
		// PKCS5 padding always adds 1 to 16 bytes, so a 16-byte input yields 32 bytes of
		// ciphertext.
		return cipher.doFinal(input);
	}
	
	/**
	 * @param ivParam 初始向量
	 * @param key 密钥
	 * @param input 密文
	 * @return 明文
	 * @throws Exception
	 */
	public static byte[] decrypt(String ivParam, String key, byte[] input) throws Exception {
		SecretKeySpec ivKey=new SecretKeySpec(key.getBytes(), ALGORITHM_NAME);
		Cipher cipher = Cipher.getInstance(AES_MODE);
		cipher.init(Cipher.DECRYPT_MODE, ivKey, new IvParameterSpec(ivParam.getBytes()));
		// doFinal throws if the input is not a whole number of 16-byte blocks or its padding does
		// not check out.
		return cipher.doFinal(input);
	}
	
    public static String encryptData(String originalString) {
        // Null or empty input gives null, while a failed encryption returns the input unchanged.
        if (TextUtils.isEmpty(originalString)) {
            return null;
        }
        try {
            byte[] id = encrypt(AES_KEY, AES_KEY, originalString.getBytes());
            // These flags give '-' and '_' in place of '+' and '/', with no '=' and no line
            // breaks: 32 cipher bytes become 43 characters.
            byte[] sid = android.util.Base64.encode(id, android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
            return new String(sid);
        } catch (Exception e) {
            e.printStackTrace();
            return originalString;
        }
    }

    public static String decryptData(String originalString) {
        if (TextUtils.isEmpty(originalString)) {
            return null;
        }
        try {
            // Must use the same flags as encryptData, or decoding fails and null is returned.
            byte[] id = android.util.Base64.decode(originalString, android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
            byte[] sid = decrypt(AES_KEY, AES_KEY, id);
            return new String(sid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 老的加密方式，结果为16进制字符串
     * @param originalString
     * @return
     */
    public static String encryptLegacy(String originalString) {
    	try {
			// LEGACY_IVKEY is passed as the IV and LEGACY_IVPARAM as the key.
			byte[] encryptResult = encrypt(LEGACY_IVKEY, LEGACY_IVPARAM, originalString.getBytes());
			return bytesToHexString(encryptResult);
		} catch (Exception e) {
			e.printStackTrace();
			return originalString;
		}
    }

    public static String decryptLegacy(String originalString) {
    	try {
			byte[] decryptResult = decrypt(LEGACY_IVKEY, LEGACY_IVPARAM, hexStringToBytes(originalString));
			return new String(decryptResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }
    
	// 将字节数组转换为16进制字符串
	private static String bytesToHexString(byte[] src) {
		String strRet = "";
		// A null or empty array gives null, not an empty string.
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			// Masking turns byte -1 into 255, giving "ff"; byte 10 gives "a", which is padded to
			// "0a".
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				strRet += 0;
			}
			strRet += hv;
		}
		return strRet;
	}

	/**
	 * 将16进制字符串转换为字节数组
	 * 
	 * @param hexString
	 * @return byte[]
	 */
	private static byte[] hexStringToBytes(String hexString) {
		byte[] ret;
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		// Uppercasing lets the lowercase output of bytesToHexString match the table in charToByte.
		hexString = hexString.toUpperCase();
		// An odd length drops the last character, so "0A1" gives one byte.
		int len = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		ret = new byte[len];
		for (int i = 0; i < len; i++) {
			// "0A" gives 0 << 4 | 10 = 10.
			ret[i] = (byte) (charToByte(hexChars[i * 2]) << 4 | charToByte(hexChars[i * 2 + 1]) & 0xFF);
		}
		return ret;
	}
	
	/**
	 * 将char转换为byte
	 * 
	 * @param c
	 * @return byte
	 */
	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
	
}
