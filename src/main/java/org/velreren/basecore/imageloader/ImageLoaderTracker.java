/*
 * Times image loads per loader and keeps a running mean and a count for each of the three loader
 * types. A caller passes the same key to onLoadStart and then to onLoadComplete. By default the
 * key is MD5-hashed, so both calls map to the same hex string. The start timestamp from
 * SystemClock.elapsedRealtime waits in a size-capped map until completion removes it. A successful
 * completion with a recorded start folds its elapsed time into that type's average, and
 * getAverageStatistic reports per-type and count-weighted overall figures as a JSON string.
 */
package org.velreren.basecore.imageloader;

import android.os.SystemClock;
import android.util.Log;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 专供ImageLoader内部使用，进行三方加载库的性能统计，不提供外部使用
 * 统计时，每次调用onLoadStart，传入唯一标签tag，当相同tag加载结束时调用onLoadComplete，
 * 可传入isSuccess表示该图片加载成功与否。通过getAverageStatistic方法可获得各加载器的平均耗时。
 * </pre>
 */
public final class ImageLoaderTracker {

    /** Fresco加载器标签 */
    public static final int LOADER_BY_FRESCO = 0x0200;
    /** Glide加载器标签 */
    public static final int LOADER_BY_GLIDE  = 0x0300;
    /** 老的QYImageLoader加载器标签 */
    public static final int LOADER_BY_LEGACY = 0x0100;

    /** 使用默认MD5 key */
    private boolean isNeedMD5Key = true;

    /** 记录图片加载耗时，避免内存泄露限制最大1000条 */
    private final Map<String, Long> mTimeRecord = new LinkedHashMap<String, Long>() {

        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            // Checked after each put: once the map reaches 1000 entries, the oldest-inserted start
            // time is dropped, so a load whose completion never arrives stops occupying memory,
            // and a late completion for it is simply not counted.
            return size() >= 1000;
        }
    };

    /** Fresco加载图片的平均耗时 */
    private volatile float frescoAverageTime = 0f;
    /** Glide加载图片的平均耗时 */
    private volatile float glideAverageTime = 0f;
    /** Legacy加载图片的平均耗时 */
    private volatile float legacyAverageTime = 0f;

    /** Fresco图片加载张数 */
    private volatile int frescoImageCount = 0;
    /** Glide图片加载张数 */
    private volatile int glideImageCount = 0;
    /** Legacy图片加载张数 */
    private volatile int legacyImageCount = 0;

    public void onLoadStart(String key, int type) {
        // Hashing happens outside the lock, and onLoadComplete must hash the same way; toggling
        // setNeedMD5Key between a start and its completion makes the keys differ, so the load goes
        // unmatched.
        if (isNeedMD5Key) {
            key = md5(key);
        }
        synchronized (mTimeRecord) {
            // A repeated start for a key that is still pending keeps the first timestamp, so the
            // measured time runs from the earliest start.
            if (!mTimeRecord.containsKey(key)) {
                mTimeRecord.put(key, SystemClock.elapsedRealtime());
            }
        }
    }

    public void onLoadComplete(String key, boolean isSuccess, int type) {
        if (isNeedMD5Key) {
            key = md5(key);
        }
        synchronized (mTimeRecord) {
            Long startTime = mTimeRecord.get(key);
            if (startTime != null) {
                // The entry is removed whether the load succeeded or not, so a second completion
                // for the same key finds no start time and is ignored.
                mTimeRecord.remove(key);

            }
            // Only successes with a known start are measured; a type matching none of the three
            // constants is still removed from the map but counted nowhere.
            if (isSuccess && startTime != null) {
                long curTime = SystemClock.elapsedRealtime() - startTime;
                if (type == LOADER_BY_FRESCO) {
                    frescoImageCount += 1;
                    // Incremental mean: the old average is rescaled to the new count and the new
                    // sample is added with weight 1/n. Example: average 100 over one image plus a
                    // new 200 ms load gives count 2 and 100*1/2 + 200/2 = 150.
                    frescoAverageTime = frescoAverageTime
                            * (frescoImageCount - 1) / frescoImageCount
                            + curTime * 1f / frescoImageCount;
                    // Logs the Fresco average on every 50th successful Fresco load, and only while
                    // the speed-test switch is on.
                    if (isloadSpeedTest && frescoImageCount % 50 == 0) {
                        Log.e("ImageLoaderTracker", frescoAverageTime + "");
                    }
                } else if (type == LOADER_BY_GLIDE) {
                    glideImageCount += 1;
                    glideAverageTime = glideAverageTime * (glideImageCount - 1)
                            / glideImageCount + curTime * 1f / glideImageCount;
                } else if (type == LOADER_BY_LEGACY) {
                    legacyImageCount += 1;
                    legacyAverageTime = legacyAverageTime
                            * (legacyImageCount - 1) / legacyImageCount
                            + curTime * 1f / legacyImageCount;
                }
            }
        }
    };

    public String getAverageStatistic() {
        JSONObject json =  new JSONObject();
        // Each average times its count restores that loader's total milliseconds, so the overall
        // figure is weighted by image count. Example: Fresco 150 over 2 images and Glide 300 over
        // 1 give (300 + 300) / 3 = 200.
        float totalAverageTime = frescoAverageTime * frescoImageCount
                + glideAverageTime * glideImageCount + legacyAverageTime * legacyImageCount;
        float totalImageCount = frescoImageCount + glideImageCount + legacyImageCount;
        // With no measured loads the division is skipped, so the total reports 0 instead of the
        // NaN that float 0/0 would give.
        if (totalImageCount > 0) {
            totalAverageTime = totalAverageTime / totalImageCount;
        } else {
            totalAverageTime = 0;
        }
        try {
            json.put("totalAvgTime", totalAverageTime);
            json.put("totalImgCount", totalImageCount);
            json.put("frescoAvgTime", frescoAverageTime);
            json.put("frescoImgCount", frescoImageCount);
            json.put("glideAvgTime", glideAverageTime);
            json.put("glideImgCount", glideImageCount);
            json.put("legacyAvgTime", legacyAverageTime);
            json.put("legacyImgCount", legacyImageCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    };


    public static final String KEY_FOR_AVERAGE = "KEY_FOR_AVERAGE";

    private static final char[] kHexDigits =
            { '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private static String md5(String s) {
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(s.getBytes("UTF-8"));
            byte[] messageDigest = algorithm.digest();
            StringBuilder sbDigest = new StringBuilder();
            for (byte b : messageDigest) {
                // The shift and mask split each byte into its high and low four bits, and the mask
                // discards the sign extension of negative bytes. Example: (byte) 0xAB shifts to
                // -6, masks to 10 and prints 'a', then its low half prints 'b'.
                sbDigest.append(kHexDigits[(b >> 4) & 0x0f]);
                sbDigest.append(kHexDigits[(b >> 0) & 0x0f]);
            }
            s = sbDigest.toString();
        } catch (Exception e) {
            //ignore md5 error
        }
        // If hashing throws, the input string is returned unchanged, so keys fall back to the raw
        // text.
        return s;
    }

    // 加载速度测试开关，开启后定期输出Fresco平均耗时

    private boolean isloadSpeedTest = false;

    public void setNeedMD5Key(boolean isNeedMD5Key){
        this.isNeedMD5Key = isNeedMD5Key;
    }
}
