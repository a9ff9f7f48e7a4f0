package com.ixsatro.mobile.video.matchvideomodule.live.module;

import com.ixsatro.mobile.common.logger.Logcat;

/**
 * Holds the unified status codes shared with CMS and maps raw IM status values onto them. It is a
 * utility class and cannot be instantiated.
 */
public final class NamiStreamerStatus {

    public static final String LOG_TAG = "NamiStudio";

    /**
     * 映射后的统一状态（CMS status 与此一致）
     * 0=未开始/预告 1=直播中 2=已结束 3=延迟推流
     */
    public static final int NOT_START = 0;
    public static final int LIVING = 1;
    public static final int ENDED = 2;
    public static final int DELAYED = 3;

    /**
     * IM raw status 值域（与 mapFromIm 对齐）：
     *   0、1=未开始，2=直播中，3=已结束
     */
    public static final int RAW_NOT_START = 0;
    public static final int RAW_LIVING = 2;
    public static final int RAW_ENDED = 3;

    private NamiStreamerStatus() {
        // 工具类，不允许实例化
    }

    /**
     * IM raw status → CMS 统一状态：
     *   0、1 → 0（未开始）
     *   2 → 1（直播中）
     *   3 → 2（已结束）
     *   其他 → 原值
     */
    public static int mapFromIm(int raw) {
        int mapped;
        // Raw 0 and 1 both become NOT_START, and raw 3 becomes ENDED (2), never DELAYED. Any other
        // raw value passes through unchanged, so raw 7 returns 7.
        switch (raw) {
            case RAW_NOT_START:
            case 1:             mapped = NOT_START; break;
            case RAW_LIVING:    mapped = LIVING; break;
            case RAW_ENDED:     mapped = ENDED; break;
            default:            mapped = raw; break;
        }
        Logcat.e(LOG_TAG, "mapFromIm raw=" + raw + " → mapped=" + mapped);
        return mapped;
    }

    /** 从 streamerStaKey 值域直接解析出 IM int（空 / 非数字 → RAW_NOT_START） */
    public static int parseRaw(String imRawStatusKey) {
        try {
            // Null or empty input skips parsing and falls back to RAW_NOT_START. The value is
            // trimmed first, so " 2 " parses as 2.
            if (imRawStatusKey != null && imRawStatusKey.length() > 0) {
                return Integer.parseInt(imRawStatusKey.trim());
            }
        } catch (Exception e) {
            Logcat.e(LOG_TAG, "parseRaw fail status=" + imRawStatusKey);
        }
        return RAW_NOT_START;
    }

    /**
     * String 版 mapFromIm：把 streamerStaKey 字符串值域解析成 IM int 后再映射。
     */
    public static int mapFromIm(String imRawStatusKey) {
        return mapFromIm(parseRaw(imRawStatusKey));
    }
}
