/*
 * Records, per match id, whether team selection should still be offered, using the process-wide
 * SSApplication.liveSwitchMap through a lazily created singleton.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.utils;

import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveGiftAndTeamSelectEntity;

import java.util.Map;

public class SelectTeamUtils {
    private static SelectTeamUtils mInstance;
    public static SelectTeamUtils getInstance() {
        if (mInstance == null){
            mInstance = new SelectTeamUtils();
        }
        return mInstance;
    }

    /**
     * Returns false only when the match has an entry whose showTeamSelect is true; an unknown id
     * or a null entry returns true.
     */
    public boolean wantShowSelectTeam(String matchId){
        Map<String, LiveGiftAndTeamSelectEntity> resultMap = SSApplication.liveSwitchMap;
        if (resultMap.containsKey(matchId)){
            LiveGiftAndTeamSelectEntity entity = resultMap.get(matchId);
            return entity != null ? !entity.showTeamSelect: true;
        }
        return true;
    }

    /**
     * Marks the match so that wantShowSelectTeam returns false afterwards. An existing null entry
     * stays null, so that match keeps returning true.
     */
    public void setSelectTeamSwitch(String matchId){
        Map<String, LiveGiftAndTeamSelectEntity> resultMap = SSApplication.liveSwitchMap;
        if (resultMap.containsKey(matchId)){
            LiveGiftAndTeamSelectEntity entity = resultMap.get(matchId);
            if (entity != null){
                entity.showTeamSelect = true;
            }
        }else {
            LiveGiftAndTeamSelectEntity entity = new LiveGiftAndTeamSelectEntity();
            entity.showTeamSelect = true;
            resultMap.put(matchId,entity);
        }

    }
}
