/*
 * Manages a per-user EC signing key in the Android keystore for fingerprint login: it creates the
 * key with a server challenge, exports its public key and attested certificate chain, and signs
 * later challenges with it. Every lookup goes through getKeyAlias, so all methods act on the key
 * of the same user id. Signing failures other than a missing recent authentication delete the key.
 * checkUserPrivateKey then finds the key gone and clears the local finger-login flag. A
 * ProviderException during generation starts a server query of the finger type, at most once per
 * hour.
 */
package com.iqiyi.passportsdk.thirdparty.finger;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.M)
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerSelfKeytoreHelper {
    /**
     * Used both as the KeyStore type and as the KeyPairGenerator provider, so keys made by
     * generateKey are the ones that getKeyStore finds.
     */
    private static final String KEYSTORE_TYPE = "AndroidKeyStore";
    private static final String TAG = "FingerSelfKeytoreHelper---->";
    private static final String SHA256_WITH_ECDSA = "SHA256withECDSA";
    /**
     * PEM armour wrapped around each base64 certificate in getBase64PERMJsonString; the newlines
     * keep the body on its own line.
     */
    private static final String BEGIN_PERM = "-----BEGIN CERTIFICATE-----\n";
    private static final String END_PERM = "\n-----END CERTIFICATE-----";

    /**
     * Static methods only; never instantiated.
     */
    private FingerSelfKeytoreHelper() { }

    /**
     * Decodes the base64 challenge and stores it as the attestation challenge in the generated
     * certificate chain. The key can only sign for 5*60 = 300 seconds after the user
     * authenticates. All failures are logged and swallowed, including bad base64, which
     * Base64.decode reports as IllegalArgumentException. Callers can only learn the outcome
     * through hasUserPrivateKey.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void generateKey(String challenge) {
        try {
            byte[] challengeByte = Base64.decode(challenge, Base64.NO_WRAP);
            GregorianCalendar start = new GregorianCalendar();
            String alias = FingerSelfKeytoreHelper.getKeyAlias();
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                    .setUserAuthenticationRequired(true)
                    .setAttestationChallenge(challengeByte)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setCertificateSubject(new X500Principal("CN=" + alias))
                    .setCertificateSerialNumber(BigInteger.valueOf(1337))
                    .setUserAuthenticationValidityDurationSeconds(5*60)
                    .setCertificateNotBefore(start.getTime())
                    .build();
            KeyPairGenerator kpGen = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEYSTORE_TYPE);

            kpGen.initialize(spec);
            kpGen.generateKeyPair();
        } catch (IllegalArgumentException e) {
            PBExceptionUtils.printStackTrace(TAG, e);
            PassportLog.d(TAG,"IllegalArgumentException: " + e.getMessage());
        } catch (NoSuchAlgorithmException|NoSuchProviderException e) {
            PBExceptionUtils.printStackTrace(TAG, e);
            PassportLog.d(TAG,"NoSuchAlgorithmException: " + e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            PassportLog.d(TAG,"InvalidAlgorithmParameterException: " + e.getMessage());
            PBExceptionUtils.printStackTrace(TAG, e);
        } catch (ProviderException e) {
            PassportLog.d(TAG,"ProviderException: " + e.getMessage());
            PBExceptionUtils.printStackTrace(TAG, e);
            // Only a ProviderException starts the fallback; the other failures just log.
            updateFingerType();
        }
    }

    @Nullable
    private static KeyStore getKeyStore() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            // The AndroidKeyStore must be loaded before use; null means there is no input stream.
            keyStore.load(null);
            return keyStore;
        } catch (KeyStoreException e) {
            PBExceptionUtils.printStackTrace(TAG, e);
            PassportLog.d(TAG,"getKeyStore: KeyStoreException: " + e.getMessage());
        } catch (IOException|NoSuchAlgorithmException|CertificateException e) {
            PBExceptionUtils.printStackTrace(TAG, e);
            PassportLog.d(TAG,"getKeyStore: " + e.getMessage());
        }
        // Any load failure gives null, which callers treat the same as a missing key.
        return null;
    }

    /**
     * Gives false when the keyguard service is unavailable or the lookup throws a
     * NullPointerException, for example if PB.app() returns null.
     */
    public static boolean isDeviceSecure() {
        boolean isDeviceSecure = false;
        try {
            KeyguardManager keyguardManager = (KeyguardManager) PB.app().getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                isDeviceSecure = keyguardManager.isDeviceSecure();
            }
        } catch (NullPointerException e) {
            PassportLog.d(TAG,"isDeviceSecure : " + e.getMessage());
        }
        return isDeviceSecure;
    }

    @Nullable
    private static PrivateKey getPrivateKey() {
        KeyStore.PrivateKeyEntry entry = getPrivateEntry();
        if (entry != null) {
            return entry.getPrivateKey();
        } else {
            PassportLog.d(TAG,"getPrivateKey failed");
            return null;
        }
    }

    @Nullable
    public static String getBase64PublicKey() {
        Certificate certificate = getCertificate();
        if (certificate != null) {
            return base64WithNoWrap(certificate.getPublicKey().getEncoded());
        } else {
            PassportLog.d(TAG,"getBase64PublicKey failed");
            // Gives "" rather than null when no certificate exists, so callers must test for an
            // empty string.
            return "";
        }
    }

    @Nullable
    private static String base64WithNoWrap(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    @Nullable
    private static Certificate getCertificate() {
        KeyStore.PrivateKeyEntry entry = getPrivateEntry();
        if (entry != null) {
            return entry.getCertificate();
        }
        PassportLog.d(TAG,"getCertificate == null");
        return null;
    }

    /**
     * Looks up the entry for the current user's alias. A missing entry sends QoS pingback code 1
     * and gives null. An entry of another type also gives null, but sends no pingback.
     */
    @Nullable
    private static KeyStore.PrivateKeyEntry getPrivateEntry() {
        String alias = getKeyAlias();
        KeyStore keyStore = getKeyStore();
        KeyStore.Entry keyStoreEntry = null;
        if (keyStore != null) {
            try {
                keyStoreEntry = keyStore.getEntry(alias, null);
            } catch (KeyStoreException|NoSuchAlgorithmException|UnrecoverableEntryException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PassportLog.d(TAG,"getPrivateEntry:" + e.getMessage());
            }
        }

        if (keyStoreEntry == null) {
            PBPingback.sendQosPingback(1, "");
            PassportLog.d(TAG,"keyStoreEntry == null");
            return null;
        }

        if (keyStoreEntry instanceof KeyStore.PrivateKeyEntry) {
            return (KeyStore.PrivateKeyEntry) keyStoreEntry;
        } else {
            PassportLog.d(TAG,"getPrivateEntry == null");
            return null;
        }
    }

    /**
     * The alias follows PassportUtil.getLastUserIdWhenLogout. For id "123" it is
     * "IQIYI_FINGER_123". If that id changes after generateKey, later lookups miss the key.
     */
    private static String getKeyAlias() {
        return "IQIYI_FINGER_" + PassportUtil.getLastUserIdWhenLogout();
    }

    /**
     * Builds JSON keyed by chain index, such as {"0":"-----BEGIN CERTIFICATE-----\n...","1":...}.
     * Each value is one PEM certificate, and the whole JSON text is base64-encoded again. Gives ""
     * when the keystore, the chain or any encoding is unavailable.
     */
    @Nullable
    public static String getBase64PERMJsonString() {
        KeyStore keyStore = getKeyStore();
        if (keyStore == null) {
            PassportLog.d(TAG,"getBase64PERMJsonString, keyStore == null");
            return "";
        }
        Certificate[] certificateChains = null;
        try {
            certificateChains = keyStore.getCertificateChain(getKeyAlias());
        } catch (KeyStoreException e) {
            PBExceptionUtils.printStackTrace(TAG, e);
            PassportLog.d(TAG,"KeyStoreException : " + e.getMessage());
            return "";
        }
        if (certificateChains == null) {
            return "";
        }

        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < certificateChains.length; i++) {
                String encodeString = base64WithNoWrap(certificateChains[i].getEncoded());
                json.put(String.valueOf(i), BEGIN_PERM + encodeString + END_PERM);
            }
            return base64WithNoWrap(json.toString().getBytes());
        } catch (JSONException e) {
            PBExceptionUtils.printStackTrace(TAG, e);
            PassportLog.d(TAG,"JSONException : " + e.getMessage());
            return "";
        } catch (CertificateEncodingException e) {
            PBExceptionUtils.printStackTrace(TAG, e);
            PassportLog.d(TAG,"CertificateEncodingException : " + e.getMessage());
            return "";
        }
    }

    /**
     * Signs the base64-decoded challenge with SHA256withECDSA and returns the signature in base64.
     * If getSign returned an uninitialised Signature, update throws a SignatureException, which
     * gives "" like a null Signature does.
     */
    @Nullable
    public static String getBase64SignData(String challenge) {
        try {
            byte[] challengebyte = Base64.decode(challenge, Base64.NO_WRAP);
            Signature signature = getSign();
            if (null == signature) {
                return "";
            }
            signature.update(challengebyte);
            return base64WithNoWrap(signature.sign());
        } catch (SignatureException e) {
            PBExceptionUtils.printStackTrace(TAG, e);
            PassportLog.d(TAG,"getBase64SignData SignatureException : " + e.getMessage());
            return "";
        }
    }

    /**
     * Returns null only when getInstance fails. On an InvalidKeyException it returns the created
     * but uninitialised Signature. UserNotAuthenticatedException keeps the key, because the user
     * only needs to authenticate again within the 300-second window. Any other
     * InvalidKeyException, like a missing algorithm, deletes the key.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Nullable
    public static Signature getSign() {
        Signature signature = null;
        try {
            signature = Signature.getInstance(SHA256_WITH_ECDSA);
            signature.initSign(getPrivateKey());
        } catch (NoSuchAlgorithmException e) {
            PBExceptionUtils.printStackTrace(TAG, e);
            PassportLog.d(TAG,"NoSuchAlgorithmException : " + e.getMessage());
            removeInvaildKeyStore();
        } catch (InvalidKeyException e) {
            PBExceptionUtils.printStackTrace(TAG, e);
            PassportLog.d(TAG,"InvalidKeyException : " + e.getMessage());
            if (!(e instanceof UserNotAuthenticatedException)) {
                removeInvaildKeyStore();
            }
        }
        return signature;
    }

    /**
     * Deletes the current alias if present. hasUserPrivateKey then returns false, and
     * checkUserPrivateKey clears the local flag.
     */
    private static void removeInvaildKeyStore() {
        KeyStore keyStore = getKeyStore();
        String keyAlias = getKeyAlias();
        if (keyStore != null) {
            try {
                if (keyStore.containsAlias(keyAlias)) {
                    keyStore.deleteEntry(keyAlias);
                }
            } catch (KeyStoreException e) {
                PBExceptionUtils.printStackTrace(e);
            }
        }
    }

    /**
     * As a side effect, sends the missing-entry pingback through getPrivateEntry.
     */
    public static boolean hasUserPrivateKey() {
        return getPrivateEntry() != null;
    }

    /**
     * 检查用户的指纹状态，保证指纹开启的用户，本地也有私钥。
     */
    public static boolean checkUserPrivateKey() {
        // 获取指纹策略
        int userRegFingerVerifyType = PassportSpUtils.getUserRegFingerType();
        // Type 0 gives false and types 1 and 2 give true, both without touching the keystore. Only
        // other values compare the local flag against the key.
        if (userRegFingerVerifyType == 0) {
            // 策略不存在，直接返回
            return false;
        }
        if (userRegFingerVerifyType == 1
                || userRegFingerVerifyType == 2) {
            return true;
        }
        boolean isFingerPluginOn = PassportSpUtils.isIqiyiKeystoreFingerLoginOpen();
        boolean hasUserPK = hasUserPrivateKey();
        // 指纹登录已开启但无私钥，需要删除本地的指纹开启信息
        if (isFingerPluginOn && !hasUserPK) {
            // Clears the stored finger-login state so that it agrees with the missing key.
            FingerSDKLoginHelper.delKey();
        }
        return isFingerPluginOn && hasUserPK;
    }

    /**
     * 在特殊情况下(已经触发了ProviderException), 做一个容错策略
     */
    private static void updateFingerType() {
        // 仅在账号插件可用时处理
        if (!PL.client().sdkLogin().isPassportPluginEnable()) {
            return;
        }

        // 越狱环境
        if (PsdkUtils.isJailBreak()) {
            return;
        }

        // 如果未开启
        if (!PassportSpUtils.isFingerLoginEnable()) {
            return;
        }
         // 仅仅每个小时查询一次手机指纹状态
        long currentTime = System.currentTimeMillis();
        long lastQueryTime = getLastUpdateFingerTime();
        // 1*60*60*1000 = 3,600,000 ms. A last query at t skips an exception at t+1,800,000.
        // Because the default is 0, the first call always passes.
        if (currentTime - lastQueryTime < 1 * 60 * 60 * 1000) {
            PassportLog.d(TAG,"updateFingerType time limit");
            return;
        }

        // The time is saved before the async post. Further ProviderExceptions within the hour
        // therefore queue no more queries, even if this query fails.
        setLastUpdateFingerTime(currentTime);
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                RegisterManager.getInstance().queryServerAndLocalFingerVerifyType(false);
            }
        });
    }

    /**
     * Returns 0 when the value was never saved, which lets the first throttle check pass.
     */
    public static long getLastUpdateFingerTime() {
        return PBSP.getValue("KEY_CHECK_FINGER_TIME_AFTER_EXCEPTION", 0L,
                "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Stored under the same key and preference file that getLastUpdateFingerTime reads.
     */
    public static void setLastUpdateFingerTime(long currentTime) {
        PBSP.saveKeyValue("KEY_CHECK_FINGER_TIME_AFTER_EXCEPTION", currentTime,
                "com.iqiyi.passportsdk.SharedPreferences");
    }
}
