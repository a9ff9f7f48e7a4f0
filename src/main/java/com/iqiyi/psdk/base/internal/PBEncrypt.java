/*
 * Signs request parameters and provides RSA and MD5 helpers. Each signing path adds `qd_sg`, which
 * joins device id, app version, current time and user id. It then gets `qd_sc` from
 * `PsdkProtectUtils` over the key-sorted parameters, and for GET and POST gets `qd_sf` over the
 * string that already contains `qd_sc`. For that reason `qd_sc` must be computed before `qd_sf`.
 * GET returns a rebuilt URL, POST replaces the caller's map contents, and the TreeMap variant adds
 * `qd_sg` and `qd_sc` in place.
 */
package com.iqiyi.psdk.base.internal;

import android.text.TextUtils;
import android.util.Base64;

import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.wrapper.PsdkProtectUtils;
import com.velreren.baselib.security.MD5Algorithm;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 加密与sc值获取类
 */

public class PBEncrypt {
    public static final String TAG = "PBEncrypt--->";

    /**
     * 请求参数加密："qd_sg"、"qd_sc"、"qd_sf"
     *
     * @param request 请求url
     * @return
     */
    public static String appendEncrypParamsForGet(String request) {
        // Includes `qd_sg` by default.
        return appendEncrypParamsForGet(request, true);
    }

    /**
     * 请求参数加密："qd_sg"、"qd_sc"、"qd_sf"
     *
     * @param request 请求url
     * @param isNeedQdSg 是否需要qd_sg参数
     * @return
     */
    public static String appendEncrypParamsForGet(String request, boolean isNeedQdSg) {
        // The value is passed through `PBUtils.encoding` here, while
        // `appendEncrypParamsForPostQdsc` uses it as is.
        String qdSg = PBUtils.encoding(getQdSg());
        // 以第一个'?'分割，没有'?'时整个字符串作为参数部分
        int queryStart = request.indexOf('?') + 1;
        // For "h/p?a=1&b=2", `url` is "h/p?" and `request` is "a=1&b=2". With no '?', `indexOf`
        // gives -1 + 1 = 0, so `url` is empty.
        String url = request.substring(0, queryStart);
        request = request.substring(queryStart);

        Map<String, String> hashMap = new HashMap<>();
        String[] params = request.split("&");
        for (int i = 0; i < params.length; ++i) {
            int eqIndx = params[i].indexOf("=");
            int vlen = params[i].length();
            // The second test always holds once '=' is found, so "a=" is kept with an empty value,
            // while "flag" without '=' is dropped. A duplicate key keeps its last value.
            if (eqIndx != -1 && (eqIndx + 1) <= vlen) {
                hashMap.put(params[i].substring(0, eqIndx), params[i].substring(eqIndx + 1, vlen));
            }
        }
        if (isNeedQdSg) {
            hashMap.put("qd_sg", qdSg);
        }

        StringBuilder sb = new StringBuilder();
        // `HashMap` iteration order is unspecified, so the output parameter order can vary;
        // `qd_sc` does not depend on it because its input is re-sorted.
        Iterator iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            sb.append(key).append("=").append(value).append("&");
        }
        // This removes the trailing '&'. An empty map (no pairs and `isNeedQdSg` false) makes this
        // `deleteCharAt(-1)`, which throws.
        String qdSc = sb.deleteCharAt(sb.length() - 1).toString();
        // `qd_sc` is appended before `qd_sf` is computed, so `qd_sf` covers `qd_sc` as well.
        qdSc = qdSc + "&qd_sc=" + getQdScBySortParams(qdSc);
        PBLog.d(TAG, "appendEncrypParamsForGet: " + qdSc);
        String qdSf = getQdsf(qdSc);

