/*
 * Builds the certificate request URL and manages a PEM certificate bundled in the app's assets.
 * loadCertContent prefers a Base64 copy saved in preferences; otherwise it reads the asset and
 * saves its encoded form. In both paths it records the MD5 of the PEM text in mCertMd5. getCertMd5
 * triggers that load whenever the hash is empty, and buildUrl sends the hash as the crc parameter
 * alongside app, OS, device and channel fields. getCertInfo separately parses a PEM string and
 * reports its subject, validity window and current status.
 */
package org.velreren.video.util.oaid;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;

import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.video.security.MD5Util;
import org.velreren.video.util.ApkUtil;
import org.velreren.video.util.DeviceUtil;
import org.velreren.video.util.EncryptUtil;
import org.velreren.video.v2.util.ParamUtil;
import org.velreren.video.v2.util.PrefUtil;

public class OaidCertManager {

    private static final String URL_BASELINE = "https://api-a.example/control/3.0/init/certificate?";

    private static final String URL_COMMON = "https://api-b.example/control/3.0/init/certificate?";

    private static final String EQUAL = "=";
    private static final String AND = "&";

    private static final String ASSET_CERT_END_NAME = ".cert.pem";

    /**
     * Process-wide cache filled only by loadCertContent; it stays empty when neither preferences
     * nor the asset yield any content.
     */
    private static String mCertMd5 = null;


    /**
     * Returns "" for a null context. Otherwise the host is chosen by ApkUtil's app check, and the
     * values are joined as key=value pairs separated by &, with only the device model URL-encoded.
     */
    public static String buildUrl(Context context) {
        if (context == null) return "";

        return (ApkUtil.isQiyiApp(context) ? URL_BASELINE : URL_COMMON)
                + "app_v" + EQUAL + ApkUtil.getApkVersion(context) + AND
                + "dev_os" + EQUAL + Build.VERSION.RELEASE + AND
                + "dev_ua" + EQUAL + Uri.encode(DeviceUtil.getMobileModel()) + AND
                + "app_k" + EQUAL + ParamUtil.getChannelKey() + AND
                + "sdk_v" + EQUAL + "3.8.11" + AND
                + "pkg" + EQUAL + context.getPackageName() + AND
                + "crc" + EQUAL + getCertMd5(context) + AND
                + "qyid" + EQUAL + ParamUtil.getQiyiId(context);
    }

    /**
     * 载入证书内容: 优先使用SP中缓存的Base64编码证书,
     * 若无缓存则从Asset文件夹加载, 并编码后缓存到SP
     */
    public static String loadCertContent(Context context) {
        String certContent = PrefUtil.getCertContent(context);
        String pemContent = "";
        // The asset is read only when nothing is saved. Its plain text is returned directly and
        // its Base64 form is saved, so later calls skip the asset.
        if (TextUtils.isEmpty(certContent)) {
            String loadedContent = loadPemFromAssetFile(context);
            if (!TextUtils.isEmpty(loadedContent)) {
                pemContent = loadedContent;

                String encodedStr = EncryptUtil.encodeBase64(pemContent);
                if (!TextUtils.isEmpty(encodedStr)) {
                    PrefUtil.saveCertContent(context, encodedStr);
                }
            }
        }

        // Reached when a saved value exists: pemContent is still empty, so the saved Base64 string
        // is decoded instead.
        if (TextUtils.isEmpty(pemContent) && !TextUtils.isEmpty(certContent)) {
            pemContent = EncryptUtil.decodeBase64(certContent);
        }

        if (!TextUtils.isEmpty(pemContent)) {
            mCertMd5 = MD5Util.toMd5(pemContent);
        }

        return pemContent;
    }

    /**
     * 获取签名证书的MD5值
     */
    public static String getCertMd5(Context context) {
        // Lazy: the first call with an empty cache runs loadCertContent for its effect on
        // mCertMd5, and can still return null if no content was found.
        if (!TextUtils.isEmpty(mCertMd5)) {
            return mCertMd5;
        }

        loadCertContent(context);
        return mCertMd5;
    }

    public static String loadPemFromAssetFile(Context context) {
        try {
            // The asset name is the package name plus .cert.pem; for example, package
            // com.example.app reads com.example.app.cert.pem.
            String assetCertName = context.getPackageName() + ASSET_CERT_END_NAME;
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetCertName)));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so each one is re-added as '\n'. A non-empty result
                // therefore always ends in a newline, and this normalized text is what gets
                // hashed.
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (Throwable e) {
            // Any failure, including a missing asset, yields "", so callers fall through to their
            // empty-content handling.
            ExceptionUtils.printStackTrace(e);
            return "";
        }
    }

    public static String getCertInfo(String pem) {
        ByteArrayInputStream bais = new ByteArrayInputStream(pem.getBytes());
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) factory.generateCertificate(bais);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String subjectName = cert.getSubjectX500Principal().getName();
            String notBefore = sdf.format(cert.getNotBefore());
            String notAfter = sdf.format(cert.getNotAfter());

            String info = "Cert: "
                    + "\nSubjectName: " + subjectName
                    + "\nNot Before: " + notBefore
                    + "\nNot After: " + notAfter;

            try {
                // checkValidity compares against the current time, so the same PEM can report
                // [Valid] now and [Expired] later.
                cert.checkValidity();
                info += "\n[Valid]";
            } catch (CertificateExpiredException e) {
                info += "\n[Expired]";
            } catch (CertificateNotYetValidException e) {
                info += "\n[NotYetValid]";
            }

            return info;

        } catch (CertificateException e) {
            // Unparseable input returns a fixed marker instead of throwing.
            return "[Cert Format Error]";
        }
    }

}
