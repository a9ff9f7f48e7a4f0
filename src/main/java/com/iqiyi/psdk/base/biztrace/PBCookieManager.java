/*
 * Keeps cookie creation times in a process-wide map keyed by the cookie string, with one instance
 * created lazily through the holder class. At construction the map is seeded from a single
 * "cookie,time" entry kept in SharedPreferences. addCookieCreateTime records the first-seen time
 * of a new cookie and overwrites that stored entry, so only the latest cookie survives a restart.
 * getCookieCreateTime answers lookups and returns 0 for cookies it does not know.
 */
package com.iqiyi.psdk.base.biztrace;

import com.iqiyi.psdk.base.utils.PBUtils;
import com.velreren.baselib.utils.NumConvertUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;

public class PBCookieManager {

    private static final String LAST_COOKIE_AND_CREATE_TIME_SP = "LAST_COOKIE_AND_CREATE_TIME_SP";
    /**
     * Values are epoch milliseconds; ConcurrentHashMap lets callers on different threads read and
     * insert without extra locking.
     */
    private final ConcurrentHashMap<String, Long> cookieCreateMap = new ConcurrentHashMap<>();

    private static final class InstanceHolder {
        static final PBCookieManager instance = new PBCookieManager();
    }

    private PBCookieManager() {
        initCookieMap();
    }

    public static PBCookieManager getInstance() {
        return InstanceHolder.instance;
    }

    public Long getCookieCreateTime(String cookie) {
        try {
            // A null cookie makes ConcurrentHashMap.containsKey throw, and the catch then falls
            // through to the 0 result, the same answer as for an unknown cookie.
            if (cookieCreateMap.containsKey(cookie))
                return cookieCreateMap.get(cookie);
        } catch (Exception e) {
        }
        return 0L;
    }

    public void addCookieCreateTime(String cookie) {
        if (PBUtils.isEmpty(cookie)) return;
        try {
            //cookie already recorded
            if (cookieCreateMap.containsKey(cookie)) {
                return;
            }
            // Only reached for a cookie not seen before, so the first recorded time is kept and
            // later calls refresh neither the map nor the stored entry.
            cookieCreateMap.put(cookie, System.currentTimeMillis());

            //保存最新的cookie及其创建时间到sp
            SharedPreferencesFactory.set(QyContext.getAppContext(), LAST_COOKIE_AND_CREATE_TIME_SP, cookie + "," + System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
        } catch (Exception e) {
        }
    }

    private void initCookieMap() {
        cookieCreateMap.clear();
        String cookieInfo = SharedPreferencesFactory.get(QyContext.getAppContext(), LAST_COOKIE_AND_CREATE_TIME_SP, "", "com.iqiyi.passportsdk.SharedPreferences");
        if (PBUtils.isEmpty(cookieInfo)) {
            return;
        }
        // Example: a stored "abc,12345" seeds abc → 12345; a non-numeric time part falls back to
        // 0, the default passed to parseLong.
        String[] infoArray = cookieInfo.split(",");
        if (infoArray.length >= 2 && !PBUtils.isEmpty(infoArray[0])) {
            cookieCreateMap.put(infoArray[0], NumConvertUtils.parseLong(infoArray[1], 0L));
        }
    }
}