        // The builder is reused for the final URL: prefix, parameters, `qd_sc`, then `qd_sf`.
        sb.setLength(0);
        return sb.append(url).append(qdSc).append("&qd_sf=").append(qdSf).toString();

    }


    /**
     * 请求参数按key排序后获取qd_sc：
     *
     * @param request url参数部分
     * @return sb
     */
    private static String getQdScBySortParams(String request) {
        // Empty or null input is returned unchanged, and no signature is requested.
        if (PBUtils.isEmpty(request)) return request;
        // The TreeMap orders keys by natural String order, so "b=2&a=1" becomes "a=1&b=2" whatever
        // the incoming order. Values are decoded before signing.
        TreeMap<String, String> treeMap = new TreeMap<>();
        String[] params = request.split("&");
        for (int i = 0; i < params.length; ++i) {
            int eqIndx = params[i].indexOf("=");
            int vlen = params[i].length();
            if (eqIndx != -1 && (eqIndx + 1) <= vlen) {
                treeMap.put(params[i].substring(0, eqIndx), PBUtils.decoding(params[i].substring(eqIndx + 1, vlen)));
            }
        }

        StringBuilder sb = new StringBuilder();
        Iterator iterator = treeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            sb.append(key).append("=").append(value).append("&");
        }
        request = sb.deleteCharAt(sb.length() - 1).toString();

        PBLog.d(TAG, "getQdScBySortParams: " + request);
        // Values are already decoded above, so `getQdSc` must not decode again.
        return getQdSc(request, false);
    }

    private static String getQdSc(String request, boolean isDecoding) {
        if (isDecoding) {
            request = PBUtils.decoding(request);
        }
        String qdSc = PsdkProtectUtils.getQdsc(request);
        // `PsdkProtectUtils.getQdsc` returns "" on any failure. That case is reported as an
        // "sc_np" pingback and the empty value is still returned.
        if (PBUtils.isEmpty(qdSc)) {
            PBPingback.click("", "sc_np");
        }
        return qdSc;
    }


    private static String getQdsf(String request) {
        return PsdkProtectUtils.getQdSf(request);

    }

    /**
     * 请求参数加密获取qd_sf、qd_sc、qd_sg：
     *
     * @param params
     */
    public static void appendEncrypParamsForPost(Map<String, String> params) {
        // The caller's map is modified: `qd_sg` is added first so that it is signed.
        String qdSg = PBUtils.encoding(getQdSg());
        params.put("qd_sg", qdSg);
        StringBuilder sb = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            sb.append(key).append("=").append(value).append("&");

        }
        // The map is never empty here because `qd_sg` was just put, so the trailing-'&' removal is
        // always valid.
        String encryptStr = sb.deleteCharAt(sb.length() - 1).toString();
        encryptStr = encryptStr + "&qd_sc=" + getQdScBySortParams(encryptStr);
        String qdSf = getQdsf(encryptStr);
        // After this, the caller's map holds exactly two entries, `qd_sf` and `encrypt_str`, and
        // the original pairs live only inside `encrypt_str`.
        params.clear();
        params.put("qd_sf", qdSf);
        params.put("encrypt_str", encryptStr);
    }

    /**
     * 请求参数加密获取qd_sc、qd_sg：
     * 用treemap
     *
     * @param params TreeMap
     */
    public static void appendEncrypParamsForPostQdsc(TreeMap<String, String> params) {
        // Unlike the other paths, `qd_sg` is not passed through `PBUtils.encoding` here.
        String qdSg = getQdSg();
        params.put("qd_sg", qdSg);

        StringBuilder sb = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // Null or empty values are written as "key=" so that every key appears in the signed
            // string.
            if (PBUtils.isEmpty(value))
                value = "";
            sb.append(key).append("=").append(value).append("&");

        }
        String encryptStr = sb.deleteCharAt(sb.length() - 1).toString();
        // The TreeMap already iterates in sorted key order, so the string is signed directly,
        // without re-sorting or decoding.
        String qdSc = getQdSc(encryptStr, false);
        // `qd_sc` is put after signing, so it is not part of its own input. All original entries
        // stay in the map.
        params.put("qd_sc", qdSc);
    }

    /**
     * The result has the form qyid-version-millis-userId, with an empty last part when no login
     * response exists. The millisecond timestamp makes the value differ between calls.
     */
    private static String getQdSg() {
        return String.format("%s-%s-%s-%s",
                PBUtils.getQyId(),
                PackageUtils.getVersionName(PB.app()),
                System.currentTimeMillis() + "",
                PB.user().getLoginResponse() != null ? PB.user().getLoginResponse().getUserId() : "");
    }

    /**
     * 用RSA模数加密
     *
     * @param str 待加密的字符串
     * @return
     */
    public static String encrypt(String str) {
        // Null or empty input yields "" without touching the key.
        if (TextUtils.isEmpty(str))
            return "";
        // The modulus string is parsed as a decimal `BigInteger`; a non-decimal value throws
        // `NumberFormatException`, which is not caught. The exponent is fixed.
        String encrypt = encryptData(str,
                new BigInteger(PB.getter().getRSAModulus()),
                new BigInteger("65537"));
        // A null result from `encryptData` (any caught exception) is turned into "".
        if (TextUtils.isEmpty(encrypt))
            return "";
        return encrypt;
    }

    private static String encryptData(String data, BigInteger modulus, BigInteger publicExponent) {
        try {
            byte[] bytes = data.getBytes("UTF-8");
            RSAPrivateKeySpec rsaPrivateKeySpec = new RSAPrivateKeySpec(modulus, publicExponent);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = factory.generatePrivate(rsaPrivateKeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            byte[] result = cipher.doFinal(bytes);
            // The cipher bytes are Base64-encoded with `NO_WRAP`, so the result contains no line
            // breaks.
            return new String(Base64.encode(result, Base64.NO_WRAP), "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            PBLog.d(TAG,e.getMessage());
        } catch (InvalidKeyException e) {
            PBLog.d(TAG,e.getMessage());
        } catch (NoSuchPaddingException e) {
            PBLog.d(TAG,e.getMessage());
        }  catch (BadPaddingException e) {
            PBLog.d(TAG,e.getMessage());
        } catch (UnsupportedEncodingException e) {
            PBLog.d(TAG,e.getMessage());
        }catch (InvalidKeySpecException e) {
            PBLog.d(TAG,e.getMessage());
        }catch (IllegalBlockSizeException e) {
            PBLog.d(TAG,e.getMessage());
        } catch(ArrayIndexOutOfBoundsException e){
            PBLog.d(TAG,e.getMessage());
        }
        // Reached only after one of the listed exceptions; other runtime exceptions propagate to
        // the caller.
        return null;
    }

    public static String md5(String str) {
        return MD5Algorithm.md5(str);
    }
}
