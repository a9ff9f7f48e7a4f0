/*
 * Serves app configuration to the business library by reading static fields on SSApplication at
 * each call, so every value reflects whatever was last stored there. Nested config objects that
 * are still null give an empty string instead of throwing, and getClarityText always returns "".
 */
package com.ixsatro.mobile.video.init.peimpl;

import com.ixsatro.base.lib.utils.PENumberUtils;
import com.ixsatro.business.lib.globalConfig.entity.appConfig.IPEAppConfigEntity;
import com.ixsatro.mobile.video.SSApplication;

public class PEAppConfigEntityImpl implements IPEAppConfigEntity {

    @Override
    public String getTourVideo() {
        return SSApplication.tourVideo;
    }

    @Override
    public int getAppReportTime() {
        // The report time is kept as a string on SSApplication and converted to an int by
        // PENumberUtils on every call.
        return PENumberUtils.INSTANCE.parseInt(SSApplication.appLiveReportTime);
    }

    @Override
    public String getOverAllRoomId() {
        if(SSApplication.sIMConfig != null){
            return SSApplication.sIMConfig.getOverallRoomId();
        }
        return "";
    }

    @Override
    public String getPlayerTeamUrl(boolean isTeam) {
        if(SSApplication.sPlayerTeamUrlConfig != null){
            // isTeam true returns the team URI and false returns the player URI, both from the
            // same config object.
            return isTeam ?
                    SSApplication.sPlayerTeamUrlConfig.getApp_team_Uri() :
                    SSApplication.sPlayerTeamUrlConfig.getApp_player_Uri();
        }
        return "";
    }

    @Override
    public String getClarityText() {
        return "";
    }
}
