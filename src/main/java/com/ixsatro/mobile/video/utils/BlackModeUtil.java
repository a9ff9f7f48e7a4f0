/*
 * Decides whether the black-mode page is shown by combining a backend flag with the audit state.
 */
package com.ixsatro.mobile.video.utils;

import com.ixsatro.mobile.video.SSApplication;

/**
 * 根据后台配置判定是否展示黑色模式页面，审核中不展示
 */
public class BlackModeUtil {
    public static boolean isOpenBlackMode() {
        int openBlackMode = 0;
        try {
            if (SSApplication.getCxzExtend() != null) {
                openBlackMode = SSApplication.getCxzExtend().getOpenBlackMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure to read the flag leaves it at 0, so the result is then false.
        return !ExamineUtils.isAuditing() && openBlackMode == 1;
    }
}
