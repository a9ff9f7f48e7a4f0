/*
 * Resolves the chatroom theme entry for a match from the app-wide chatroom config, and offers a
 * lazily created shared instance.
 */
package com.ixsatro.mobile.video.matchvideomodule.utils;

import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.video.SSApplication;

public class ThemeUtils {

    private boolean needSetTheme = false;

    public static  interface ThemePage{
        //动漫直播间
        public static final String ThemePage_AnimationLive = "3";
        public static final String ThemePage_BackPlay = "4";

    }

    public static ThemeUtils getInstance() {
        if (instance == null) {
            instance = new ThemeUtils();
        }
        return instance;
    }

    volatile static ThemeUtils instance;

    /**
     * Checks the match id map, then the league id map, then the league type map, and returns the
     * entry from the first that contains its key; if none match but the league type map exists, it
     * returns that map's "0" entry, which may itself be null. For example, a match id absent from
     * the first map with its league id present in the second gives the league entry. Returns null
     * when the config is missing or every consulted map is null.
     */
    public static NewChatroomCfgDTO.ChatroomInfoItemDTO getChatroomInfo(String matchid,String leagueId,String leagueType){
        NewChatroomCfgDTO.ChatroomCfgDTO chatroomCfg = SSApplication.getNewChatroomCfg();

        if (chatroomCfg != null) {
            if (chatroomCfg.getMatchIdPicCfg() != null && chatroomCfg.getMatchIdPicCfg().containsKey(matchid)) {
                return chatroomCfg.getMatchIdPicCfg().get(matchid);
            } else if (chatroomCfg.getLeagueIdPicCfg() != null && chatroomCfg.getLeagueIdPicCfg().containsKey(leagueId)) {
                return chatroomCfg.getLeagueIdPicCfg().get(leagueId);
            } else if (chatroomCfg.getLeagueTypePicCfg() != null && chatroomCfg.getLeagueTypePicCfg().containsKey(leagueType)) {
                return chatroomCfg.getLeagueTypePicCfg().get(leagueType);
            } else if (chatroomCfg.getLeagueTypePicCfg() != null ) {//默认主题
                return chatroomCfg.getLeagueTypePicCfg().get("0");
            }
        }

        return null;
    }



}
