/*
 * Persists the device fingerprint (dfp) with its expire time, ttl and save time in two stores,
 * SharedPreferences through FpSpHelper and a Base64-encoded JSON file under the app's files
 * directory, and reads either one back. The SP reader prefers one packed entry over four legacy
 * keys; the file reader tries the files-directory root before the finger subdirectory. When a dfp
 * is found, both readers can check expiry with FingerPrintUtils.isDfpExpired and throw
 * FingerPrintExpiredException; otherwise they copy the values into FingerPintHelper's static
 * fields. A separate dev_env_data file and raw SP key access use the same context.
 */
package com.velreren.security.fingerprint.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.velreren.security.fingerprint.entity.FingerPrintData;
import com.velreren.security.fingerprint.exception.FingerPrintExpiredException;
import com.velreren.security.fingerprint.pingback.FingerPrintPingBackManager;
import com.velreren.security.fingerprint.utils.FingerPintHelper;
import com.velreren.security.fingerprint.utils.FingerPrintUtils;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;
import com.velreren.security.fingerprint.wrapper.sp.FpSpHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地缓存 sp + file
 */
public class LocalFingerPrintCacheHelper {

    private static final String LOG_TAG = LocalFingerPrintCacheHelper.class.getSimpleName();
    private Context context;

    public LocalFingerPrintCacheHelper(Context context) {
        this.context = context;
    }

    /**
     * Example: a packed entry abc;100;60;5000 gives dfp abc, expTime 100, ttl 60 and lastSaveTime
     * 5000; without that entry four separate legacy keys are read, with lastSaveTime defaulting to
     * "0".
     */
    public String readFingerPrintFromSP(boolean needCheckValidity) throws FingerPrintExpiredException {
        if (context == null) {
            return null;
        }

        String dfp;
        String expTime;
        String ttl;
        String lastSaveTime;

        String newFingerPrint = FpSpHelper.get(context, "SP_KEY_NEW_FP", null);

        if (FingerPrintUtils.isNotEmpty(newFingerPrint)) {
            String[] split = newFingerPrint.split(";");
            dfp = split[0];
            expTime = split[1];
            ttl = split[2];
            lastSaveTime = split[3];
        } else {
            dfp = FpSpHelper.get(context, "DFP_DEV_FP", null);
            expTime = FpSpHelper.get(context, "DFP_FP_EXP_TIME", null);
            ttl = FpSpHelper.get(context, "DFP_TTL", null);
            lastSaveTime = FpSpHelper.get(context, "DFP_LAST_GET_TIME", "0");
        }
        long lastSaveDfpTime = FingerPrintUtils.parseLong(lastSaveTime);

        // An empty dfp returns null without the expiry check and leaves FingerPintHelper
        // untouched.
        if (FingerPrintUtils.isNotEmpty(dfp)) {
            if (needCheckValidity) {
                if (isDfpExpired(ttl, expTime, lastSaveDfpTime)) {
                    throw new FingerPrintExpiredException("FingerPrint is expired");
                }
            }
            // FingerPintHelper is updated only after the expiry check passes, so an expired value
            // never reaches it from here.
            FingerPintHelper.dfp = dfp;
            FingerPintHelper.expirtTime = expTime;
            FingerPintHelper.ttl = ttl;
            FingerPintHelper.lastSaveTime = lastSaveDfpTime;

            return dfp;
        }
        return null;
    }

    /**
     * Defaults to checking expiry.
     */
    public String readFingerPrintFromSP() throws FingerPrintExpiredException {
        return readFingerPrintFromSP(true);
    }

    public void writeFingerPrintToSP(FingerPrintData fingerPrint, long lastSaveTime) {
        if (context == null || fingerPrint == null) {
            return;
        }
        // Field order here must match the split order in readFingerPrintFromSP: fingerprint,
        // expire time, ttl, save time.
        FpSpHelper.set(context, "SP_KEY_NEW_FP", fingerPrint.getFingerPrint() + ";" + fingerPrint.getExpireTime() + ";" + fingerPrint.getTtl() + ";" + lastSaveTime);
        //只有sp的添加smid，文件无此join
        FpSpHelper.set(context, "SP_KEY_SMID", fingerPrint.getSmid());
    }


