/*
 * Builds a sigt string from a fixed platform id, the QiyiId v2 read through QyContext and the
 * current local time, joined by underscores. Each call reads a new Calendar, so the time part
 * reflects the moment of that call; in debug builds the result is also logged.
 */
package com.iqiyi.video.qyplayersdk.core.data.utils;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;

import java.util.Calendar;

import org.velreren.context.QyContext;

/**
 * 生成sigt
 *
 */

public class SigtUtils {

    /**
     * 初始化sgti
     *
     * @return sgti
     */
    public static String initSgti() {
        String platformId = getSgtiPlatform();
        String qiyiid = QyContext.getQiyiIdV2(QyContext.getAppContext());
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added; index 8 becomes "09" and index 9 becomes
        // "10".
        String month = (c.get(Calendar.MONTH) > 8) ? "" + (c.get(Calendar.MONTH) + 1) : "0" + (c.get(Calendar.MONTH) + 1);
        String day = (c.get(Calendar.DATE) > 9) ? "" + (c.get(Calendar.DATE)) : "0" + (c.get(Calendar.DATE));
        String hour = (c.get(Calendar.HOUR_OF_DAY) > 9) ? "" + (c.get(Calendar.HOUR_OF_DAY)) : "0" + (c.get(Calendar.HOUR_OF_DAY));
        String minute = (c.get(Calendar.MINUTE) > 9) ? "" + (c.get(Calendar.MINUTE)) : "0" + (c.get(Calendar.MINUTE));
        String secod = (c.get(Calendar.SECOND) > 9) ? "" + (c.get(Calendar.SECOND)) : "0" + (c.get(Calendar.SECOND));
        // Pads milliseconds to three digits: 7 becomes "007" and 45 becomes "045".
        String millisecond = (c.get(Calendar.MILLISECOND) < 10) ? "00" + (c.get(Calendar.MILLISECOND)) : (c.get(Calendar.MILLISECOND) < 100) ? "0" + (c.get(Calendar.MILLISECOND)) : "" + (c.get(Calendar.MILLISECOND));
        // Always 13 digits, MMddHHmmssSSS; for example month index 1, day 3, 9:05:07 and 45 ms
        // give 0203090507045.
        String dateTime = month + day + hour + minute + secod + millisecond;
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.d("PLAY_SDK", "init sgti----->：" + (platformId + "_" + qiyiid + "_" + dateTime));
        }

        return platformId + "_" + qiyiid + "_" + dateTime;
    }

    /**
     * 获取平台id
     *
     * @return 平台id
     */
    private static String getSgtiPlatform() {
        // The platform id is the constant "10".
        return "10";
    }
}
