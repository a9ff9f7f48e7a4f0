/*
 * Encrypts and decrypts bytes and strings with DES, turning ciphertext into lowercase hex text and
 * back. Each instance builds one encrypt and one decrypt Cipher from the same key when
 * constructed. The string methods chain platform-default byte conversion, the cipher and the hex
 * helpers, so decrypt(encrypt(s)) returns s.
 */
package com.ixsatro.mobile.video.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncrypDES {
    //密匙
    private static String strDefaultKey = "";
    //加密工具
    private Cipher encryptCipher = null;
    //解密工具
    private Cipher decryptCipher = null;

    /**
     * byte数组转换为16进制字符串
     */
    public static String byteArr2HexStr(byte[] arrB) throws Exception {
        int iLen = arrB.length;
        //每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < iLen; i++) {
            // Bytes are signed, so -1 becomes 255 and prints as ff; values below 16 get a leading
            // 0, so 10 prints as 0a.
            int intTmp = arrB[i];
            //把负数转换为正数
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            //进制转换
            if (intTmp < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }

    /**
     * 加密
     */
    public byte[] encrypt(byte[] arrB) throws Exception {
        return encryptCipher.doFinal(arrB);
    }

    /**
     * 加密
     */
    public String encrypt(String strIn) throws Exception {
        return byteArr2HexStr(encrypt(strIn.getBytes()));
    }

    /**
     * 根据密匙产生密匙
     */
    private Key getKey(byte[] arrBTmp) throws Exception {
        //创建一个空的8位字节数组(默认值为0)
        byte[] arrB = new byte[8];

        //将原始字节数组转换为8位
        for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
            // Keys longer than 8 bytes are cut to their first 8, and shorter ones are padded with
            // zero bytes.
            arrB[i] = arrBTmp[i];
        }

        //返回生成的密匙
        return new SecretKeySpec(arrB, "DES");
    }
    /**
     * 默认构造方法，使用默认密匙
     */
    public EncrypDES() throws Exception {
        this(strDefaultKey);
    }

    /**
     * 指定密匙构造方法
     */
    public EncrypDES(String strKey) throws Exception {
        Key key = getKey(strKey.getBytes());

        // The bare "DES" name leaves mode and padding to the provider's defaults, and the other
        // side must use the same choice to read the output.
        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);

        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    public byte[] decrypt(byte[] arrB) throws Exception {
        return decryptCipher.doFinal(arrB);
    }

    public String decrypt(String strIn) throws Exception {
        // Bytes are turned into text with the platform default charset, the same one
        // encrypt(String) used to get them.
        return new String(decrypt(hexStr2ByteArr(strIn)));
    }

    public static byte[] hexStr2ByteArr(String strIn) throws Exception {
        // Reads two characters per byte, so "0aff" gives {10, -1}; an odd-length string throws on
        // its last pair.
        byte[] arrB = strIn.getBytes();
        int iLen = arrB.length;

        byte[] arrOut = new byte[iLen / 2];
        for (int i = 0; i < iLen; i = i + 2) {
            String strTmp = new String(arrB, i, 2);
            arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
        }
        return arrOut;
    }
    /**
     * 测试
     */
    public static void main(String[] args) {
        try {

            // Round-trips a sample message through an instance built with the no-argument
            // constructor and prints each stage.
            EncrypDES des = new EncrypDES();
            String msg = "hello Cipher";
            System.out.println("加密前的字符：" + msg);
            System.out.println("加密后的字符：" + des.encrypt(msg));
            System.out.println("解密后的字符：" + (des.decrypt(des.encrypt(msg))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
