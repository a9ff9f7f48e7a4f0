/*
 * Caches failed play-duration reports in the key/value store inherited from PEDataUtils. Each
 * report is packed into the key as a fixed prefix followed by the time and the json, and the time
 * alone is stored as the value. Removal rebuilds that key, so it needs exactly the json and time
 * used when adding. Reading scans all entries, recovers each json by cutting the value's length
 * off the key remainder, and groups the times under their json.
 */
package com.ixsatro.business.lib.tour.data;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.base.lib.utils.PECollectionUtils;
import com.ixsatro.base.lib.utils.PEDataUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PETourGiftActionSPImpl extends PEDataUtils {

    public static final String TOUR_SP_NAME = "tour_gift_action.ini";

    private static final String REPORT_PLAY_DURATION_FAILED = "report_play_duration_failed_";

    public PETourGiftActionSPImpl(Context context, String spname) {
        super(context, spname);
    }

    /**
     * 缓存play_duration上报失败的数据
     * @param json 上报的json 字符串数据
     * @param time 时间
     */
    public void addReportPlayDurationFailedData(String json, String time) {
        // An empty json or time is ignored, so every stored value is a non-empty time.
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(time)) {
            return;
        }

        // For example, time "123" and json "{a}" give the key prefix + "123{a}" with value "123".
        // Adding the same pair again writes to the same key.
        putStr(REPORT_PLAY_DURATION_FAILED + time + json, time);
    }

    /**
     * 删除缓存的play_duration上报的json 数据。
     * @param json 缓存的上报json数据
     * @param time 时间
     */
    public void removeReportPlayDurationFailedData(String json, String time) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(time)) {
            return;
        }

        remove(REPORT_PLAY_DURATION_FAILED + time + json);
    }

    /**
     * 获取全部缓存的play_duration上报的数据。
     * @return 全部上报失败但是缓存的数据。
     */
    public Map<String, List<String>> getReportPlayDurationFailedData() {
        Map<String, ?> all = getAll();
        // An empty store gives null, while a store holding only other keys gives an empty map.
        if (PECollectionUtils.INSTANCE.isEmpty(all)) {
            return null;
        }

        Map<String, List<String>> result = new LinkedHashMap<>();
        for (Map.Entry<String,?> entry : all.entrySet()) {
            if (entry == null) {
                continue;
            }

            try {
                String key = entry.getKey();
                if (TextUtils.isEmpty(key) || !key.startsWith(REPORT_PLAY_DURATION_FAILED)) {
                    continue;
                }
                String t = key.substring(REPORT_PLAY_DURATION_FAILED.length());

                if (entry.getValue() instanceof String) {
                    String value = (String) entry.getValue();
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    // 去掉时间前缀，剩余部分为上报的json
                    String temp = t.substring(value.length());
                    if (TextUtils.isEmpty(temp)) {
                        continue;
                    }

                    List<String> list = result.get(temp);
                    if (list == null) {
                        list = new LinkedList<String>();
                        result.put(temp, list);
                    }
                    list.add(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;

    }
}
