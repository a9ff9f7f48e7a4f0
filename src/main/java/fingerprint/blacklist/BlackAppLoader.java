/*
 * Builds a shared map from package name to blacklist entries, from a window of lines in the
 * bundled "black_app_list" asset plus any pipe-separated extras from the cloud config.
 * loadBlackApps does its work only on the first call; later calls return 0. addEntry parses each
 * record and appends it to the list for its package, so repeated package names collect several
 * entries in read order.
 */
package fingerprint.blacklist;

import android.content.Context;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import app.fingerprint.cloud.DfpConfigHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BlackAppLoader {
    public static boolean loaded = false;
    public static Map<String, List<BlackAppEntry>> entries = new LinkedHashMap<String, List<BlackAppEntry>>();

    public static int loadBlackApps(Context context, int index, int length) {
        if (loaded) {
            return 0;
        }

        // The flag is set before reading, so a failed or empty read is not retried on a later
        // call.
        loaded = true;

        List<String> items = new ArrayList<String>();

        try {
            InputStream inputStream = context.getResources().getAssets().open("black_app_list");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                items.add(line);
            }
            reader.close();
            inputStream.close();
        } catch (IOException e) {
            FpDebugLog.log(e);
        }

        // 名单读取失败时为空，避免对0取模
        int begin = items.isEmpty() ? 0 : index % items.size();
        // Example: with 10 lines, index 23 and length 5, begin is 3 and end is 8; with length 20,
        // end is clamped to 10, and the window does not wrap to the start.
        int end = begin + length;
        end = end > items.size() ? items.size() : end;

        for (int i = begin; i < end; i++) {
            addEntry(items.get(i));
        }

        // Extras are caught one by one, so a malformed extra skips only itself.
        if (DfpConfigHolder.dfpConfig != null && DfpConfigHolder.dfpConfig.getExtra_black_app() != null) {
            String[] extraBlacks = DfpConfigHolder.dfpConfig.getExtra_black_app().split("\\|");
            for (String black : extraBlacks) {
                try {
                    addEntry(black);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    FpDebugLog.log(e);
                }
            }
        }

        // Returns the asset's total line count, not the number of entries added; it is 0 when the
        // asset could not be read.
        return items.size();
    }

    /**
     * Expects "package;signature;level;remark". Trailing empty fields are dropped by split, so
     * "a;b;1;" has three parts and throws ArrayIndexOutOfBoundsException. A non-numeric level
     * throws NumberFormatException before anything is inserted.
     */
    public static void addEntry(String entry) {
        String[] tmp = entry.split(";");
        int level = Integer.parseInt(tmp[2]);

        if(entries.containsKey(tmp[0])) {
            entries.get(tmp[0]).add(new BlackAppEntry(tmp[0], tmp[1], level, tmp[3]));
        } else {
            List<BlackAppEntry> list = new ArrayList<BlackAppEntry>();
            list.add(new BlackAppEntry(tmp[0], tmp[1], level, tmp[3]));
            entries.put(tmp[0], list);
        }
    }
}
