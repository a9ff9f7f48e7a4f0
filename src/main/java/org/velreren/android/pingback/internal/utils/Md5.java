/*
 * Computes MD5 digests of a UTF-8 string or of a file's full contents and renders the 16 digest
 * bytes as 32 hex characters through byteArrayToHex. On failure the string form logs and returns
 * its input unchanged, while the file form logs and returns an empty string.
 */
package org.velreren.android.pingback.internal.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.velreren.android.pingback.internal.logger.PingbackLog;

public class Md5 {

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    private Md5() {

    }

    public static String md5(final String content) {
        return md5(content, true);
    }

    /**
     * Hex is always built in lowercase from HEX_DIGITS, so upper case comes from converting the
     * finished string afterwards.
     */
    public static String md5(final String content, final boolean lowerCase) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(content.getBytes("UTF-8"));
            String md5 = byteArrayToHex(md.digest());
            return lowerCase ? md5 : md5.toUpperCase();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            PingbackLog.e("PINGBACK_MD5", e);
        }

        return content;
    }

    public static String md5(final File source) {
        MessageDigest md5 = null;
        FileInputStream fis = null;
        DigestInputStream dis = null;

        try {
            md5 = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(source);
            dis = new DigestInputStream(fis, md5);
            // Each read drives the DigestInputStream, which feeds the bytes into md5; the buffer
            // contents are discarded, and the loop ends when read returns -1 at end of file.
            byte[] buffer = new byte[16 * 1024];
            while (dis.read(buffer) > 0) ;
            return byteArrayToHex(md5.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            PingbackLog.e("PINGBACK_MD5", e);
        } finally {
            IOUtils.closeQuietly(dis);
            IOUtils.closeQuietly(fis);
        }

        return "";
    }

    /**
     * 转换字节数组为16进制字串
     *
     * @param bytes byte数组
     * @return 字符串
     */
    private static String byteArrayToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // High nibble first, then low. The mask matters because bytes are signed: 0xA5 is -91,
            // -91 >> 4 is -6, and -6 & 0x0f is 10, giving 'a' and then '5'.
            sb.append(HEX_DIGITS[(b >> 4) & 0x0f]);
            sb.append(HEX_DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }
}
