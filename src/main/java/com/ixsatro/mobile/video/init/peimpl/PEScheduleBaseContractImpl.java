/*
 * Supplies schedule-page settings from app state: the menu URL from SSApplication, a reload time
 * from the interval config, the auditing flag from ExamineUtils and the AI recommendation flag
 * from SSPreference.
 */
package com.ixsatro.mobile.video.init.peimpl;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.businessui.lib.host.PEScheduleBaseContract;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.ExamineUtils;

public class PEScheduleBaseContractImpl implements PEScheduleBaseContract {
    @Override
    public String getScheduleMenuUrl() {
        return SSApplication.menuMatchV3;
    }

    @Override
    public long getScheduleMenuReloadTime() {
        if (SSApplication.intervalConfig != null && SSApplication.intervalConfig.matchCourse != null) {
            // RSEngine.getLong converts the configured matchCourse value; missing config or a
            // result of zero or less falls back to 30.
            long reloadTime = RSEngine.getLong(SSApplication.intervalConfig.matchCourse);
            if (reloadTime > 0) {
                return reloadTime;
            }
        }
        return 30;
    }

    @Override
    public boolean isAuditing() {
        boolean isAuditing = ExamineUtils.isAuditing();
        return isAuditing;
    }

    @Override
    public boolean isAIRec() {
        boolean isAirec = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
        return isAirec;
    }
}
