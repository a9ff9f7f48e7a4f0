/*
 * Keeps a list of server IPs in memory, persisted through CommonSpUtils under the key "iplist",
 * and picks one at random to build a server URL; it also checks dotted IPv4 strings.
 */
package com.velreren.security.fingerprint.network;

import com.velreren.security.fingerprint.constants.Constants;
import com.velreren.security.fingerprint.utils.CommonSpUtils;

import java.util.List;
import java.util.Random;

public class IpListUtils {
    public static boolean isIP(String str) {
        //判断是否是IP
        if (str.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
            String[] s = str.split("\\.");
            for (int i = 0; i < 4; i++) {
                int a = Integer.parseInt(s[i]);
                if (a < 0 || a > 255)
                    return false;
            }
            return true;
        } else
            return false;
    }

    private final static String cacheKey = "iplist";
    private static List<String> cacheList;
    private static List<String> getCacheList() {
        // Reloads from storage whenever the cached list is null or empty.
        if (cacheList == null || cacheList.size() == 0) {
            cacheList = CommonSpUtils.getListValue(cacheKey);
        }
        return cacheList;
    }


    public static boolean hasList() {
        return getCacheList() != null && getCacheList().size() != 0;
    }

    /**
     * Reads cacheList directly; call hasList first, which loads it and confirms it is non-empty.
     */
    public static String getRandomUrl() {
        int index = new Random().nextInt(cacheList.size());
        String ip = cacheList.get(index);
        return Constants.getDfpServerUrl(ip);
    }

    public static void saveList(List<String> value) {
        // Null or empty input is ignored, so the cached and stored lists stay as they were.
        if (value != null  && value.size() > 0) {
            cacheList = value;
            CommonSpUtils.setListValue(cacheKey, value);
        }
    }
}