    /**
     * 清除文件缓存
     */
    public void cleanCache() {
        // Deletes only the copy in the finger subdirectory; a fingerprint file at the
        // files-directory root is left in place.
        File file = new File(context.getFilesDir() + File.separator + "finger", "fingerprint");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Looks at the files-directory root first and then at the finger subdirectory, where
     * writeFingerPrintToFile saves; an IOException is logged and gives null, while
     * FingerPrintExpiredException from parse propagates after the finally block closes the
     * readers.
     */
    public String readFingerPrintFromFile(boolean needCheckValidity) throws FingerPrintExpiredException {
        if (context == null) {
            return null;
        }

        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            File file = new File(context.getFilesDir(), "fingerprint");
            if (!file.exists()) {
                File dev_file = new File(context.getFilesDir() + File.separator + "finger", "fingerprint");
                if (!dev_file.exists()) {
                    return null;
                }
                file = dev_file;
            }
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            // Only the first line is read; the writer uses Base64.NO_WRAP, so its whole payload
            // fits on one line.
            String jsonStr = bufferedReader.readLine();
            if (FingerPrintUtils.isNotEmpty(jsonStr)) {
                // Decoding uses the default charset, matching json.getBytes() in
                // writeFingerPrintToFile.
                String decode = new String(Base64.decode(jsonStr, Base64.NO_WRAP));
                return parse(decode, needCheckValidity);
            }
        } catch (IOException e) {
            FpDebugLog.log(LOG_TAG, "Read file exception: ", e.getMessage());
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    FpDebugLog.log(LOG_TAG, "Read fingerprint from file failed, IOException e : ", e.getMessage());
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    FpDebugLog.log(LOG_TAG, e.getMessage());
                }
            }
        }
        return null;
    }

    public String readFingerPrintFromFile() throws FingerPrintExpiredException {
        return readFingerPrintFromFile(true);
    }

    /**
     * The JSON keys dfp, exp_time, ttl and last_time are the ones parse reads back.
     */
    public void writeFingerPrintToFile(FingerPrintData fingerPrint, long lastSaveTime) {
        if (context == null || fingerPrint == null) {
            return;
        }

        String json = null;

        try {
            JSONObject rootObj = new JSONObject();
            rootObj.put("dfp", fingerPrint.getFingerPrint());
            rootObj.put("exp_time", fingerPrint.getExpireTime());
            rootObj.put("ttl", fingerPrint.getTtl());
            rootObj.put("last_time", lastSaveTime);

            json = rootObj.toString();
        } catch (JSONException e) {
            // On a JSON failure the error is saved to a file and reported by pingback, and no
            // fingerprint file is written.
            FpDebugLog.log(LOG_TAG, e.getMessage());
            FingerPrintUtils.saveErrDateToFile(context, fingerPrint.getFingerPrint(), 3, "convert date to Json exception" + e.getMessage());
            FingerPrintPingBackManager.sendWithSaveDfpError("fingerprint", "", "convert date to Json exception" + e.getMessage());
            return;
        }

        String dirPath = context.getFilesDir() + File.separator + "finger";
        FingerPrintUtils.saveToFile(context, dirPath, "fingerprint", Base64.encodeToString(json.getBytes(), Base64.NO_WRAP), false);
    }

    /**
     * Stores the JSON unencoded in finger/dev_env_data; a null or empty string writes nothing.
     */
    public void writeDevInfoDataToFile(String json) {
        if (context == null || TextUtils.isEmpty(json)) {
            return;
        }
        String dirPath = context.getFilesDir() + File.separator + "finger";
        FingerPrintUtils.saveToFile(context, dirPath, "dev_env_data", json, false);
    }


    /**
     * Uses the same root-then-subdirectory lookup as readFingerPrintFromFile and joins all lines
     * with no separator; empty content or an IOException gives null.
     */
    public String readDevInfoDataFromFile() {
        if (context == null) {
            return null;
        }

        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();

        String devEnvData = null;
        try {
            File file = new File(context.getFilesDir(), "dev_env_data");
            if (!file.exists()) {
                File dev_file = new File(context.getFilesDir() + File.separator + "finger", "dev_env_data");
                if (!dev_file.exists()) {
                    return null;
                }
                file = dev_file;
            }
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            String jsonStr;
            while ((jsonStr = bufferedReader.readLine()) != null) {
                stringBuilder.append(jsonStr);
            }

            devEnvData = stringBuilder.toString();
            if (TextUtils.isEmpty(devEnvData)) {
                return null;
            }

        } catch (IOException e) {
            FpDebugLog.log(LOG_TAG, e.getMessage());
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    FpDebugLog.log(LOG_TAG, e.getMessage());
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    FpDebugLog.log(LOG_TAG, e.getMessage());
                }
            }
        }
        return devEnvData;
    }


    /**
     * 解析dfp的json字符串
     *
     * @param needCheckValidity 是否校验dfp是否过期
     * @return 有效的话, 返回dfp, 过期时抛出FingerPrintExpiredException, 其他情况返回null
     */
    private String parse(String fingerPrint, boolean needCheckValidity) throws FingerPrintExpiredException {
        // Missing keys read as empty strings and last_time as 0, so JSON without dfp returns null;
        // malformed JSON is logged and also returns null.
        if (TextUtils.isEmpty(fingerPrint)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(fingerPrint);
            String dfp = obj.optString("dfp");
            String exp_time = obj.optString("exp_time");
            String ttl = obj.optString("ttl");
            long lastSaveTime = obj.optLong("last_time");
            if (!TextUtils.isEmpty(dfp)) {
                if (needCheckValidity) {
                    if (isDfpExpired(ttl, exp_time, lastSaveTime)) {
                        throw new FingerPrintExpiredException("FingerPrint is expired");
                    }
                }
                FingerPintHelper.dfp = dfp;
                FingerPintHelper.expirtTime = exp_time;
                FingerPintHelper.ttl = ttl;
                FingerPintHelper.lastSaveTime = lastSaveTime;
                return dfp;
            }
        } catch (JSONException e) {
            FpDebugLog.log(LOG_TAG, e.getMessage());
        }
        return null;
    }

    //dfp是否过期
    private boolean isDfpExpired(String ttl, String exp, long lastSaveTime) {
        return FingerPrintUtils.isDfpExpired(ttl, exp, lastSaveTime);
    }


    /**
     * Raw access to any key through FpSpHelper, with no expiry logic; a null context reads as null
     * and skips writes.
     */
    public String readSharedPreference(String spKey) {
        if (context == null) {
            return null;
        }
        return FpSpHelper.get(context, spKey, null);
    }

    public void writeSharedPreference(String spKey, String value) {
        if (context == null) {
            return;
        }
        FpSpHelper.set(context, spKey, value);
    }
}
