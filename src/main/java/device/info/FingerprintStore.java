/*
 * Keeps a per-install device fingerprint and a few report flags in static state.
 * getLocalFingerprint checks an in-memory cache, then the "local_dfp" preference, then a Base64
 * file in the files directory or its "finger" subdirectory. Only when all of these are empty does
 * it generate a value through CodecUtil and write it to both stores. markDailyReport records the
 * report time in preferences and sets the in-memory reported flag.
 */
package device.info;

import android.content.Context;
import android.util.Base64;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import code.date.DateItem;
import app.fingerprint.sdk.core.CodecUtil;
import app.fingerprint.sdk.core.platform.prefs.PreferenceStore;

public class FingerprintStore {
    /**
     * Set only by markDailyReport here and held in memory, so it is false again after a process
     * restart even though the stored date remains.
     */
    public static boolean reported;
    /** Whether today's report was already checked (so it is not checked again today). */
    public static boolean checkedToday;
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static boolean fallbackUsed = false;
    /**
     * Cache for getLocalFingerprint, where an empty string means "not loaded", so an empty result
     * makes the next call repeat the whole lookup.
     */
    public static String localFingerprint = "";

    public static String getLocalFingerprint(Context context) {
        if (!localFingerprint.isEmpty()) {
            return localFingerprint;
        }
        localFingerprint = PreferenceStore.getString(context, "local_dfp", "");
        if (localFingerprint.isEmpty()) {
            String str = "";
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                // The top-level file is tried first and the "finger" subdirectory second, but only
                // the subdirectory path is ever written below.
                File file = new File(context.getFilesDir(), "local_fingerprint");
                if (!file.exists()) {
                    file = new File(context.getFilesDir() + File.separator + "finger", "local_fingerprint");
                    if (!file.exists()) {
                        file = null;
                    }
                }
                if (file != null) {
                    fileReader = new FileReader(file);
                    bufferedReader = new BufferedReader(fileReader);
                    String readLine = bufferedReader.readLine();
                    if (FpUtils.isNotBlank(readLine)) {
                        // Only the first line is read, and flag 2 is Base64.NO_WRAP, the same flag
                        // used when the file is written.
                        str = new String(Base64.decode(readLine, 2));
                    }
                }
            } catch (IOException e) {
                FpDebugLog.log(e.toString());
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        FpDebugLog.log(e.toString());
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        FpDebugLog.log(e.toString());
                    }
                }
            }
            // A value found in a file is cached in memory only and is not copied into preferences.
            localFingerprint = str;
            if (localFingerprint.isEmpty()) {
                // Nothing stored yet: build a new fingerprint and persist it in preferences and on disk
                String generated = "";
                try {
                    generated = CodecUtil.buildFingerprint(null, new DateItem[0]);
                } catch (Throwable th) {
                }
                // If generation throws, generated stays empty, and that empty value is still
                // cached and persisted.
                localFingerprint = generated;
                PreferenceStore.putString(context, "local_dfp", generated);
                FpUtils.writeToFile(context, context.getFilesDir() + File.separator + "finger", "local_fingerprint", Base64.encodeToString(localFingerprint.getBytes(), 2), false);
            }
        }
        return localFingerprint;
    }

    public static void saveLastUid(Context context, String str) {
        PreferenceStore.putString(context, "LastUid", str);
    }

    /**
     * Returns true only for a non-empty string made entirely of Character.isDigit characters:
     * "123" gives true, "12a" and " 1" give false, and null, empty or blank input gives false.
     */
    public static boolean isNumeric(String str) {
        try {
            if (str == null || str.length() == 0 || str.trim().length() == 0) {
                return false;
            }
            int i = 0;
            while (i < str.length()) {
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
                i++;
            }
            return true;
        } catch (Exception e) {
            FpDebugLog.log(e);
            return false;
        }
    }

    public static void markDailyReport(Context context) {
        // Stores the current local time as yyyy-MM-dd HH:mm:ss under LastDailyReportDate before
        // setting the in-memory flag.
        PreferenceStore.putString(context, "LastDailyReportDate", DATE_FORMAT.format(new Date(System.currentTimeMillis())));
        reported = true;
    }
}
